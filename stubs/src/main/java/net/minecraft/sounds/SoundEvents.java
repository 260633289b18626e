// Stand-in for the game's SoundEvents: plain, with only what the mod calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11687_ = of("entity.arrow.shoot");
    public static final SoundEvent f_11747_ = of("block.chest.close");
    public static final SoundEvent f_11749_ = of("block.chest.open");
    public static final SoundEvent f_12314_ = of("entity.player.attack.strong");
    public static final SoundEvent f_12346_ = of("item.shield.block");

    private static SoundEvent of(String id) { return SoundEvent.m_262824_(new ResourceLocation(id)); }
}
