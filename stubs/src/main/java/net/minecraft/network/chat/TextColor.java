// Stand-in for Minecraft's TextColor.
package net.minecraft.network.chat;

public record TextColor(int value) {
    public static TextColor m_131268_(String color) {
        // Only hex is read here; Minecraft also takes colour names, and gives null instead of
        // throwing on bad input.
        return new TextColor(Integer.parseInt(color.substring(1), 16));
    }
}
