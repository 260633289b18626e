// Stand-in for the game's ForgeEventFactory: plain, with only what the mod calls.
package net.minecraftforge.event;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ForgeEventFactory {
    // Whether a mob may break the block: always allowed here.
    public static boolean onEntityDestroyBlock(LivingEntity entity, BlockPos pos, BlockState state) { return true; }
}
