// Stand-in for the game's DyeableLeatherItem: plain, with only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

public interface DyeableLeatherItem {
    // The colour in the stack's display tag, or the undyed leather brown.
    default int m_41121_(ItemStack stack) {
        CompoundTag d = stack.tag == null ? null : stack.tag.m_128469_("display");
        return d != null && d.m_128441_("color") ? d.m_128451_("color") : 0xA06540;
    }
}
