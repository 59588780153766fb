// Stand-in for Minecraft's Level (not the real game).
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public abstract class Level {
    public static final ResourceKey<Level> f_46428_ = // OVERWORLD
            new ResourceKey<>(new ResourceLocation("minecraft", "overworld"));
}
