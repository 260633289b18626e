// Stand-in for the game's AbstractContainerMenu: plain, with only what the mod calls.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    public final MenuType<?> menuType;
    public final int f_38840_;
    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.menuType = menuType; f_38840_ = containerId; }
    protected Slot m_38897_(Slot slot) { f_38839_.add(slot); return slot; }
    // Shift-click on slot index: the stack moved, or empty when nothing moved.
    public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }
    public boolean m_6875_(Player player) { return true; }
    public boolean m_6366_(Player player, int id) { return false; }
    // Moves the stack into slots [start, end) (backwards when reverse): onto like stacks first, then
    // into empty slots that accept it. True when any of it moved.
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
                Slot s = f_38839_.get(reverse ? end - 1 - k : start + k);
                ItemStack in = s.m_7993_();
                int room = Math.min(s.m_6641_(), stack.getMaxStackSize());
                if (pass == 0 && !in.m_41619_() && in.sameItem(stack) && in.m_41613_() < room) {
                    int n = Math.min(stack.m_41613_(), room - in.m_41613_());
                    in.grow(n); stack.m_41774_(n); s.m_6654_(); moved = true;
                } else if (pass == 1 && in.m_41619_() && s.m_5857_(stack)) {
                    s.m_5852_(stack.m_41620_(room)); moved = true;
                }
            }
        }
        return moved;
    }
}
