// Stand-in for the game's Level: plain, with only what the mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

// A world: its entities by id, the block states set in it (air elsewhere) with their block
// entities, the clocks, and rain and light a test can set.
public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    // Shared by the levels of one server, so an entity moves between them by its level alone.
    private final Map<Integer, Entity> entities;
    private final Map<Long, BlockState> blocks = new HashMap<>();
    private final Map<Long, BlockEntity> blockEntities = new HashMap<>();
    public long gameTime, dayTime;
    public boolean raining;
    public int light = 15;
    protected Level(ResourceKey<Level> dimension, boolean clientSide, Map<Integer, Entity> entities) {
        this.dimension = dimension; f_46443_ = clientSide; this.entities = entities;
    }
    public ResourceKey<Level> m_46472_() { return dimension; }
    public long m_46467_() { return gameTime; }
    /**
     * Night comes from the clock alone: day time 37000 gives 13000, so it is night. The game reads
     * how dark the sky is and has neither day nor night where time is fixed.
     */
    public boolean m_46462_() { return dayTime % 24000 >= 13000; }
    public boolean m_46461_() { return !m_46462_(); }
    /**
     * Rain falls on every position alike, unlike the game, which checks the biome and open sky.
     */
    public boolean m_46758_(BlockPos pos) { return raining; }
    public int m_46803_(BlockPos pos) { return light; }
    public DamageSources m_269111_() { return new DamageSources(); }
    // Adds the entity unless a EntityJoinLevelEvent listener cancels it.
    public boolean m_7967_(Entity e) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(e, this))) return false;
        e.setLevel(this);
        entities.put(e.m_19879_(), e);
        return true;
    }
    public void removeEntity(Entity e) { if (e.m_9236_() == this) entities.remove(e.m_19879_()); }
    private boolean here(Entity e) { return !e.m_213877_() && e.m_9236_() == this; }
    // The entities in this level not removed, in the order they were added.
    public List<Entity> entities() {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities.values()) if (here(e)) out.add(e);
        return out;
    }
    public Entity m_6815_(int id) { Entity e = entities.get(id); return e != null && here(e) ? e : null; }
    protected Entity entity(UUID id) {
        for (Entity e : entities.values()) if (here(e) && e.m_20148_().equals(id)) return e;
        return null;
    }
    public Player m_46003_(UUID id) { return entity(id) instanceof Player p ? p : null; }
    public List<Player> players() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities()) if (e instanceof Player p) out.add(p);
        return out;
    }
    public <T extends Entity> List<T> m_6443_(Class<T> cls, AABB box, Predicate<? super T> test) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities()) if (cls.isInstance(e) && e.m_20191_().intersects(box) && test.test(cls.cast(e))) out.add(cls.cast(e));
        return out;
    }
    public <T extends Entity> List<T> m_45976_(Class<T> cls, AABB box) { return m_6443_(cls, box, e -> true); }
    // One tick: the clocks advance and every entity ticks (a rider through m_6083_).
    public void tick() {
        gameTime++;
        dayTime++;
        for (Entity e : entities()) if (!e.m_213877_()) { if (e.m_20159_()) e.m_6083_(); else e.m_8119_(); }
    }
    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos.m_121878_(), Blocks.AIR.defaultState()); }
    // Places a state (air clears); a chest or barrel gets its block entity.
    public void setBlock(BlockPos pos, BlockState state) {
        long k = pos.m_121878_();
        Block was = m_8055_(pos).m_60734_();
        if (state.m_60795_()) blocks.remove(k); else blocks.put(k, state);
        if (was == state.m_60734_()) return;
        BlockEntity be = state.m_60734_().newBlockEntity(pos, state);
        if (be == null) blockEntities.remove(k); else blockEntities.put(k, be);
    }
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos.m_121878_()); }
    public boolean m_46859_(BlockPos pos) { return m_8055_(pos).m_60795_(); }
    /**
     * Never drops anything and ignores the breaker, while the game drops the block's loot when
     * drop is true.
     */
    public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) {
        if (m_46859_(pos)) return false;
        setBlock(pos, Blocks.AIR.defaultState());
        return true;
    }
    // True when no solid block overlaps the box.
    public boolean m_45772_(AABB box) {
        for (int x = (int) Math.floor(box.minX); x < box.maxX; x++)
            for (int y = (int) Math.floor(box.minY); y < box.maxY; y++)
                for (int z = (int) Math.floor(box.minZ); z < box.maxZ; z++)
                    if (m_8055_(new BlockPos(x, y, z)).m_60734_().solid) return false;
        return true;
    }
    public boolean m_45756_(Entity e, AABB box) { return m_45772_(box); }
    /**
     * This and the next three calls do nothing, where the game plays sounds, shows breaking cracks
     * and sends block events.
     */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void m_6801_(int breakerId, BlockPos pos, int progress) {}
    public void m_7696_(BlockPos pos, Block block, int type, int data) {}
}
