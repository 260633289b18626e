// Stand-in host: does the game's part for the mod, plainly. It finds the mod as Forge does (META-INF/mods.toml
// and the @Mod / @Mod.EventBusSubscriber annotations), constructs it, posts the loading events, runs a server
// with an overworld and a nether, logs players in and ticks. main() is a singleplayer session for one player.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;

public final class Host {
    /** The mod as loaded (once per JVM, as in the game): its id, instance and the loading events as posted. */
    public static String modId;
    public static Object mod;
    public static final List<Event> loadingEvents = new ArrayList<>();

    public final MinecraftServer server = new MinecraftServer();
    private final Map<String, ServerPlayer> known = new HashMap<>();

    /** Loads the mod on the first call (later calls keep that side), then makes a new server. */
    public Host(Dist side) {
        load(side);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().dispatcher));
        if (FMLEnvironment.dist == Dist.CLIENT) {
            Minecraft.m_91087_().newSession();
            Minecraft.m_91087_().f_91073_ = server.m_129783_();
        }
    }

    static synchronized void load(Dist side) {
        if (mod != null) return;
        FMLEnvironment.dist = side;
        try {
            ClassLoader loader = Host.class.getClassLoader();
            URL toml = loader.getResource("META-INF/mods.toml");
            Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(toml.openStream().readAllBytes()));
            if (!m.find()) throw new IllegalStateException("no modId in " + toml);
            modId = m.group(1);
            List<Class<?>> subscribers = new ArrayList<>();
            for (String name : classesBeside(toml)) {
                Class<?> c = Class.forName(name, false, loader);
                Mod id = c.getAnnotation(Mod.class);
                if (id != null && id.value().equals(modId)) mod = c.getConstructor().newInstance();
                Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
                if (s != null && s.modid().equals(modId) && Arrays.asList(s.value()).contains(side)) subscribers.add(c);
            }
            if (mod == null) throw new IllegalStateException("no @Mod class for " + modId);
            IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
            for (Class<?> c : subscribers) {
                (c.getAnnotation(Mod.EventBusSubscriber.class).bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            }
            post(modBus, new RegisterEvent());
            LivingEntity.ATTRIBUTES.putAll(post(modBus, new EntityAttributeCreationEvent()).attributes);
            CreativeModeTabs.ALL.forEach(tab -> post(modBus, new BuildCreativeModeTabContentsEvent(tab)));
            if (side == Dist.CLIENT) {
                post(modBus, new RegisterKeyMappingsEvent());
                post(modBus, new EntityRenderersEvent.RegisterRenderers());
                post(modBus, new RegisterClientReloadListenersEvent()).listeners.forEach(l -> {
                    if (l instanceof ResourceManagerReloadListener r) r.reload(ResourceManager.CLASSPATH);
                });
                post(modBus, new FMLClientSetupEvent()).queuedWork.forEach(Runnable::run);
            }
        } catch (ReflectiveOperationException | java.io.IOException e) {
            throw new IllegalStateException("cannot load the mod", e);
        }
    }

    private static <E extends Event> E post(IEventBus bus, E event) {
        bus.post(event);
        loadingEvents.add(event);
        return event;
    }

    /** The names of the classes in the folder or jar that holds the given mods.toml. */
    private static List<String> classesBeside(URL toml) throws java.io.IOException {
        List<String> names = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                for (var e : Collections.list(jar.entries())) names.add(e.getName());
            }
        } else {
            File root = new File(java.net.URI.create(toml.toString())).getParentFile().getParentFile();
            collect(root, "", names);
        }
        names.removeIf(n -> !n.endsWith(".class") || n.contains("-"));
        names.replaceAll(n -> n.substring(0, n.length() - 6).replace('/', '.'));
        return names;
    }

    private static void collect(File dir, String prefix, List<String> names) {
        for (File f : dir.listFiles()) {
            if (f.isDirectory()) collect(f, prefix + f.getName() + "/", names);
            else names.add(prefix + f.getName());
        }
    }

    /** A player joins (the overworld's spawn the first time) and is announced with PlayerLoggedInEvent. */
    public ServerPlayer login(String name) {
        ServerPlayer p = known.computeIfAbsent(name, n -> new ServerPlayer(server, server.m_129783_(), n));
        if (p.m_9236_().m_6815_(p.m_19879_()) == null) {
            if (p.f_19797_ == 0) atSpawn(p);
            p.m_9236_().m_7967_(p);
        }
        if (FMLEnvironment.dist == Dist.CLIENT && Minecraft.m_91087_().f_91074_ == null) Minecraft.m_91087_().f_91074_ = p;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
        return p;
    }

    private static void atSpawn(ServerPlayer p) {
        p.m_6034_(0.5, 64, 0.5);
    }

    public void logout(ServerPlayer p) {
        p.m_9236_().removeEntity(p);
    }

    /** After death the player comes back as a new entity at spawn; Forge carries the persisted data over. */
    public ServerPlayer respawn(ServerPlayer dead) {
        logout(dead);
        ServerPlayer p = new ServerPlayer(server, server.m_129783_(), dead.name);
        p.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, dead.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG));
        atSpawn(p);
        server.m_129783_().m_7967_(p);
        known.put(p.name, p);
        if (Minecraft.m_91087_().f_91074_ == dead) Minecraft.m_91087_().f_91074_ = p;
        return p;
    }

    /** One server tick with its tick events, then, on a client, one client tick. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        List<ServerPlayer> players = server.players();
        players.forEach(p -> MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p)));
        server.tick();
        players.forEach(p -> MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p)));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        if (FMLEnvironment.dist == Dist.CLIENT) {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ != null) mc.f_91073_ = mc.f_91074_.m_9236_();   // the client shows its player's level
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            mc.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            // Then a frame, drawn into the main target with the HUD setting of the moment.
            MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START));
            mc.m_91385_().hudHidden = mc.f_91066_.f_92062_;
            MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END));
        }
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) tick();
    }

    /** On the client the player clicks attack (true) or use (false): the game posts the event; cancelled, the click goes no further. */
    public InputEvent.InteractionKeyMappingTriggered click(boolean attack) {
        InputEvent.InteractionKeyMappingTriggered e = new InputEvent.InteractionKeyMappingTriggered(attack, !attack);
        MinecraftForge.EVENT_BUS.post(e);
        return e;
    }

    /** Runs a command line as the given player (the console when null) with the given permission level. */
    public int command(Player player, int permission, String line) {
        return server.m_129892_().m_230957_(new CommandSourceStack(server, (ServerPlayer) player, permission, false), line);
    }

    /** A player breaks a block: BlockEvent.BreakEvent is posted first and, unless cancelled, the block goes. */
    public boolean breakBlock(ServerPlayer p, BlockPos pos) {
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(pos, p.m_9236_().m_8055_(pos), p))) return false;
        return p.m_9236_().m_46953_(pos, false, p);
    }

    /** A player uses an entity: PlayerInteractEvent.EntityInteract, then, unless cancelled, the mob's own interaction. */
    public InteractionResult useEntity(ServerPlayer p, InteractionHand hand, Entity target) {
        PlayerInteractEvent.EntityInteract e = new PlayerInteractEvent.EntityInteract(p, hand, target);
        if (MinecraftForge.EVENT_BUS.post(e)) return e.getCancellationResult();
        return target instanceof Mob m ? m.m_6071_(p, hand) : InteractionResult.PASS;
    }

    /** A player right-clicks a block: PlayerInteractEvent.RightClickBlock (the stand-in's blocks have no use of their own). */
    public InteractionResult useBlock(ServerPlayer p, InteractionHand hand, BlockHitResult hit) {
        PlayerInteractEvent.RightClickBlock e = new PlayerInteractEvent.RightClickBlock(p, hand, hit);
        return MinecraftForge.EVENT_BUS.post(e) ? e.getCancellationResult() : InteractionResult.PASS;
    }

    /** Singleplayer: the player Dev, 20 ticks a second, each typed line an operator's command, until input ends or the client stops. */
    public static void main(String[] args) throws Exception {
        Host host = new Host(Dist.CLIENT);
        ServerPlayer dev = host.login("Dev");
        LinkedBlockingQueue<String> typed = new LinkedBlockingQueue<>();
        Thread input = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) typed.add(line);
            } catch (java.io.IOException ignored) {
            }
        });
        input.setDaemon(true);
        input.start();
        System.out.println("torberia: singleplayer as Dev; type commands, end input to stop");
        int shown = 0;
        while ((input.isAlive() || !typed.isEmpty()) && !Minecraft.m_91087_().stopped) {
            long next = System.currentTimeMillis() + 50;
            for (String line; (line = typed.poll()) != null; ) if (!line.isBlank()) host.command(dev, 4, line.trim());
            host.tick();
            for (; shown < dev.messages.size(); shown++) System.out.println("[Dev] " + dev.messages.get(shown).getString());
            Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
        }
    }
}
