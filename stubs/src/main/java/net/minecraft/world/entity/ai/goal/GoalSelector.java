// Stand-in for the game's GoalSelector: plain, with only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public class GoalSelector {
    final List<WrappedGoal> goals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) { goals.add(new WrappedGoal(priority, goal)); }
    public Stream<WrappedGoal> m_25386_() { return goals.stream().filter(g -> g.running); }
}
