// Stand-in for Minecraft's text component (not the real game): plain text.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent m_237113_(String text) { // literal
        return new MutableComponent(text);
    }

    String getString();
}
