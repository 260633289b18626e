// Stand-in for the game's ModelPart: plain, with only what the mod calls.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import org.joml.Matrix4f;

public class ModelPart {
    public final Map<String, ModelPart> children = new LinkedHashMap<>();
    public final List<Matrix4f> drawnAt = new ArrayList<>();
    public float f_104200_, f_104201_, f_104202_, f_104203_, f_104204_, f_104205_;

    public ModelPart(String... children) { for (String c : children) this.children.put(c, new ModelPart()); }
    public ModelPart m_171324_(String child) {
        ModelPart p = children.get(child);
        if (p == null) throw new NoSuchElementException("Can't find part " + child);
        return p;
    }
    /**
     * Records only the given pose, unlike the game, which applies the part's own transform and
     * draws its children.
     */
    public void m_104306_(PoseStack pose, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a) { drawnAt.add(new Matrix4f(pose.m_85850_().m_252922_())); }
}
