// Stand-in for the game's Slot: plain, with only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container container;
    // slot: index in the container.
    public final int slot;
    public final int f_40220_, f_40221_;
    public Slot(Container container, int slot, int x, int y) { this.container = container; this.slot = slot; f_40220_ = x; f_40221_ = y; }
    public int m_6641_() { return container.maxStackSize(); }
    public boolean m_5857_(ItemStack stack) { return true; }
    public boolean m_6657_() { return !m_7993_().m_41619_(); }
    public ItemStack m_7993_() { return container.m_8020_(slot); }
    public void m_5852_(ItemStack stack) { container.m_6836_(slot, stack); m_6654_(); }
    public void m_6654_() { container.m_6596_(); }
    /**
     * Ignores both names and returns the slot unchanged, unlike Forge, which keeps them as the
     * icon of an empty slot.
     */
    public Slot setBackground(ResourceLocation atlas, ResourceLocation sprite) { return this; }
}
