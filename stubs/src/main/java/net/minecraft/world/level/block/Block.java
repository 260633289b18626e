// Stand-in for the game's Block: plain, with only what the mod calls.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class Block {
    public final ResourceLocation id;
    // Mining: the tool kind that suits it ("pickaxe", "axe", "shovel", or ""), hardness, and whether it
    // drops only to that tool. Solid blocks stop entities; air, grass and flowers don't.
    public final String tool;
    public final float hardness;
    public final boolean needsTool, solid;
    private final BlockState defaultState = new BlockState(this);
    public Block(String id, String tool, float hardness, boolean needsTool, boolean solid) {
        this.id = new ResourceLocation(id); this.tool = tool; this.hardness = hardness; this.needsTool = needsTool; this.solid = solid;
    }
    public BlockState defaultState() { return defaultState; }
    // The properties its states take, by name in a command's [name=value,...].
    public List<Property<?>> properties() { return List.of(); }
    // The block entity a placed block of this kind holds (chests, barrels), or null.
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return null; }
    public Item asItem() {
        Item i = Items.byId(id);
        return i != null ? i : Items.register(id, new Item(new Item.Properties()));
    }
    // What breaking the block yields: one of its own item.
    public static List<ItemStack> m_49874_(BlockState state, ServerLevel level, BlockPos pos, BlockEntity be, Entity breaker, ItemStack tool) {
        List<ItemStack> drops = new ArrayList<>();
        if (!state.m_60795_() && (!state.m_60834_() || tool.m_41735_(state))) drops.add(new ItemStack(state.m_60734_()));
        return drops;
    }
}
