// Stand-in for Minecraft's GuiGraphics: paints into a BufferedImage, which can be written as PNG.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {
    public final BufferedImage image;
    /** Each text drawn, as it shows. */
    public final List<String> texts = new ArrayList<>();
    private final Graphics2D graphics;
    private final Random random = new Random();

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
        graphics.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10));
    }

    public int m_280182_() {
        return image.getWidth();
    }

    public int m_280206_() {
        return image.getHeight();
    }

    /** Fills between two corners given in any order, blending by the colour's alpha. */
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280649_(font, new FormattedCharSequence(text.getString(), text.getStyle()), x, y, color, shadow);
    }

    /** A colour without alpha is drawn opaque; the text's own colour wins over the given one. */
    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        if (text.style().color() != null) color = color & 0xFF000000 | text.style().color().value();
        StringBuilder shown = new StringBuilder(text.text());
        if (text.style().formats().contains(ChatFormatting.OBFUSCATED)) {
            for (int i = 0; i < shown.length(); i++) if (shown.charAt(i) != ' ') shown.setCharAt(i, (char) ('!' + random.nextInt(94)));
        }
        texts.add(shown.toString());
        if (shadow) paint(shown, x + 1, y + 1, (color & 0xFCFCFC) >> 2 | color & 0xFF000000);
        paint(shown, x, y, color);
        // Every character advances 6 and the shadow adds nothing; the game measures each glyph and
        // returns one pixel more when the text has a shadow.
        return x + shown.length() * 6;
    }

    private void paint(CharSequence text, int x, int y, int argb) {
        graphics.setColor(new Color(argb, true));
        for (int i = 0; i < text.length(); i++) graphics.drawString(String.valueOf(text.charAt(i)), x + 6 * i, y + 8);
    }

    /** Draws the region (u, v, uWidth, vHeight) of the texture, scaled into the box; the texture comes from the mod's assets. */
    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight, int textureWidth, int textureHeight) {
        try (InputStream in = GuiGraphics.class.getResourceAsStream("/assets/" + texture.namespace() + "/" + texture.path())) {
            // A missing texture throws here; the game draws its missing-texture pattern instead.
            if (in == null) throw new IOException("Missing texture " + texture);
            BufferedImage image = ImageIO.read(in);
            double sx = image.getWidth() / (double) textureWidth, sy = image.getHeight() / (double) textureHeight;
            graphics.drawImage(image, x, y, x + width, y + height, (int) (u * sx), (int) (v * sy), (int) ((u + uWidth) * sx), (int) ((v + vHeight) * sy), null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
