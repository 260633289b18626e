// Stand-in for the game's EntityRendererProvider: plain, with only what the mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> m_174009_(Context context);

    class Context {
        public final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();

        public ModelPart m_174023_(ModelLayerLocation layer) { return new ModelPart(layer.name(), "head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg"); }
        public ItemInHandRenderer m_234598_() { return itemInHandRenderer; }
    }
}
