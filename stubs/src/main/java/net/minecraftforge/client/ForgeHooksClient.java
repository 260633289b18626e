// Stand-in for the game's ForgeHooksClient: plain, with only what the mod calls.
package net.minecraftforge.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class ForgeHooksClient {
    public static String getArmorTexture(Entity entity, ItemStack stack, String texture, EquipmentSlot slot, String type) { return texture; }
}
