// Stand-in for the game's OwnerHurtTargetGoal: plain, with only what the mod calls.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

// As OwnerHurtByTargetGoal, for the last mob the owner hurt.
public class OwnerHurtTargetGoal extends OwnerHurtByTargetGoal {
    public OwnerHurtTargetGoal(TamableAnimal mob) { super(mob); }
    @Override
    protected LivingEntity foe(LivingEntity owner) { return owner.lastHurtMob(); }
}
