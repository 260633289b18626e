// Stand-in for the game's ItemEntity: plain, with only what the mod calls.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    static final EntityType<ItemEntity> TYPE = EntityType.vanilla("item", ItemEntity::new, 0.25f, 0.25f);
    private ItemStack stack = ItemStack.f_41583_;
    private Entity owner;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) { this(TYPE, level); m_6034_(x, y, z); this.stack = stack; }
    public ItemStack m_32055_() { return stack; }
    public void m_32045_(ItemStack stack) { this.stack = stack; }
    /**
     * Never reports a pickup delay, unlike the game, where this is true while the delay counts
     * down.
     */
    public boolean m_32063_() { return false; }
    public Entity m_19749_() { return owner; }
    public void setOwner(Entity owner) { this.owner = owner; }
}
