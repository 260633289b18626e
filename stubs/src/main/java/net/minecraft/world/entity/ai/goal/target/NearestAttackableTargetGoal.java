// Stand-in for the game's NearestAttackableTargetGoal: plain, with only what the mod calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

// Targets the nearest living entity of the class within follow range that passes the filter.
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> type;
    private final Predicate<LivingEntity> filter;
    private T found;

    public NearestAttackableTargetGoal(Mob mob, Class<T> type, int interval, boolean mustSee, boolean mustReach, Predicate<LivingEntity> filter) {
        super(mob, mustSee); this.type = type; this.filter = filter; m_7021_(EnumSet.of(Flag.TARGET));
    }
    public boolean m_8036_() {
        found = f_26135_.m_9236_().m_6443_(type, f_26135_.m_20191_().m_82400_(followRange()), e -> canAttack(e) && filter.test(e))
                .stream().min(Comparator.comparingDouble(e -> e.m_20280_(f_26135_))).orElse(null);
        return found != null;
    }
    public void m_8056_() { f_26135_.m_6710_(found); }
}
