// Stand-in for Minecraft's client (not the real game): one window of a fixed GUI size, a player in a
// world, the open screen, and assets found on the classpath.
package net.minecraft.client;

import java.util.Optional;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
    private static Minecraft instance;

    public Screen f_91080_;                       // screen
    public final LocalPlayer f_91074_ = new LocalPlayer();  // player
    public final Options f_91066_ = new Options();          // options
    public final Font f_91062_ = new Font();                 // font
    private final SoundManager soundManager = new SoundManager();
    private final ResourceManager resourceManager = location -> Optional.ofNullable(
            Minecraft.class.getClassLoader().getResource(
                    "assets/" + location.m_135827_() + "/" + location.m_135815_()))
            .map(Resource::new);

    // Stand-in only: the window's size in GUI units, and the integrated server's side of the player.
    public int guiWidth;
    public int guiHeight;
    public final ServerPlayer serverPlayer;

    public Minecraft(int guiWidth, int guiHeight, ServerPlayer serverPlayer) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
        this.serverPlayer = serverPlayer;
        instance = this;
    }

    public static Minecraft m_91087_() { // getInstance
        return instance;
    }

    public void m_91152_(Screen screen) { // setScreen
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, guiWidth, guiHeight);
    }

    public ResourceManager m_91098_() { // getResourceManager
        return resourceManager;
    }

    public SoundManager m_91106_() { // getSoundManager
        return soundManager;
    }
}
