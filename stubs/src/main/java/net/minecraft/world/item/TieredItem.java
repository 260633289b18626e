// Stand-in for the game's TieredItem: plain, with only what the mod calls.
package net.minecraft.world.item;

public class TieredItem extends Item {
    public final float damage;
    public TieredItem(float damage, Properties p) { super(p); this.damage = damage; }
    @Override
    public float attackDamage() { return damage; }
}
