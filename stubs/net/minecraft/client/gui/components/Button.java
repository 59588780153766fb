// Stand-in for Minecraft's Button (not the real game): a click presses it.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class Button extends AbstractWidget {
    protected static final CreateNarration f_252438_ = new CreateNarration() {}; // DEFAULT_NARRATION

    private final OnPress onPress;

    /**
     * The narration argument is ignored here, while the game keeps it for narrating the button.
     */
    protected Button(int x, int y, int width, int height, Component message,
                     OnPress onPress, CreateNarration narration) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) { // onClick
        m_5691_();
    }

    public void m_5691_() { // onPress
        onPress.m_93750_(this);
    }

    public interface OnPress {
        void m_93750_(Button button); // onPress
    }

    public interface CreateNarration {
    }
}
