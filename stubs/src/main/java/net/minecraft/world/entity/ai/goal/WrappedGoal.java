// Stand-in for the game's WrappedGoal: plain, with only what the mod calls.
package net.minecraft.world.entity.ai.goal;

public class WrappedGoal {
    final int priority;
    final Goal goal;
    boolean running;

    WrappedGoal(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
    public Goal m_26015_() { return goal; }
}
