// Stand-in for the game's MeleeAttackGoal: plain, with only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

// Walks to the living target and hits it through m_7327_ every 20 ticks while within reach.
public class MeleeAttackGoal extends Goal {
    private final PathfinderMob mob;
    private final double speed;
    private int cooldown, repath;

    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followUnseen) { this.mob = mob; this.speed = speed; m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK)); }
    public boolean m_8036_() { LivingEntity t = mob.m_5448_(); return t != null && t.m_6084_(); }
    public void m_8056_() { mob.m_21561_(true); cooldown = repath = 0; }
    public void m_8041_() { mob.m_21561_(false); mob.m_21573_().m_26573_(); }
    public void m_8037_() {
        LivingEntity t = mob.m_5448_();
        if (t == null) return;
        mob.m_21563_().m_24960_(t, 30, 30);
        if (--repath <= 0) { repath = 10; mob.m_21573_().m_5624_(t, speed); }
        // Reach: twice her width, squared, plus the target's width.
        double reach = mob.width * 2 * mob.width * 2 + t.width;
        if (--cooldown <= 0 && mob.m_20280_(t) <= reach) {
            cooldown = 20;
            mob.m_6674_(InteractionHand.MAIN_HAND);
            mob.m_7327_(t);
        }
    }
}
