// Stand-in for the game's PanicGoal: plain, with only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class PanicGoal extends Goal {
    public PanicGoal(PathfinderMob mob, double speed) {}
    public boolean m_8036_() { return false; }
}
