// Stand-in for Minecraft's BufferBuilder: draws nothing, only counts the vertices of the batch.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public class BufferBuilder {
    private int vertices;

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        vertices = 0;
    }

    public BufferBuilder m_252986_(Matrix4f pose, float x, float y, float z) {
        return this;
    }

    public BufferBuilder m_7421_(float u, float v) {
        return this;
    }

    public BufferBuilder m_6122_(int red, int green, int blue, int alpha) {
        return this;
    }

    public void m_5752_() {
        vertices++;
    }

    int end() {
        return vertices;
    }
}
