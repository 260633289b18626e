// Stand-in for the game's SitWhenOrderedToGoal: plain, with only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.TamableAnimal;

public class SitWhenOrderedToGoal extends Goal {
    public SitWhenOrderedToGoal(TamableAnimal mob) {}
    public boolean m_8036_() { return false; }
}
