// Stand-in for the game's HurtByTargetGoal: plain, with only what the mod calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;

// Targets the mob's last attacker (forgotten 100 ticks after its hit).
public class HurtByTargetGoal extends TargetGoal {
    public HurtByTargetGoal(PathfinderMob mob) { super(mob, true); m_7021_(EnumSet.of(Flag.TARGET)); }
    public boolean m_8036_() { return canAttack(f_26135_.m_21188_()); }
    public void m_8056_() { f_26135_.m_6710_(f_26135_.m_21188_()); }
}
