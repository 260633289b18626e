// Stand-in for the game's ShieldItem: plain, with only what the mod calls.
package net.minecraft.world.item;

public class ShieldItem extends Item {
    public ShieldItem(Properties p) { super(p); }
}
