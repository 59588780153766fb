// Stand-in for the game's launcher (not the real game): starts the stand-in client (960x540 GUI units,
// en_us, a player in a world) and its integrated server, loads the @Mod class named by the argument as
// Forge would, then plays one typed action a line and prints what followed. See README.md for the lines.
package net.minecraft.client.main;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import javax.imageio.ImageIO;

import com.phasetranscrystal.fpsmatch.core.FPSMCore;
import com.phasetranscrystal.fpsmatch.core.data.SpawnPointData;
import com.phasetranscrystal.fpsmatch.cs.CSGameMap;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class Main {
    private static final int ESCAPE = 256;
    private static int mouseX = -1;
    private static int mouseY = -1;

    /**
     * Reads typed actions from standard input until it ends, whereas the game's Main parses launch
     * options from its arguments and opens a window.
     */
    public static void main(String[] args) throws Exception {
        Minecraft mc = start(args[0]);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            try {
                play(mc, line.trim().split("\\s+"));
            } catch (IndexOutOfBoundsException | NumberFormatException e) {
                System.out.println("unknown line: " + line);
            }
        }
    }

    public static Minecraft start(String modClassName) throws ReflectiveOperationException {
        Minecraft mc = new Minecraft(960, 540, new ServerPlayer(new MinecraftServer(), "Dev"));
        Class<?> modClass = Class.forName(modClassName);
        Mod mod = modClass.getAnnotation(Mod.class);
        if (mod == null) throw new IllegalArgumentException(modClassName + " is not annotated @Mod");
        modClass.getConstructor().newInstance();
        FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterKeyMappingsEvent(mc.f_91066_));
        System.out.println("loaded mod " + mod.value());
        for (KeyMapping key : mc.f_91066_.keyMappings) {
            System.out.println("controls: " + key.category + " > " + key.name + " = "
                    + (key.key == ESCAPE ? "ESC" : String.valueOf((char) key.key)));
        }
        return mc;
    }

    /** One typed action, then a client tick; prints what followed. */
    public static void play(Minecraft mc, String... words) throws IOException, InterruptedException {
        Screen before = mc.f_91080_;
        switch (words[0]) {
            case "key" -> {
                int key = words[1].equalsIgnoreCase("ESC") ? ESCAPE : Character.toUpperCase(words[1].charAt(0));
                if (mc.f_91080_ != null) {
                    mc.f_91080_.m_7933_(key, 0, 0);
                } else {
                    mc.f_91066_.keyMappings.stream().filter(k -> k.key == key).forEach(KeyMapping::press);
                }
            }
            case "click" -> {
                mouseX = Integer.parseInt(words[1]);
                mouseY = Integer.parseInt(words[2]);
                if (mc.f_91080_ != null) mc.f_91080_.m_6375_(mouseX, mouseY, 0);
            }
            case "size" -> {
                mc.guiWidth = Integer.parseInt(words[1]);
                mc.guiHeight = Integer.parseInt(words[2]);
                if (mc.f_91080_ != null) mc.f_91080_.m_6574_(mc, mc.guiWidth, mc.guiHeight);
            }
            case "lang" -> mc.f_91066_.f_92075_ = words[1];
            case "map" -> {
                CSGameMap map = new CSGameMap(words[2]);
                map.setMatchEndTeleportPoint(new SpawnPointData(Level.f_46428_, Double.parseDouble(words[3]),
                        Double.parseDouble(words[4]), Double.parseDouble(words[5]), 0f, 0f));
                FPSMCore.getInstance().registerMap(words[1], map);
                System.out.println("FPSMatch map " + words[1] + " " + words[2] + " registered");
            }
            case "widgets" -> {
                if (mc.f_91080_ == null) System.out.println("no screen open");
                else for (GuiEventListener child : mc.f_91080_.m_6702_()) {
                    AbstractWidget w = (AbstractWidget) child;
                    System.out.println("widget '" + w.m_6035_().getString() + "' at " + w.m_252754_() + " "
                            + w.m_252907_() + " size " + w.m_5711_() + "x" + w.m_93694_());
                }
            }
            case "render" -> {
                if (mc.f_91080_ == null) {
                    System.out.println("no screen open");
                } else {
                    Thread.sleep(400); // the frames in between: the menu's fade-in plays
                    BufferedImage image = new BufferedImage(mc.guiWidth * 2, mc.guiHeight * 2, BufferedImage.TYPE_INT_ARGB);
                    mc.f_91080_.m_88315_(new GuiGraphics(image, 2), mouseX, mouseY, 0f);
                    ImageIO.write(image, "png", new File(words[1]));
                    System.out.println("rendered " + words[1]);
                }
            }
            default -> {
                System.out.println("unknown line: " + String.join(" ", words));
                return;
            }
        }
        // One client tick follows each action here, whereas the game ticks twenty times a second
        // regardless of input.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent());
        report("sound", mc.f_91074_.sounds);
        report("sound", mc.m_91106_().played);
        report("server", mc.serverPlayer.f_8924_.m_129892_().ran);
        report("server", mc.serverPlayer.teleports);
        if (mc.f_91080_ != before) {
            System.out.println(mc.f_91080_ == null ? "screen closed"
                    : "screen opened: " + mc.f_91080_.getClass().getSimpleName());
        }
    }

    private static void report(String what, List<String> reports) {
        reports.forEach(r -> System.out.println(what + ": " + r));
        reports.clear();
    }
}
