// Stand-in for the game's GoalSelector: plain, with only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public class GoalSelector {
    final List<WrappedGoal> goals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) { goals.add(new WrappedGoal(priority, goal)); }
    public Stream<WrappedGoal> m_25386_() { return goals.stream().filter(g -> g.running); }

    // One AI step: running goals that can no longer continue stop; a goal starts when no running goal
    // of a lower or equal priority number holds one of its flags and it can be used, displacing the
    // running goals (of higher numbers) that hold its flags; then the running goals tick.
    public void tick() {
        for (WrappedGoal g : goals) if (g.running && !g.goal.m_8045_()) g.stop();
        for (WrappedGoal g : goals) {
            if (g.running || goals.stream().anyMatch(r -> r.running && r.priority <= g.priority && r.shares(g)) || !g.goal.m_8036_()) continue;
            for (WrappedGoal r : goals) if (r.running && r.shares(g)) r.stop();
            g.running = true;
            g.goal.m_8056_();
        }
        for (WrappedGoal g : goals) if (g.running) g.goal.m_8037_();
    }
}
