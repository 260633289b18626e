// Stand-in for the game's WrappedGoal: plain, with only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.Collections;

public class WrappedGoal {
    final int priority;
    final Goal goal;
    boolean running;

    WrappedGoal(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
    public Goal m_26015_() { return goal; }
    boolean shares(WrappedGoal o) { return !Collections.disjoint(goal.flags, o.goal.flags); }
    void stop() { running = false; goal.m_8041_(); }
}
