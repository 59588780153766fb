/*
 * Starts the game once through Main.start with this mod loaded and two cs maps registered in
 * FPSMatch: inferno with a match-end point and anubis without. Before each test it resets the
 * language, the recorded sounds, the commands the server ran and the teleports, then opens a new
 * menu. Tests find widgets by their label text and click their centres through the open screen.
 * They then check the widget labels, rendered pixels, server commands, teleports and sounds.
 */
package com.ixbevo.fpsmmenu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ixbevo.fpsmmenu.client.FpsmMapMenuScreen;
import com.phasetranscrystal.fpsmatch.core.FPSMCore;
import com.phasetranscrystal.fpsmatch.core.data.SpawnPointData;
import com.phasetranscrystal.fpsmatch.cs.CSGameMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.main.Main;
import net.minecraft.world.level.Level;

/** The menu as a player drives it, in the stand-in game started as the example starts it. */
class FpsmMenuTest {
    /**
     * Shared by all tests because the game starts once, so any state a test changes is reset in
     * openMenu.
     */
    private static Minecraft mc;

    @BeforeAll
    static void startGame() throws Exception {
        mc = Main.start(FpsmMenu.class.getName());
        CSGameMap inferno = new CSGameMap("inferno");
        inferno.setMatchEndTeleportPoint(new SpawnPointData(Level.f_46428_, 10, 64, -5, 90f, 0f));
        FPSMCore.getInstance().registerMap("cs", inferno);
        FPSMCore.getInstance().registerMap("cs", new CSGameMap("anubis")); // no match-end point
    }

    @BeforeEach
    void openMenu() {
        // Reset first, because labelsAreRussianUnlessTheLanguageIsEnglish switches the language
        // and the next menu is built from it.
        mc.f_91066_.f_92075_ = "en_us";
        mc.f_91074_.sounds.clear();
        mc.serverPlayer.f_8924_.m_129892_().ran.clear();
        mc.serverPlayer.teleports.clear();
        mc.m_91152_(new FpsmMapMenuScreen());
    }

    private static List<AbstractWidget> widgets() {
        // Every child of the open screen is cast, so a child that is not a widget, or no open
        // screen, makes this throw.
        return mc.f_91080_.m_6702_().stream().map(AbstractWidget.class::cast).toList();
    }

    private static List<String> labels() {
        return widgets().stream().map(w -> w.m_6035_().getString()).toList();
    }

    private static long count(String label) {
        return labels().stream().filter(label::equals).count();
    }

    /** The n-th widget labelled so, 0 being the first. */
    private static AbstractWidget widget(String label, int n) {
        // Throws when fewer than n+1 widgets carry the label, which fails the test at the lookup.
        return widgets().stream().filter(w -> w.m_6035_().getString().equals(label)).skip(n).findFirst().orElseThrow();
    }

    private static void click(String label, int n) {
        AbstractWidget w = widget(label, n);
        // Clicks the centre with button 0: a 40 by 20 widget at 100, 50 is clicked at 120.0, 60.0,
        // and the screen gives the click to the first child containing that point.
        mc.f_91080_.m_6375_(w.m_252754_() + w.m_5711_() / 2.0, w.m_252907_() + w.m_93694_() / 2.0, 0);
    }

    private static BufferedImage render(int mouseX, int mouseY) {
        // One pixel per GUI unit, so a widget's GUI coordinates index the image directly.
        BufferedImage image = new BufferedImage(mc.guiWidth, mc.guiHeight, BufferedImage.TYPE_INT_ARGB);
        mc.f_91080_.m_88315_(new GuiGraphics(image, 1), mouseX, mouseY, 0f);
        return image;
    }

    private static List<String> commandsRun() {
        return mc.serverPlayer.f_8924_.m_129892_().ran;
    }

    @Test
    void theKeyOpensTheMenuAndEscapeClosesIt() throws Exception {
        mc.m_91152_(null);
        assertEquals("key.categories.fpsmmenu", mc.f_91066_.keyMappings.get(0).category);
        // play runs a client tick after the key, which is when the mod consumes the press and
        // opens the menu.
        Main.play(mc, "key", "M");
        assertInstanceOf(FpsmMapMenuScreen.class, mc.f_91080_);
        Main.play(mc, "key", "ESC");
        assertNull(mc.f_91080_);
    }

    @Test
    void modeTabsSwitchTheContent() {
        assertEquals(8, count("CT"));
        click("1v1", 0);
        assertEquals(3, count("CT"));
        assertTrue(labels().stream().noneMatch(l -> l.startsWith("Hard maps")));
        click("Wingman (soon)", 0);
        assertEquals(List.of("\u2715", "Wingman (soon)", "Competitive", "1v1"), labels());
    }

