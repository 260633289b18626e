// Stand-in for the game's ItemStack: plain, with only what the mod calls.
package net.minecraft.world.item;

import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(Items.AIR, 0);
    private final Item item;
    private int count, damage;
    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Block block) { this(block.asItem(), 1); }
    public ItemStack(Item item, int count) { this.item = item == null ? Items.AIR : item; this.count = count; }
    public boolean m_41619_() { return this == f_41583_ || item == Items.AIR || count <= 0; }
    public Item m_41720_() { return m_41619_() ? Items.AIR : item; }
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void setCount(int n) { if (this != f_41583_) count = n; }
    public void grow(int n) { setCount(count + n); }
    public void m_41774_(int n) { grow(-n); }
    public int getMaxStackSize() { return item.maxStackSize; }
    public ItemStack m_41777_() { return m_255036_(count); }
    public ItemStack m_255036_(int n) {
        if (m_41619_()) return f_41583_;
        ItemStack s = new ItemStack(item, n);
        s.damage = damage;
        return s;
    }
    public ItemStack m_41620_(int n) {
        int k = Math.min(n, m_41613_());
        ItemStack s = m_255036_(k);
        m_41774_(k);
        return s;
    }
    public boolean m_150930_(Item i) { return m_41720_() == i; }
    public boolean m_204117_(TagKey<Item> t) { return !m_41619_() && t.contains(item.id); }
    // Same item and wear, so the two may share one stack.
    public boolean sameItem(ItemStack o) {
        return m_41720_() == o.m_41720_() && damage == o.damage;
    }
    public boolean m_41614_() { return m_41720_().edible; }
    public boolean m_41790_() { return false; }
    public int m_41773_() { return damage; }
    // Wears the stack; when it breaks, onBroken runs and the stack shrinks by one. Creative players spare it.
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        // Also wears stacks on the client side, which the game leaves alone, and makes no
        // unbreaking roll.
        if (m_41619_() || item.maxDamage <= 0 || entity instanceof Player p && p.m_150110_().f_35937_) return;
        damage += amount;
        if (damage >= item.maxDamage) { onBroken.accept(entity); m_41774_(1); damage = 0; }
    }
    public float m_41691_(BlockState state) { return item.destroySpeed(state); }
    public boolean m_41735_(BlockState state) { return item.correctToolFor(state); }
    public boolean canEquip(EquipmentSlot slot, Entity entity) { return LivingEntity.m_147233_(this) == slot; }
    public CompoundTag m_41739_(CompoundTag t) {
        t.m_128359_("id", String.valueOf(m_41720_().id));
        t.m_128344_("Count", (byte) m_41613_());
        // Damage sits at the top level here, while the game keeps it inside the stack's tag.
        if (damage > 0) t.m_128405_("Damage", damage);
        return t;
    }
    public static ItemStack m_41712_(CompoundTag t) {
        Item i = Items.byId(t.m_128461_("id"));
        if (i == null) return f_41583_;
        ItemStack s = new ItemStack(i, t.m_128445_("Count"));
        s.damage = t.m_128451_("Damage");
        return s;
    }
    @Override
    public String toString() { return m_41613_() + " " + m_41720_(); }
}
