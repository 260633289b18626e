// Stand-in for the game's FollowOwnerGoal: plain, with only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

// Walks to an owner farther than the start distance until within the stop distance.
public class FollowOwnerGoal extends Goal {
    private final TamableAnimal mob;
    private final double speed;
    private final float start, stop;
    private int repath;

    public FollowOwnerGoal(TamableAnimal mob, double speed, float startDistance, float stopDistance, boolean canFly) {
        this.mob = mob; this.speed = speed; start = startDistance; stop = stopDistance;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }
    private boolean beyond(float d) { LivingEntity o = mob.m_269323_(); return o != null && !mob.m_21827_() && mob.m_20280_(o) > d * d; }
    public boolean m_8036_() { return beyond(start); }
    public boolean m_8045_() { return beyond(stop); }
    public void m_8056_() { repath = 0; }
    public void m_8041_() { mob.m_21573_().m_26573_(); }
    public void m_8037_() {
        LivingEntity o = mob.m_269323_();
        if (o == null) return;
        mob.m_21563_().m_148051_(o);
        if (--repath <= 0) { repath = 10; mob.m_21573_().m_5624_(o, speed); }
    }
}
