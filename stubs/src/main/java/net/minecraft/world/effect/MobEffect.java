// Stand-in for the game's MobEffect: plain, with only what the mod calls.
package net.minecraft.world.effect;

public class MobEffect {
}
