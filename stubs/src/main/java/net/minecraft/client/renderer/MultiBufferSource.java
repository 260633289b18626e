// Stand-in for the game's MultiBufferSource: plain, with only what the mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import org.joml.Vector3f;

@FunctionalInterface
public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    // Hands out a recording consumer for each render type asked for, kept in order.
    class Recorded implements MultiBufferSource {
        public final List<RenderType> types = new ArrayList<>();
        public final List<VertexConsumer.Recorded> buffers = new ArrayList<>();

        public VertexConsumer m_6299_(RenderType type) { types.add(type); buffers.add(new VertexConsumer.Recorded()); return buffers.get(buffers.size() - 1); }
        public List<Vector3f> vertices(ResourceLocation texture) {
            List<Vector3f> out = new ArrayList<>();
            for (int i = 0; i < types.size(); i++) if (texture.equals(types.get(i).texture)) out.addAll(buffers.get(i).vertices);
            return out;
        }
    }
}
