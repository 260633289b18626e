// Stand-in for the game's BlockTags: plain, with only what the mod calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> f_13037_ = TagKey.m_203882_(Registries.BLOCK, new ResourceLocation("flowers"));
    public static final TagKey<Block> f_13038_ = TagKey.m_203882_(Registries.BLOCK, new ResourceLocation("beds"));
}
