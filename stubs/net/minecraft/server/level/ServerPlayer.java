// Stand-in for Minecraft's server-side player (not the real game): not an operator; reports each teleport.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;

public class ServerPlayer {
    public final MinecraftServer f_8924_; // server
    private final String name;
    // Stand-in only: each move, as "name teleported to level x y z yaw pitch".
    public final List<String> teleports = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, String name) {
        this.f_8924_ = server;
        this.name = name;
    }

    public CommandSourceStack m_20203_() { // createCommandSourceStack
        return new CommandSourceStack(name, 0);
    }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yaw, float pitch) { // teleportTo
        teleports.add(name + " teleported to " + level + " " + x + " " + y + " " + z + " " + yaw + " " + pitch);
    }
}
