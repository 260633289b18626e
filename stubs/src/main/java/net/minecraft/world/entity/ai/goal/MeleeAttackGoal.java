// Stand-in for the game's MeleeAttackGoal: plain, with only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followUnseen) {}
    public boolean m_8036_() { return false; }
}
