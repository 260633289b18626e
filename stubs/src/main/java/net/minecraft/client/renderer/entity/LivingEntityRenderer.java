// Stand-in for the game's LivingEntityRenderer: plain, with only what the mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity> extends EntityRenderer<T> {
    protected LivingEntityRenderer(EntityRendererProvider.Context context) { super(context); }
    public static int m_115338_(LivingEntity entity, float whiteOverlay) { return OverlayTexture.f_118083_; }
}
