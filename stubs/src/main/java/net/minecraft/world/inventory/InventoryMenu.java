// Stand-in for the game's InventoryMenu: plain, with only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.resources.ResourceLocation;

public final class InventoryMenu {
    public static final ResourceLocation f_39692_ = new ResourceLocation("textures/atlas/blocks.png");
    public static final ResourceLocation f_39693_ = new ResourceLocation("item/empty_armor_slot_helmet");
    public static final ResourceLocation f_39694_ = new ResourceLocation("item/empty_armor_slot_chestplate");
    public static final ResourceLocation f_39695_ = new ResourceLocation("item/empty_armor_slot_leggings");
    public static final ResourceLocation f_39696_ = new ResourceLocation("item/empty_armor_slot_boots");
    public static final ResourceLocation f_39697_ = new ResourceLocation("item/empty_armor_slot_shield");
    /**
     * Holds only texture names and cannot be built, unlike the game's class, which is a real menu.
     */
    private InventoryMenu() {}
}
