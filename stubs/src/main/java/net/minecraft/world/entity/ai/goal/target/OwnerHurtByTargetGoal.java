// Stand-in for the game's OwnerHurtByTargetGoal: plain, with only what the mod calls.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.TamableAnimal;

public class OwnerHurtByTargetGoal extends TargetGoal {
    public OwnerHurtByTargetGoal(TamableAnimal mob) { super(mob, false); }
    public boolean m_8036_() { return false; }
}
