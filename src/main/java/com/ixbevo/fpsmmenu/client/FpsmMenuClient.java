/*
 * Binds the menu key and opens the map menu screen when the key is pressed. The key is registered
 * on the mod bus, and it is polled on every client tick on the Forge game bus.
 */
package com.ixbevo.fpsmmenu.client;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;

/** The key that opens the map menu: M, under the mod's own category in Controls. */
public class FpsmMenuClient {

    private static final KeyMapping OPEN_MENU =
            new KeyMapping("key.fpsmmenu.open", GLFW.GLFW_KEY_M, "key.categories.fpsmmenu");

    public static void register(IEventBus modBus) {
        modBus.addListener(FpsmMenuClient::onRegisterKeyMappings);
        MinecraftForge.EVENT_BUS.addListener(FpsmMenuClient::onClientTick);
    }

    private static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(OPEN_MENU);
    }

    private static void onClientTick(TickEvent.ClientTickEvent event) {
        // Drains every press counted since the last tick; each press sets a new menu screen, so
        // several presses in one tick end with the last one open.
        while (OPEN_MENU.m_90859_()) {                                  // consumeClick
            Minecraft.m_91087_().m_91152_(new FpsmMapMenuScreen());    // setScreen
        }
    }
}
