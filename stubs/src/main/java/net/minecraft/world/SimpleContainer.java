// Stand-in for the game's SimpleContainer: plain, with only what the mod calls.
package net.minecraft.world;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.HopperBlockEntity;

public class SimpleContainer implements Container {
    private final ItemStack[] items;
    public SimpleContainer(int size) { items = new ItemStack[size]; Arrays.fill(items, ItemStack.f_41583_); }
    @Override
    public int m_6643_() { return items.length; }
    @Override
    public ItemStack m_8020_(int i) { return i >= 0 && i < items.length ? items[i] : ItemStack.f_41583_; }
    @Override
    public void m_6836_(int i, ItemStack s) { items[i] = s; m_6596_(); }
    // Adds a copy of the stack, merging onto like stacks first; returns what did not fit.
    public ItemStack m_19173_(ItemStack stack) {
        ItemStack left = HopperBlockEntity.m_59326_(null, this, stack.m_41777_(), null);
        m_6596_();
        return left;
    }
    // Whether any of the stack would fit.
    public boolean m_19183_(ItemStack stack) {
        for (ItemStack in : items)
            if (in.m_41619_() || in.sameItem(stack) && in.m_41613_() < limitFor(in)) return true;
        return false;
    }
    @Override
    public String toString() { return Arrays.toString(items); }
}
