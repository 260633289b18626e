// Stand-in for the game's RandomizableContainerBlockEntity: plain, with only what the mod calls.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

// The 27 slots of a chest or barrel.
public abstract class RandomizableContainerBlockEntity extends BlockEntity implements Container {
    private final ItemStack[] items = new ItemStack[27];
    protected RandomizableContainerBlockEntity(BlockPos pos, BlockState state) { super(pos, state); Arrays.fill(items, ItemStack.f_41583_); }
    @Override
    public int m_6643_() { return items.length; }
    @Override
    public ItemStack m_8020_(int i) { return items[i]; }
    @Override
    public void m_6836_(int i, ItemStack s) { items[i] = s; }
}
