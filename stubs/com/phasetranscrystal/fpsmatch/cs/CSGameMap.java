// Stand-in for FPSMatch's "cs" map (not FPSMatch): holds its match-end point, unset until an operator sets it.
package com.phasetranscrystal.fpsmatch.cs;

import com.phasetranscrystal.fpsmatch.core.data.SpawnPointData;
import com.phasetranscrystal.fpsmatch.core.map.BaseMap;

public class CSGameMap extends BaseMap {
    private SpawnPointData matchEndTeleportPoint;

    public CSGameMap(String mapName) {
        super(mapName);
    }

    public SpawnPointData getMatchEndTeleportPoint() { // @Nullable
        return matchEndTeleportPoint;
    }

    public void setMatchEndTeleportPoint(SpawnPointData point) {
        this.matchEndTeleportPoint = point;
    }
}
