// Stand-in for Minecraft's command dispatcher (not the real game): reports what it ran, by whom and at
// which permission level; parsing FPSMatch's fpsm command is the game server's work.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;

public class Commands {
    // Stand-in only: each command run.
    public final List<String> ran = new ArrayList<>();

    public int m_230957_(CommandSourceStack source, String command) { // performPrefixedCommand
        ran.add(source.name + " ran '" + command + "' at permission level " + source.permission);
        return 1;
    }
}
