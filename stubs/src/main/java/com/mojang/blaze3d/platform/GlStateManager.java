// Stand-in for Minecraft's GlStateManager: no drawing happens.
package com.mojang.blaze3d.platform;

public class GlStateManager {
    public enum SourceFactor { SRC_ALPHA, DST_COLOR }
    public enum DestFactor { ONE, ZERO }

    public static void _texParameter(int target, int name, int value) {}
}
