// Stand-in for Minecraft's ChatFormatting: the formats the mod uses.
package net.minecraft;

public enum ChatFormatting {
    DARK_GRAY(0x555555), GREEN(0x55FF55), GOLD(0xFFAA00), OBFUSCATED(null), BOLD(null), ITALIC(null);

    public final Integer color;

    ChatFormatting(Integer color) {
        this.color = color;
    }
}
