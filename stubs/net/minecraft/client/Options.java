// Stand-in for Minecraft's client options (not the real game).
package net.minecraft.client;

public class Options {
    public String f_92075_ = "en_us"; // languageCode
}
