// Stand-in for the game's ProjectileUtil: plain, with only what the mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class ProjectileUtil {
    // An arrow at the shooter's eyes, not yet in the level.
    public static AbstractArrow m_37300_(LivingEntity shooter, ItemStack arrowStack, float velocity) {
        Arrow a = Arrow.TYPE.m_20615_(shooter.m_9236_());
        a.m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
        return a;
    }
}
