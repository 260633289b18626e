// Stand-in for the game's MinecraftServer: plain, with only what the mod calls.
package net.minecraft.server;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

// A server with an overworld and a nether, its commands and a tick counter.
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    // Every entity of every level, by id.
    public final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Commands commands = new Commands();
    private int tickCount;
    public MinecraftServer() {
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER));
    }
    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }
    public Iterable<ServerLevel> m_129785_() { return levels.values(); }
    public ServerLevel m_129783_() { return levels.get(Level.OVERWORLD); }
    public int m_129921_() { return tickCount; }
    public File m_6237_() { return new File("."); }
    public Commands m_129892_() { return commands; }
    // The console, as an operator.
    public CommandSourceStack m_129893_() { return new CommandSourceStack(this, null, 4, false); }
    public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        for (ServerLevel l : levels.values()) for (var p : l.players()) if (p instanceof ServerPlayer sp) out.add(sp);
        return out;
    }
    // Counts the tick, forgets removed entities and ticks every level (its clocks and entities).
    public void tick() {
        tickCount++;
        entities.values().removeIf(Entity::m_213877_);
        for (ServerLevel l : levels.values()) l.tick();
    }
}
