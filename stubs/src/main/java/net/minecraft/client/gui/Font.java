// Stand-in for Minecraft's Font: 6 pixels a character, 9 a line; split wraps on spaces.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public final int f_92710_ = 9;

    /**
     * The game's Font measures each glyph's own advance width rather than one fixed width.
     */
    public int m_92852_(Component text) {
        return text.getString().length() * 6;
    }

    public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.getString().split(" ")) {
            if (line.length() > 0 && (line.length() + 1 + word.length()) * 6 > maxWidth) {
                lines.add(new FormattedCharSequence(line.toString(), text.getStyle()));
                line.setLength(0);
            }
            line.append(line.length() > 0 ? " " : "").append(word);
        }
        if (line.length() > 0) lines.add(new FormattedCharSequence(line.toString(), text.getStyle()));
        return lines;
    }
}
