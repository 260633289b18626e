// Stand-in for the game's Blocks: plain, with only what the mod calls.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Only a few blocks exist in this stub, kept in a plain map that byId reads; the game registers
 * every vanilla block in its block registry.
 */
public class Blocks {
    private static final Map<ResourceLocation, Block> BY_ID = new HashMap<>();
    public static final Block AIR = reg(new Block("air", "", 0, false, false));
    public static final Block f_50034_ = reg(new Block("grass", "", 0, false, false));
    public static final Block f_50065_ = reg(new Block("note_block", "axe", 0.8f, false, true));
    public static final Block f_50131_ = reg(new Block("jukebox", "axe", 2, false, true));
    // Blocks the tests use that the mod never names; reached through byId.
    static {
        reg(new Block("stone", "pickaxe", 1.5f, true, true));
        reg(new Block("dirt", "shovel", 0.5f, false, true));
        reg(new Block("poppy", "", 0, false, false));
        reg(new BedBlock("red_bed"));
        reg(new BedBlock("white_bed"));
        reg(new Block("chest", "axe", 2.5f, false, true) {
            @Override
            public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new ChestBlockEntity(pos, state); }
        });
    }
    private static Block reg(Block b) { BY_ID.put(b.id, b); return b; }
    // "minecraft:chest" or "chest"; null when unknown.
    public static Block byId(String id) { return BY_ID.get(new ResourceLocation(id)); }
}
