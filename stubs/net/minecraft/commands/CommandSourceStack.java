// Stand-in for Minecraft's command source (not the real game): who runs a command, and at which level.
package net.minecraft.commands;

public class CommandSourceStack {
    public final String name;
    public final int permission;

    public CommandSourceStack(String name, int permission) {
        this.name = name;
        this.permission = permission;
    }

    public CommandSourceStack m_81325_(int permission) { // withPermission
        return new CommandSourceStack(name, permission);
    }
}
