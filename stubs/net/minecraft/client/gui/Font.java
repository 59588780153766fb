// Stand-in for Minecraft's font (not the real game): measures with the java.awt font that GuiGraphics draws with.
package net.minecraft.client.gui;

import java.awt.font.FontRenderContext;

public class Font {
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);

    // Stand-in only: the java.awt font, 8 GUI units high like the game's.
    public final java.awt.Font awt = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);

    public int m_92895_(String text) { // width
        return (int) Math.ceil(awt.getStringBounds(text, CONTEXT).getWidth());
    }
}
