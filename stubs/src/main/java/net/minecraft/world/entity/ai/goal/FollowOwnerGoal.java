// Stand-in for the game's FollowOwnerGoal: plain, with only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.TamableAnimal;

public class FollowOwnerGoal extends Goal {
    public FollowOwnerGoal(TamableAnimal mob, double speed, float startDistance, float stopDistance, boolean canFly) {}
    public boolean m_8036_() { return false; }
}
