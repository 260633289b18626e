// Stand-in for the game's BowItem: plain, with only what the mod calls.
package net.minecraft.world.item;

public class BowItem extends Item {
    public BowItem(Properties p) { super(p); }
}
