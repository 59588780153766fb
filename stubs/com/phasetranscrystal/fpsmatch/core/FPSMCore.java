// Stand-in for FPSMatch's core (not FPSMatch): the maps registered with it, by game type and name.
package com.phasetranscrystal.fpsmatch.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import com.phasetranscrystal.fpsmatch.core.map.BaseMap;

public class FPSMCore {
    private static final FPSMCore INSTANCE = new FPSMCore();

    private final Map<String, Map<String, BaseMap>> maps = new HashMap<>();

    public static FPSMCore getInstance() {
        return INSTANCE;
    }

    public void registerMap(String gameType, BaseMap map) {
        maps.computeIfAbsent(gameType, type -> new HashMap<>()).put(map.getMapName(), map);
    }

    public Optional<BaseMap> getMapByTypeWithName(String gameType, String mapName) {
        return Optional.ofNullable(maps.getOrDefault(gameType, Map.of()).get(mapName));
    }
}
