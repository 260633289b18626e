// Stand-in for the game's TargetGoal: plain, with only what the mod calls.
package net.minecraft.world.entity.ai.goal.target;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

// Keeps the mob's target while it lives within follow range; stopping clears it.
public abstract class TargetGoal extends Goal {
    protected final Mob f_26135_;

    public TargetGoal(Mob mob, boolean mustSee) { f_26135_ = mob; }
    protected double followRange() { return f_26135_.attribute(Attributes.f_22277_); }
    public boolean m_8045_() {
        LivingEntity t = f_26135_.m_5448_();
        if (t == null || !t.m_6084_()) return false;
        double r = followRange();
        return f_26135_.m_20280_(t) <= r * r;
    }
    public void m_8041_() { f_26135_.m_6710_(null); }
    // Whether the mob may turn on t: alive, not itself and, for a pet, not its owner.
    protected boolean canAttack(@Nullable LivingEntity t) { return t != null && t != f_26135_ && t.m_6084_() && !(f_26135_ instanceof TamableAnimal a && a.m_21830_(t)); }
}
