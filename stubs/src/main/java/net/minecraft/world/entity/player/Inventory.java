// Stand-in for the game's Inventory: plain, with only what the mod calls.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

// Slots 0-35 main (0-8 hotbar), 36-39 armour (feet to head), 40 offhand.
public class Inventory implements Container {
    public final Player f_35978_;
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(41, ItemStack.f_41583_));
    public int selected;

    public Inventory(Player player) { f_35978_ = player; }

    int slotOf(EquipmentSlot s) {
        return s == EquipmentSlot.MAINHAND ? selected : s == EquipmentSlot.OFFHAND ? 40 : 36 + s.m_20749_();
    }

    /**
     * Puts the whole stack into the first empty main slot only; the game first tops up matching
     * stacks.
     */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        for (int i = 0; i < 36; i++) if (items.get(i).m_41619_()) {
            items.set(i, stack.m_41777_());
            stack.m_41774_(stack.m_41613_());
            return true;
        }
        return false;
    }

    public boolean m_36063_(ItemStack stack) { return m_18947_(stack.m_41720_()) > 0; }

    public int m_6643_() { return items.size(); }
    public ItemStack m_8020_(int i) { return items.get(i); }
    public void m_6836_(int i, ItemStack stack) { items.set(i, stack); }
}
