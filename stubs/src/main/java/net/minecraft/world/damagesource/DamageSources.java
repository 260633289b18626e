// Stand-in for the game's DamageSources: plain, with only what the mod calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource m_269075_(Player p) { return new DamageSource("player_attack", p, p, null); }
    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource("mob_attack", mob, mob, null); }
    public DamageSource m_269064_() { return new DamageSource("starve", null, null, null); }
}
