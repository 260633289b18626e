// Stand-in for the game's Husk: plain, with only what the mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Husk extends Monster {
    public Husk(EntityType<? extends Husk> type, Level level) { super(type, level); }
}
