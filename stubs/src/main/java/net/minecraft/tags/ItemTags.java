// Stand-in for the game's ItemTags: plain, with only what the mod calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> f_13149_ = create(new ResourceLocation("flowers"));
    public static final TagKey<Item> f_13161_ = create(new ResourceLocation("arrows"));

    public static TagKey<Item> create(ResourceLocation location) { return TagKey.m_203882_(Registries.ITEM, location); }
}
