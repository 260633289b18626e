// Stand-in for the game's SwordItem: plain, with only what the mod calls.
package net.minecraft.world.item;

public class SwordItem extends TieredItem {
    public SwordItem(float damage, Properties p) { super(damage, p); }
}
