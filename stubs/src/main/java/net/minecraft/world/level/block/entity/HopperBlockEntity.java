// Stand-in for the game's HopperBlockEntity: plain, with only what the mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class HopperBlockEntity extends BlockEntity {
    public HopperBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }
    // Moves stack into `to`: first onto stacks of the same item, then into empty slots. The stack
    // shrinks by what went in; what is left is returned (empty when all of it fit).
    public static ItemStack m_59326_(Container from, Container to, ItemStack stack, Direction side) {
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = 0; i < to.m_6643_() && !stack.m_41619_(); i++) {
                ItemStack in = to.m_8020_(i);
                if (pass == 0 && !in.m_41619_() && in.sameItem(stack)) {
                    int n = Math.min(stack.m_41613_(), to.limitFor(in) - in.m_41613_());
                    if (n > 0) { in.grow(n); stack.m_41774_(n); }
                } else if (pass == 1 && in.m_41619_()) {
                    to.m_6836_(i, stack.m_41620_(to.limitFor(stack)));
                }
            }
        }
        return stack.m_41619_() ? ItemStack.f_41583_ : stack;
    }
    // The container (chest or barrel) at pos, or null.
    public static Container m_59390_(Level level, BlockPos pos) { return level.m_7702_(pos) instanceof Container c ? c : null; }
}
