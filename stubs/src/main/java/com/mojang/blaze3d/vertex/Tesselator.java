// Stand-in for Minecraft's Tesselator: end() hands on a batch, kept here as its vertex count.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder();
    /** The vertex count of each batch drawn. */
    public final List<Integer> batches = new ArrayList<>();

    public static Tesselator m_85913_() {
        return INSTANCE;
    }

    public BufferBuilder m_85915_() {
        return builder;
    }

    public void m_85914_() {
        batches.add(builder.end());
    }
}
