// Stand-in for the game's PathNavigation: plain, with only what the mod calls.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

// No pathfinding: each tick the mob steps straight toward its goal, speed times its movement speed.
public class PathNavigation {
    public final Mob mob;
    @Nullable public Entity targetEntity;
    @Nullable public Vec3 targetPos;
    public double speed;

    public PathNavigation(Mob mob) { this.mob = mob; }
    public void m_26573_() { targetEntity = null; targetPos = null; }
    public boolean m_26519_(double x, double y, double z, double speed) { targetEntity = null; targetPos = new Vec3(x, y, z); this.speed = speed; return true; }
    public boolean m_5624_(Entity target, double speed) { targetEntity = target; targetPos = null; this.speed = speed; return true; }

    // Arrives on a spot; stops a block short of an entity (or when it is gone).
    public void tick() {
        if (targetEntity != null && !targetEntity.m_6084_()) m_26573_();
        if (targetEntity == null && targetPos == null || mob.m_20159_()) return;
        Vec3 at = mob.m_20182_(), to = targetEntity != null ? targetEntity.m_20182_() : targetPos, d = to.m_82546_(at);
        double left = Math.sqrt(d.m_82526_(d)) - (targetEntity != null ? 1 : 0), step = speed * mob.attribute(Attributes.f_22279_);
        if (left <= step) m_26573_();
        if (left > 0) { Vec3 p = at.m_82549_(d.m_82541_().m_82490_(Math.min(step, left))); mob.m_6034_(p.f_82479_, p.f_82480_, p.f_82481_); }
    }
}
