// Stand-in for the game's EnchantmentHelper: plain, with only what the mod calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.LivingEntity;

public class EnchantmentHelper {
    // No enchantments exist in the stand-in.
    public static int m_44926_(LivingEntity entity) { return 0; }
}
