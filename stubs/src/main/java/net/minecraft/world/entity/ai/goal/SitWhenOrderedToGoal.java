// Stand-in for the game's SitWhenOrderedToGoal: plain, with only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.TamableAnimal;

// Ordered to sit: she stops and takes the sitting pose until the order is lifted.
public class SitWhenOrderedToGoal extends Goal {
    private final TamableAnimal mob;

    public SitWhenOrderedToGoal(TamableAnimal mob) { this.mob = mob; m_7021_(EnumSet.of(Flag.MOVE, Flag.JUMP)); }
    public boolean m_8036_() { return mob.m_21827_(); }
    public void m_8056_() { mob.m_21573_().m_26573_(); mob.m_21837_(true); }
    public void m_8041_() { mob.m_21837_(false); }
}
