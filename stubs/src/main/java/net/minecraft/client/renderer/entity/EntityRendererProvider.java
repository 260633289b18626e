// Stand-in for the game's EntityRendererProvider: plain, with only what the mod calls.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        public final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();

        public final Map<ModelLayerLocation, ModelPart> layers = new HashMap<>();

        /**
         * Every layer gets a cached part with the same seven children, not the game's baked model.
         */
        public ModelPart m_174023_(ModelLayerLocation layer) { return layers.computeIfAbsent(layer, l -> new ModelPart("head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg")); }
        public ItemInHandRenderer m_234598_() { return itemInHandRenderer; }
    }
}
