// Stand-in for the game's TridentItem: plain, with only what the mod calls.
package net.minecraft.world.item;

public class TridentItem extends Item {
    public TridentItem(Properties p) { super(p); }
}
