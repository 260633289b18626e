// Stand-in for the game's VertexConsumer: plain, with only what the mod calls.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface VertexConsumer {
    VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z);
    VertexConsumer m_6122_(int r, int g, int b, int a);
    VertexConsumer m_7421_(float u, float v);
    VertexConsumer m_86008_(int overlay);
    VertexConsumer m_85969_(int light);
    VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z);
    void m_5752_();

    // Keeps each vertex's position as posed, so a test can read what was drawn.
    class Recorded implements VertexConsumer {
        public final List<Vector3f> vertices = new ArrayList<>();

        public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) { vertices.add(pose.transformPosition(x, y, z, new Vector3f())); return this; }
        public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
        public VertexConsumer m_7421_(float u, float v) { return this; }
        public VertexConsumer m_86008_(int overlay) { return this; }
        public VertexConsumer m_85969_(int light) { return this; }
        public VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) { return this; }
        public void m_5752_() {}
    }
}
