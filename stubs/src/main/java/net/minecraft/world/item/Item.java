// Stand-in for the game's Item: plain, with only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class Item {
    // Set by Items.register (vanilla items) or at the registry step (the mod's items).
    public ResourceLocation id;
    public final int maxStackSize, maxDamage;
    public final boolean edible;
    public Item(Properties p) {
        maxStackSize = p.durability > 0 ? 1 : p.stack; maxDamage = p.durability; edible = p.food;
    }
    public boolean m_41475_() { return false; }
    // Melee damage the item adds to its holder's attack; mining speed and tool fitness for a block.
    public float attackDamage() { return 0; }
    public float destroySpeed(BlockState state) { return 1; }
    public boolean correctToolFor(BlockState state) { return false; }
    @Override
    public String toString() { return String.valueOf(id); }
    public static class Properties {
        int stack = 64, durability;
        boolean food;
        public Properties m_41487_(int max) { stack = max; return this; }
        public Properties durability(int max) { durability = max; return this; }
        public Properties food() { food = true; return this; }
    }
}
