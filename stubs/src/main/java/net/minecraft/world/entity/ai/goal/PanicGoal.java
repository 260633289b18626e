// Stand-in for the game's PanicGoal: plain, with only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

// While the mob has a last attacker (kept 100 ticks) or burns (a fire hit within 100 ticks), it runs to a spot 5 blocks
// off in a random direction.
public class PanicGoal extends Goal {
    private final PathfinderMob mob;
    private final double speed;

    public PanicGoal(PathfinderMob mob, double speed) { this.mob = mob; this.speed = speed; m_7021_(EnumSet.of(Flag.MOVE)); }
    public boolean m_8036_() { return mob.m_21188_() != null || mob.f_19797_ - mob.lastFireTick < 100; }
    public boolean m_8045_() { return mob.m_21573_().targetPos != null; }
    public void m_8056_() {
        Vec3 to = mob.m_20182_().m_82549_(Vec3.m_82498_(0, (float) Math.random() * 360).m_82490_(5));
        mob.m_21573_().m_26519_(to.f_82479_, to.f_82480_, to.f_82481_, speed);
    }
}
