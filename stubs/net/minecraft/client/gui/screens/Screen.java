// Stand-in for Minecraft's Screen (not the real game): keeps its widgets, draws them, routes clicks and Escape.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected Minecraft f_96541_; // minecraft
    public int f_96543_;          // width
    public int f_96544_;          // height
    protected Font f_96547_;      // font
    private final List<GuiEventListener> children = new ArrayList<>();

    /**
     * The title is dropped here, while the game's Screen keeps it.
     */
    protected Screen(Component title) {
    }

    public final void m_6575_(Minecraft minecraft, int width, int height) { // init
        f_96541_ = minecraft;
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        m_169413_();
        m_7856_();
    }

    public void m_6574_(Minecraft minecraft, int width, int height) { // resize
        m_6575_(minecraft, width, height);
    }

    protected void m_7856_() { // init
    }

    protected void m_169413_() { // clearWidgets
        children.clear();
    }

    protected <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T widget) { // addRenderableWidget
        children.add(widget);
        return widget;
    }

    public List<? extends GuiEventListener> m_6702_() { // children
        return children;
    }

    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) { // render
        for (GuiEventListener child : children) ((Renderable) child).m_88315_(gfx, mouseX, mouseY, partialTick);
    }

    /**
     * No focus or drag is set here, unlike the game.
     */
    public boolean m_6375_(double mouseX, double mouseY, int button) { // mouseClicked
        for (GuiEventListener child : children) {
            if (child.m_6375_(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    /**
     * Only Escape is handled here; the game's Screen also moves focus with Tab and the arrow keys.
     */
    public boolean m_7933_(int key, int scanCode, int modifiers) { // keyPressed
        if (key == 256 && m_6913_()) {
            m_7379_();
            return true;
        }
        return false;
    }

    public boolean m_6913_() { // shouldCloseOnEsc
        return true;
    }

    public void m_7379_() { // onClose
        f_96541_.m_91152_(null);
    }

    public boolean m_7043_() { // isPauseScreen
        return true;
    }
}
