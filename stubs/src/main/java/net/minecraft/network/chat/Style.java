// Stand-in for Minecraft's Style: a colour and the formats.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.ChatFormatting;

public record Style(TextColor color, Set<ChatFormatting> formats) {
    public static final Style EMPTY = new Style(null, Set.of());

    public Style m_131148_(TextColor color) {
        return new Style(color, formats);
    }

    public Style with(ChatFormatting format) {
        if (format.color != null) return m_131148_(new TextColor(format.color));
        Set<ChatFormatting> set = EnumSet.of(format);
        set.addAll(formats);
        return new Style(color, set);
    }
}
