// Stand-in for Minecraft's client player (not the real game): reports each sound it plays.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.sounds.SoundEvent;

public class LocalPlayer {
    // Stand-in only: each sound played, as "event volume pitch".
    public final List<String> sounds = new ArrayList<>();

    public void m_5496_(SoundEvent sound, float volume, float pitch) { // playSound
        sounds.add(sound + " " + volume + " " + pitch);
    }
}
