// Stand-in for the game's DefaultRandomPos: plain, with only what the mod calls.
package net.minecraft.world.entity.ai.util;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class DefaultRandomPos {
    // A spot `range` blocks straight away from `from`, or null when standing on it.
    public static Vec3 m_148407_(PathfinderMob mob, int range, int vertical, Vec3 from) {
        Vec3 p = mob.m_20182_();
        double dx = p.f_82479_ - from.f_82479_, dz = p.f_82481_ - from.f_82481_, len = Math.sqrt(dx * dx + dz * dz);
        return len < 1.0E-4 ? null : new Vec3(p.f_82479_ + dx / len * range, p.f_82480_, p.f_82481_ + dz / len * range);
    }
}
