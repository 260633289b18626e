// Stand-in for the game's Container: plain, with only what the mod calls.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface Container {
    int m_6643_();
    ItemStack m_8020_(int slot);
    void m_6836_(int slot, ItemStack stack);
    default int maxStackSize() { return 64; }
    // How many of the stack's item one slot holds.
    default int limitFor(ItemStack stack) { return Math.min(stack.getMaxStackSize(), maxStackSize()); }
    default boolean m_7983_() {
        for (int i = 0; i < m_6643_(); i++) if (!m_8020_(i).m_41619_()) return false;
        return true;
    }
    // Takes up to count from the slot.
    default ItemStack m_7407_(int slot, int count) {
        ItemStack s = m_8020_(slot).m_41620_(count);
        if (!s.m_41619_()) m_6596_();
        return s;
    }
    // Empties the slot and returns what it held.
    default ItemStack m_8016_(int slot) {
        ItemStack s = m_8020_(slot);
        m_6836_(slot, ItemStack.f_41583_);
        return s;
    }
    default void m_6596_() {}
    default boolean m_6542_(Player player) { return true; }
    default void m_6211_() { for (int i = 0; i < m_6643_(); i++) m_6836_(i, ItemStack.f_41583_); }
    // Total count of the item over all slots.
    default int m_18947_(Item item) {
        int n = 0;
        for (int i = 0; i < m_6643_(); i++) if (m_8020_(i).m_150930_(item)) n += m_8020_(i).m_41613_();
        return n;
    }
}
