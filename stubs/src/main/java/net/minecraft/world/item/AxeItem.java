// Stand-in for the game's AxeItem: plain, with only what the mod calls.
package net.minecraft.world.item;

public class AxeItem extends DiggerItem {
    public AxeItem(float speed, float damage, Properties p) { super("axe", speed, damage, p); }
}
