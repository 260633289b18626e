// Stand-in for the game's AbstractArrow: plain, with only what the mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AbstractArrow extends Entity {
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {}
}
