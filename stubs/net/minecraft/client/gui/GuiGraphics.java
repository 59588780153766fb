// Stand-in for Minecraft's GuiGraphics (not the real game's renderer): draws into a java.awt image.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import javax.imageio.ImageIO;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final Graphics2D g;
    private final AffineTransform window;
    private final PoseStack pose = new PoseStack();

    // Stand-in only: draws into the image at `scale` pixels a GUI unit.
    public GuiGraphics(BufferedImage image, float scale) {
        g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        g.scale(scale, scale);
        window = g.getTransform();
    }

    public PoseStack m_280168_() { // pose
        return pose;
    }

    private Graphics2D posed(int argb) {
        g.setTransform(window);
        g.transform(pose.transform());
        g.setColor(new Color(argb, true));
        return g;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) { // fill
        posed(argb).fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void m_280024_(int x1, int y1, int x2, int y2, int argbTop, int argbBottom) { // fillGradient
        posed(argbTop).setPaint(new GradientPaint(0, y1, new Color(argbTop, true), 0, y2, new Color(argbBottom, true)));
        g.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    public void m_280137_(Font font, String text, int centerX, int y, int argb) { // drawCenteredString
        m_280056_(font, text, centerX - font.m_92895_(text) / 2, y, argb, true);
    }

    public int m_280056_(Font font, String text, int x, int y, int argb, boolean shadow) { // drawString
        g.setFont(font.awt);
        if (shadow) posed((argb & 0xFCFCFC) >> 2 | argb & 0xFF000000).drawString(text, x + 1f, y + 8f);
        posed(argb).drawString(text, (float) x, y + 7f);
        return x + font.m_92895_(text);
    }

    public void m_280411_(ResourceLocation texture, int x, int y, int w, int h, float u, float v,
                          int uWidth, int vHeight, int textureWidth, int textureHeight) { // blit
        BufferedImage image;
        // A texture missing from the classpath makes this throw; the game instead draws its
        // missing-texture pattern.
        try (InputStream in = Minecraft.m_91087_().m_91098_().m_213713_(texture).orElseThrow().m_215507_()) {
            image = ImageIO.read(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        float sx = (float) image.getWidth() / textureWidth;
        float sy = (float) image.getHeight() / textureHeight;
        posed(0).drawImage(image, x, y, x + w, y + h, Math.round(u * sx), Math.round(v * sy),
                Math.round((u + uWidth) * sx), Math.round((v + vHeight) * sy), null);
    }
}
