// Stand-in for the game's Player: plain, with only what the mod calls.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";
    public static final EntityType<Player> TYPE = EntityType.vanilla("player", (t, l) -> null, 0.6f, 1.8f);
    public final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    public final List<Component> messages = new ArrayList<>();
    @Nullable
    public AbstractContainerMenu f_36096_;

    // As on an offline server, a player's UUID follows from the name.
    protected Player(Level level, String name) { super(TYPE, level); this.name = name; uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()); }

    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    @Override
    public Component m_5446_() { return Component.literal(name); }
    public void m_5661_(Component message, boolean actionBar) { messages.add(message); }
    public void m_213846_(Component message) { messages.add(message); }
    /**
     * Always true, where the game bars harm between teammates when friendly fire is off.
     */
    public boolean m_7099_(Player other) { return true; }
    /**
     * Leaves no menu at all, where the game falls back to the player's own inventory menu.
     */
    public void m_6915_() { f_36096_ = null; }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) { return inventory.m_8020_(inventory.slotOf(slot)); }
    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { inventory.m_6836_(inventory.slotOf(slot), stack); }
}
