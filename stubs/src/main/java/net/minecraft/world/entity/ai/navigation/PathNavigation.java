// Stand-in for the game's PathNavigation: plain, with only what the mod calls.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    public final Mob mob;
    @Nullable public Entity targetEntity;
    @Nullable public Vec3 targetPos;
    public double speed;

    public PathNavigation(Mob mob) { this.mob = mob; }
    public void m_26573_() { targetEntity = null; targetPos = null; }
    public boolean m_26519_(double x, double y, double z, double speed) { targetEntity = null; targetPos = new Vec3(x, y, z); this.speed = speed; return true; }
    public boolean m_5624_(Entity target, double speed) { targetEntity = target; targetPos = null; this.speed = speed; return true; }
}
