// Stand-in for the game's DyeableLeatherItem: plain, with only what the mod calls.
package net.minecraft.world.item;

public interface DyeableLeatherItem {
    int m_41121_(ItemStack stack);
}
