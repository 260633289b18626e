// Stand-in for the game's BehaviorUtils: plain, with only what the mod calls.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class BehaviorUtils {
    // Thrown to the position: with no flight here, it lands there, marked as thrown by the entity.
    public static void m_22613_(LivingEntity thrower, ItemStack stack, Vec3 to) {
        ItemEntity it = new ItemEntity(thrower.m_9236_(), to.f_82479_, to.f_82480_, to.f_82481_, stack);
        it.setOwner(thrower);
        thrower.m_9236_().m_7967_(it);
    }
}
