// Stand-in for Minecraft's sound manager (not the real game): reports the sounds played through it.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

public class SoundManager {
    // Stand-in only: each sound played.
    public final List<String> played = new ArrayList<>();
}
