// Stand-in for the game's ItemParticleOption: plain, with only what the mod calls.
package net.minecraft.core.particles;

import net.minecraft.world.item.ItemStack;

public class ItemParticleOption implements ParticleOptions {
    public ItemParticleOption(SimpleParticleType type, ItemStack stack) {}
}
