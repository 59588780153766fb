// Stand-in for FPSMatch's BaseMap (not FPSMatch): a named map.
package com.phasetranscrystal.fpsmatch.core.map;

public abstract class BaseMap {
    private final String mapName;

    protected BaseMap(String mapName) {
        this.mapName = mapName;
    }

    public String getMapName() {
        return mapName;
    }
}
