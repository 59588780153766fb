// Stand-in for Minecraft's client options (not the real game).
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class Options {
    public String f_92075_ = "en_us"; // languageCode
    // Stand-in only: the Controls list.
    public final List<KeyMapping> keyMappings = new ArrayList<>();
}
