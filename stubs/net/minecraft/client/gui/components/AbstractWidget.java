// Stand-in for Minecraft's AbstractWidget (not the real game): bounds, hover on render, left click.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

public abstract class AbstractWidget implements Renderable, GuiEventListener, NarratableEntry {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final Component message;
    protected boolean f_93622_; // isHovered

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int m_252754_() { return x; }      // getX
    public int m_252907_() { return y; }      // getY
    public int m_5711_() { return width; }    // getWidth
    public int m_93694_() { return height; }  // getHeight

    public Component m_6035_() { // getMessage
        return message;
    }

    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) { // render
        f_93622_ = isOver(mouseX, mouseY);
        m_87963_(gfx, mouseX, mouseY, partialTick);
    }

    protected abstract void m_87963_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick); // renderWidget

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) { // mouseClicked
        // Any left click inside the bounds counts here, unlike the game, which also requires the
        // widget to be active and visible.
        if (button != 0 || !isOver(mouseX, mouseY)) return false;
        m_7435_(Minecraft.m_91087_().m_91106_());
        m_5716_(mouseX, mouseY);
        return true;
    }

    public void m_5716_(double mouseX, double mouseY) { // onClick
    }

    public void m_7435_(SoundManager soundManager) { // playDownSound
        // Records the event's name in a list rather than playing the sound as the game does.
        soundManager.played.add(SoundEvents.f_12490_.m_203334_().toString());
    }

    private boolean isOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }
}
