// Stand-in for Minecraft's GameRenderer: the two shaders the mod draws with.
package net.minecraft.client.renderer;

public class GameRenderer {
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance(), POSITION_TEX_COLOR = new ShaderInstance();

    public static ShaderInstance m_172811_() {
        return POSITION_COLOR;
    }

    public static ShaderInstance m_172820_() {
        return POSITION_TEX_COLOR;
    }
}
