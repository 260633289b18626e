// Stand-in for the game's HurtByTargetGoal: plain, with only what the mod calls.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    public HurtByTargetGoal(PathfinderMob mob) { super(mob, true); }
    public boolean m_8036_() { return false; }
}
