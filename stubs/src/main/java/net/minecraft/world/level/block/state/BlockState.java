// Stand-in for the game's BlockState: plain, with only what the mod calls.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState {
    private final Block block;
    private final Map<Property<?>, Object> values;
    public BlockState(Block block) { this(block, Map.of()); }
    private BlockState(Block block, Map<Property<?>, Object> values) { this.block = block; this.values = values; }
    public Block m_60734_() { return block; }
    public boolean m_60713_(Block b) { return block == b; }
    public boolean m_60795_() { return block == Blocks.AIR; }
    public boolean m_204336_(TagKey<Block> tag) { return tag.contains(block.id); }
    @SuppressWarnings("unchecked")
    public <T> T m_61143_(Property<T> p) { return (T) values.getOrDefault(p, p.defaultValue); }
    // This state with one property changed.
    public <T> BlockState with(Property<T> p, T value) {
        // A fresh object each call, so equal states aren't ==, unlike the game's shared instances.
        Map<Property<?>, Object> m = new HashMap<>(values);
        m.put(p, value);
        return new BlockState(block, m);
    }
    public boolean m_155947_() { return block.newBlockEntity(null, this) != null; }
    public boolean m_60834_() { return block.needsTool; }
    public float m_60800_(Level level, BlockPos pos) { return block.hardness; }
    public SoundType m_60827_() { return SoundType.DEFAULT; }
    /**
     * Empty here; the game passes this to the block, which may drop experience.
     */
    public void m_222967_(ServerLevel level, BlockPos pos, ItemStack tool, boolean dropXp) {}
}
