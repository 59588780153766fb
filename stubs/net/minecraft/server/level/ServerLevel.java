// Stand-in for Minecraft's server level (not the real game): a named dimension.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final ResourceKey<Level> dimension;

    public ServerLevel(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    @Override
    public String toString() {
        return dimension.toString();
    }
}
