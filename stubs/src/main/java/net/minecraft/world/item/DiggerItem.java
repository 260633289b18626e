// Stand-in for the game's DiggerItem: plain, with only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.world.level.block.state.BlockState;

public class DiggerItem extends TieredItem {
    // The tool kind ("pickaxe", "axe", "shovel") a block names as the one that mines it.
    public final String kind;
    public final float speed;
    public DiggerItem(String kind, float speed, float damage, Properties p) { super(damage, p); this.kind = kind; this.speed = speed; }
    @Override
    public float destroySpeed(BlockState state) { return correctToolFor(state) ? speed : 1; }
    @Override
    public boolean correctToolFor(BlockState state) { return kind.equals(state.m_60734_().tool); }
}
