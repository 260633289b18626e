// Stand-in for the game's LookControl: plain, with only what the mod calls.
package net.minecraft.world.entity.ai.control;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    @Nullable public Vec3 wanted;

    public void m_24960_(Entity e, float yawSpeed, float pitchSpeed) { wanted = e.m_146892_(); }
    public void m_148051_(Entity e) { wanted = e.m_146892_(); }
    public void m_24946_(double x, double y, double z) { wanted = new Vec3(x, y, z); }
}
