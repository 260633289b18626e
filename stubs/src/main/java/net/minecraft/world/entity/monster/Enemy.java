// Stand-in for the game's Enemy: plain, with only what the mod calls.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
