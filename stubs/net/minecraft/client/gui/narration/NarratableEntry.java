// Stand-in for Minecraft's NarratableEntry (not the real game): the stand-in narrates nothing.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
