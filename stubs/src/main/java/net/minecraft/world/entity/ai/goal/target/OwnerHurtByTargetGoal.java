// Stand-in for the game's OwnerHurtByTargetGoal: plain, with only what the mod calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

// A pet not sitting targets its owner's last attacker, when it wants to attack that one (m_7757_).
public class OwnerHurtByTargetGoal extends TargetGoal {
    private final TamableAnimal pet;

    public OwnerHurtByTargetGoal(TamableAnimal mob) { super(mob, false); pet = mob; m_7021_(EnumSet.of(Flag.TARGET)); }
    // The one of the owner's fights that the pet joins.
    protected LivingEntity foe(LivingEntity owner) { return owner.m_21188_(); }
    public boolean m_8036_() {
        LivingEntity owner = pet.m_269323_();
        return owner != null && !pet.m_21827_() && canAttack(foe(owner)) && pet.m_7757_(foe(owner), owner);
    }
    public void m_8056_() { pet.m_6710_(foe(pet.m_269323_())); }
}
