// Stand-in for the game's OwnerHurtTargetGoal: plain, with only what the mod calls.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.TamableAnimal;

public class OwnerHurtTargetGoal extends TargetGoal {
    public OwnerHurtTargetGoal(TamableAnimal mob) { super(mob, false); }
    public boolean m_8036_() { return false; }
}
