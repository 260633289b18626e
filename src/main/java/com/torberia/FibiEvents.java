/*
 * Connects the per-player records in FibiData with Fibi entities through Forge event handlers.
 * Every 40 player ticks check trims or tops up the player's alive list toward the floor count,
 * spawning through summon. find and bring locate a Fibi by UUID across all levels and move her to
 * her owner, for dimension changes and the recall command. Other handlers pass block breaks,
 * interactions with other animals, kills and lightning to nearby Fibis, let a sneaking player set
 * a riding Fibi down, give a one-time slipper on login, and register the /torberia commands, which
 * all finish through done.
 */
package com.torberia;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.portal.PortalInfo;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Everything that happens to a Fibi from outside its own brain: the per-player
 * population maintenance, following the owner through portals, the operator
 * commands, mining help, jealousy, lightning storms — and the slipper.
 */
public final class FibiEvents {

    /** Keep every player's flock at exactly the floor count. */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent e) {
        if (e.phase != TickEvent.Phase.END || !(e.player instanceof ServerPlayer p)) return;
        // check reads the world data and may spawn or remove entities, so it runs only on
        // multiples of 40 of f_19797_, and not for players failing m_6084_ or passing m_5833_.
        if (p.f_19797_ % 40 != 0 || !p.m_6084_() || p.m_5833_()) return;
        check(p);
    }

    /**
     * Each call summons at most one Fibi, so a gap of three is filled over three passes 40 ticks
     * apart, while surplus Fibis are all removed in one pass.
     */
    static void check(ServerPlayer p) {
        FibiData d = FibiData.get(p.f_8924_);
        FibiData.Owner o = d.owner(p.m_20148_());
        // Over the floor (the count was turned down): the youngest go.
        while (o.alive.size() > d.count) {
            // An extra whose entity is not loaded anywhere is still dropped from alive; a null
            // from find only skips removing the entity.
            UUID extra = o.alive.remove(o.alive.size() - 1);
            d.m_77762_();
            Entity e = find(p.f_8924_, extra);
            if (e != null) e.m_146870_();
        }
        // Example: count 3, lost 1, two alive. Without respawn allowed is 2 and nothing happens,
        // since losses lower the ceiling for good. With respawn allowed is 3; the default
        // 60-second delay means 1200 ticks must pass since lastDeath, then lost drops to 0 and one
        // Fibi is summoned.
        int allowed = d.respawn ? d.count : d.count - o.lost;
        if (o.alive.size() >= allowed) return;
        if (d.respawn && o.lost > 0) {
            if (p.m_9236_().m_46467_() - o.lastDeath < d.respawnDelay * 20L) return;
            o.lost--;
        }
        summon(p, d, o);
    }

    static void summon(ServerPlayer p, FibiData d, FibiData.Owner o) {
        // If the type cannot create an entity the data stays untouched; otherwise the UUID is
        // stored in alive and m_77762_ called before m_7967_ adds the entity to the level.
        ServerLevel level = p.m_284548_();
        TorbeRiaEntity f = TorbeRiaMod.FIBI.get().m_20615_(level);
        if (f == null) return;
        // Just behind the player, or on the player if that spot is blocked.
        Vec3 spot = p.m_20182_().m_82549_(p.m_20154_().m_82542_(-1.5, 0.0, -1.5));
        if (!level.m_45772_(f.m_6095_().m_20585_(spot.f_82479_, spot.f_82480_, spot.f_82481_))) {
            spot = p.m_20182_();
        }
        f.m_7678_(spot.f_82479_, spot.f_82480_, spot.f_82481_, p.m_146908_() + 180, 0);
        f.m_7105_(true);
        f.m_21816_(p.m_20148_());
        // A new owner's memory is an empty tag, which this test skips.
        if (!o.memory.m_128456_()) f.recall(o.memory);
        o.alive.add(f.m_20148_());
        d.m_77762_();
        level.m_7967_(f);
        f.setEmote(Emote.HAPPY);
        f.squealSoon = true;
    }

    @Nullable
    static Entity find(MinecraftServer server, UUID id) {
        for (ServerLevel l : server.m_129785_()) {
            Entity e = l.m_8791_(id);
            if (e != null) return e;
        }
        return null;
    }

    /** Drop a Fibi where her owner is, crossing dimensions if need be. */
    static void bring(Entity e, ServerPlayer p) {
        // Read once and captured by the teleporter below, so the target is where the owner stood
        // when bring was called.
        Vec3 to = p.m_20182_();
        if (e.m_9236_() == p.m_9236_()) {
            e.m_6021_(to.f_82479_, to.f_82480_, to.f_82481_);
            return;
        }
        // Another dimension: place her at the owner's position, no portal, no sound.
        e.changeDimension(p.m_284548_(), new ITeleporter() {
            @Override
            public Entity placeEntity(Entity entity, ServerLevel cur, ServerLevel dest,
                                      float yaw, Function<Boolean, Entity> repos) {
                return repos.apply(false);
            }

            @Override
            public PortalInfo getPortalInfo(Entity entity, ServerLevel dest,
                                            Function<ServerLevel, PortalInfo> def) {
                return new PortalInfo(to, Vec3.f_82478_, entity.m_146908_(), entity.m_146909_());
            }

            @Override
            public boolean playTeleportSound(ServerPlayer player, ServerLevel src, ServerLevel dest) {
                return false;
            }
        });
    }

    @SubscribeEvent
    public static void onChangeDimension(PlayerEvent.PlayerChangedDimensionEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        ServerLevel from = p.f_8924_.m_129880_(e.getFrom());
        if (from == null) return;
        // Walks a copy so the alive list can change while Fibis are moved; only Fibis loaded in
        // the level the player left are brought along, and those in other levels stay.
        for (UUID id : new ArrayList<>(FibiData.get(p.f_8924_).owner(p.m_20148_()).alive)) {
            if (!(from.m_8791_(id) instanceof TorbeRiaEntity f)) continue;
            // Sitting or at home, she stays where she is.
            if (!f.m_21827_() && !f.isAtHome()) bring(f, p);
        }
    }

    /**
     * Searches only the player's current level, in a box grown by range on each side, and keeps
     * the Fibis for which m_21830_ holds for p.
     */
    private static List<TorbeRiaEntity> fibisOf(Player p, double range) {
        return p.m_9236_().m_6443_(TorbeRiaEntity.class,
                p.m_20191_().m_82400_(range), f -> f.m_21830_(p));
    }

    /** Nearby Fibis help when their owner breaks a block. */
    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent e) {
        if (!(e.getPlayer() instanceof ServerPlayer p)) return;
        fibisOf(p, 16).forEach(f -> f.helpMine(e.getPos(), e.getState()));
    }

    /** Interacting with another animal makes nearby Fibis jealous. */
    @SubscribeEvent
    public static void onInteract(PlayerInteractEvent.EntityInteract e) {
        // Skips the client and the off-hand pass, so one click makes Fibis jealous only once, and
        // interacting with a Fibi herself never counts.
        if (e.getLevel().f_46443_ || e.getHand() != InteractionHand.MAIN_HAND) return;
        if (e.getTarget() instanceof Animal
                && !(e.getTarget() instanceof TorbeRiaEntity)) {
            fibisOf(e.getEntity(), 12).forEach(TorbeRiaEntity::jealous);
        }
    }

    /** Sneak + right-click with an empty hand while she rides: set her down. */
    @SubscribeEvent
    public static void onUseBlock(PlayerInteractEvent.RightClickBlock e) {
        Player p = e.getEntity();
        if (!p.m_6144_() || e.getHand() != InteractionHand.MAIN_HAND
                || !p.m_21205_().m_41619_()) return;
        // Only the first Fibi among the passengers is handled per click; both sides cancel so
        // neither goes on to use the block, but only the server calls putDown.
        for (Entity passenger : p.m_20197_()) {
            if (passenger instanceof TorbeRiaEntity f) {
                if (!e.getLevel().f_46443_) f.putDown(e.getHitVec().m_82450_());
                e.setCanceled(true);
                e.setCancellationResult(InteractionResult.SUCCESS);
                return;
            }
        }
    }

    /** When the owner kills something, nearby Fibis react to it. */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent e) {
        // Only kills whose source gives a server player through m_7639_ count; Fibis within 16
        // blocks of that player react, however far away the victim was.
        if (!(e.getSource().m_7639_() instanceof ServerPlayer p)) return;
        fibisOf(p, 16).forEach(f -> f.ownerKilled(e.getEntity()));
    }

    /** Lightning within 48 blocks reaches every Fibi there. */
    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent e) {
        if (!(e.getEntity() instanceof LightningBolt bolt) || e.getLevel().f_46443_) return;
        // The box grows by 48 on each side of the bolt, so a Fibi 48 blocks off along every axis,
        // about 83 blocks diagonally, is still reached.
        e.getLevel().m_45976_(TorbeRiaEntity.class,
                bolt.m_20191_().m_82400_(48)).forEach(TorbeRiaEntity::thunder);
    }

    /** The slipper: every player gets one on first login. */
    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent e) {
        // kept is written back so the flag ends up in the persistent data whichever tag m_128469_
        // returned; the flag is set before the slipper is handed out.
        CompoundTag kept = e.getEntity().getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        if (kept.m_128471_("torberia_slipper")) return;
        kept.m_128379_("torberia_slipper", true);
        e.getEntity().getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, kept);
        e.getEntity().m_150109_().m_36054_(new ItemStack(TorbeRiaMod.SLIPPER.get()));
    }

    /** Operator commands: /torberia count <n>, respawn true|false, respawndelay <seconds>,
     *  recall [players], revive <players>, reset <players>, info. */
    @SubscribeEvent
    public static void onCommands(RegisterCommandsEvent e) {
        e.getDispatcher().register(Commands.m_82127_("torberia").requires(s -> s.m_6761_(2))
                .then(Commands.m_82127_("count").then(Commands.m_82129_("n", IntegerArgumentType.integer(0, 20))
                        .executes(c -> {
                            // Raising the count summons one Fibi per check pass; lowering it
                            // removes the newest Fibis on the next pass.
                            data(c).count = IntegerArgumentType.getInteger(c, "n");
                            return done(c, "count", data(c).count);
                        })))
                .then(Commands.m_82127_("respawn").then(Commands.m_82129_("on", BoolArgumentType.bool())
                        .executes(c -> {
                            data(c).respawn = BoolArgumentType.getBool(c, "on");
                            return done(c, data(c).respawn ? "respawn.on" : "respawn.off");
                        })))
                .then(Commands.m_82127_("respawndelay").then(Commands.m_82129_("seconds",
                                IntegerArgumentType.integer(0, 3600))
                        .executes(c -> {
                            data(c).respawnDelay = IntegerArgumentType.getInteger(c, "seconds");
                            return done(c, "respawndelay", data(c).respawnDelay);
                        })))
                .then(Commands.m_82127_("recall")
                        .executes(c -> recall(c, List.of(c.getSource().m_81375_())))
                        .then(Commands.m_82129_("players", EntityArgument.m_91470_())
                                .executes(c -> recall(c, EntityArgument.m_91477_(c, "players")))))
                .then(Commands.m_82127_("revive").then(Commands.m_82129_("players", EntityArgument.m_91470_())
                        .executes(c -> {
                            for (ServerPlayer p : EntityArgument.m_91477_(c, "players")) {
                                // Clears losses only; without respawn this raises allowed back to
                                // count, and check refills the gap one per pass.
                                data(c).owner(p.m_20148_()).lost = 0;
                            }
                            return done(c, "revive");
                        })))
                .then(Commands.m_82127_("reset").then(Commands.m_82129_("players", EntityArgument.m_91470_())
                        .executes(c -> {
                            for (ServerPlayer p : EntityArgument.m_91477_(c, "players")) {
                                // Removes the whole record, so lost, lastDeath and memory go too,
                                // and the next check builds a fresh record and summons anew; Fibis
                                // not loaded anywhere are only dropped from the record.
                                FibiData.Owner o = data(c).owners.remove(p.m_20148_());
                                if (o != null) o.alive.forEach(id -> {
                                    Entity f = find(p.f_8924_, id);
                                    if (f != null) f.m_146870_();
                                });
                            }
                            return done(c, "reset");
                        })))
                .then(Commands.m_82127_("info").executes(c -> {
                    FibiData d = data(c);
                    // Passes count, a check or cross mark for respawn, and the delay as arguments
                    // to the translated message.
                    return done(c, "info", d.count, d.respawn ? "✔" : "✘", d.respawnDelay);
                })));
    }

    private static FibiData data(CommandContext<CommandSourceStack> c) {
        return FibiData.get(c.getSource().m_81377_());
    }

    /**
     * Every command branch ends here, so m_77762_ runs after each one, info included; the message
     * key is commands.torberia. followed by key, and 1 is returned as the success count.
     */
    private static int done(CommandContext<CommandSourceStack> c, String key, Object... args) {
        data(c).m_77762_();
        c.getSource().m_288197_(
                () -> Component.m_237110_("commands.torberia." + key, args), true);
        return 1;
    }

    private static int recall(CommandContext<CommandSourceStack> c, Collection<ServerPlayer> players) {
        for (ServerPlayer p : players) {
            FibiData.Owner o = data(c).owner(p.m_20148_());
            // Walks a copy because Fibis not loaded anywhere are removed from alive during the
            // loop; done saves that removal through m_77762_, and check later fills the freed
            // slot.
            for (UUID id : new ArrayList<>(o.alive)) {
                Entity f = find(p.f_8924_, id);
                if (f != null) bring(f, p);
                else o.alive.remove(id);   // not loaded anywhere: forget it
            }
        }
        return done(c, "recall");
    }
}