    @Test
    void competitiveSubTabsCountTheirMaps() {
        assertTrue(labels().containsAll(List.of("Hard maps  8", "Medium maps  4", "Easy maps  4")));
        click("Easy maps  4", 0);
        assertEquals(3, count("CT")); // Hamburg is locked
    }

    @Test
    void aCardShowsItsMapImageElseTheInitialAndALockedMapHasNoButtons() throws Exception {
        Thread.sleep(300); // the cards fade in
        BufferedImage frame = render(-1, -1);
        AbstractWidget infernoCt = widget("CT", 0);
        AbstractWidget anubisCt = widget("CT", 1);
        // The point 6 units right of and 73 above each CT button must be the opaque blue
        // 0xFF0000FF on inferno's card and some other colour on anubis's.
        assertEquals(0xFF0000FF, frame.getRGB(infernoCt.m_252754_() + 6, infernoCt.m_252907_() - 73));
        assertNotEquals(0xFF0000FF, frame.getRGB(anubisCt.m_252754_() + 6, anubisCt.m_252907_() - 73));
        click("Medium maps  4", 0);
        assertEquals(3, count("CT")); // Sandstorm is locked
        assertEquals(3, count("GO"));
    }

    @Test
    void ctRunsTheJoinCommandAsThePlayerThenTeleportsToTheMatchEnd() {
        // The first CT button is inferno's, the map with a match-end point, so both the join
        // command and the teleport happen.
        click("CT", 0);
        assertEquals(List.of("Dev ran 'fpsm map modify cs inferno team teams ct players @p join' at permission level 2"),
                commandsRun());
        assertEquals(List.of("Dev teleported to minecraft:overworld 10.0 64.0 -5.0 90.0 0.0"), mc.serverPlayer.teleports);
        assertNull(mc.f_91080_);
    }

    @Test
    void noTeleportWithoutTheMapOrItsMatchEndPoint() {
        click("T", 1); // Anubis: no match-end point
        // The first click closed the menu, so a new one is opened for the second click.
        mc.m_91152_(new FpsmMapMenuScreen());
        click("T", 2); // Overpass: FPSMatch has no such map
        assertEquals(List.of("Dev ran 'fpsm map modify cs anubis team teams t players @p join' at permission level 2",
                "Dev ran 'fpsm map modify cs overpass team teams t players @p join' at permission level 2"), commandsRun());
        assertEquals(List.of(), mc.serverPlayer.teleports);
    }

    @Test
    void goStartsTheMatch() {
        click("GO", 0);
        assertEquals(List.of("Dev ran 'fpsm map modify cs inferno debug start' at permission level 2"), commandsRun());
        assertEquals(List.of(), mc.serverPlayer.teleports);
        assertNull(mc.f_91080_);
    }

    @Test
    void theCloseButtonClosesTheMenu() {
        click("\u2715", 0);
        assertNull(mc.f_91080_);
    }

    @Test
    void labelsAreRussianUnlessTheLanguageIsEnglish() {
        mc.f_91066_.f_92075_ = "ru_ru";
        mc.m_91152_(new FpsmMapMenuScreen());
        assertEquals(8, count("\u0421\u0422\u0410\u0420\u0422"));
        assertEquals(0, count("GO"));
    }

    @Test
    void theLayoutFollowsTheWindowWithinItsBounds() {
        // Each row is the GUI width, the GUI height and the close button's expected width; halving
        // only the height, from 1920x1080 to 1920x540, shrinks the button from 33 to 22.
        int[][] sizes = { { 1920, 1080, 33 }, { 480, 270, 12 }, { 1920, 540, 22 } };
        for (int[] size : sizes) {
            mc.f_91080_.m_6574_(mc, size[0], size[1]);
            assertEquals(size[2], widget("\u2715", 0).m_5711_(), size[0] + "x" + size[1]);
        }
    }

    @Test
    void soundsPlayThroughThePlayerAndButtonsMakeNoDefaultClick() {
        AbstractWidget ct = widget("CT", 0);
        // Rendering with the mouse 1 unit inside the CT button marks it hovered, so the three
        // sounds expected below come in order from that hover, the 1v1 tab and the CT button.
        render(ct.m_252754_() + 1, ct.m_252907_() + 1);
        click("1v1", 0);
        click("CT", 0);
        assertEquals(List.of("minecraft:ui.button.click 0.22 1.7", "minecraft:ui.button.click 0.9 0.75",
                "minecraft:ui.button.click 1.0 1.0"),
                mc.f_91074_.sounds);
        // Nothing reached the sound manager, where AbstractWidget's default down sound would have
        // added its click.
        assertEquals(List.of(), mc.m_91106_().played);
    }
}
