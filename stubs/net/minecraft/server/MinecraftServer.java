// Stand-in for Minecraft's integrated server (not the real game): its commands and its one level, the overworld.
package net.minecraft.server;

import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final Commands commands = new Commands();
    private final ServerLevel overworld = new ServerLevel(Level.f_46428_);

    public Commands m_129892_() { // getCommands
        return commands;
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) { // getLevel
        return dimension == Level.f_46428_ ? overworld : null;
    }
}
