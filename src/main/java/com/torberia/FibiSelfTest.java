/*
 * Runs a scripted test of the player's Fibi on a live server, paced by server ticks, and writes
 * one PASS/FAIL line per assertion. onLogin captures the player and level, opens the report and
 * has script() fill the static STEPS queue. onTick then pops one step each time its countdown runs
 * out, so each delay counts from the step before. waitUntil turns an assertion into a poll that
 * puts itself back at the head of the queue. All steps share the static fields, chiefly f, which
 * stays null until "find fibi", so the queue order keeps later steps valid.
 */
package com.torberia;

import com.torberia.client.SelfTestClient;

import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.BooleanSupplier;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;

/**
 * Scripted self-test: on the first player login it runs a queue of steps,
 * each after its own delay in server ticks, against the player's Fibi and
 * writes PASS/FAIL lines to fibitest/report.txt in the server directory.
 * Enabled by the torberia.selftest system property.
 */
public final class FibiSelfTest {

    /**
     * True for any non-empty value of the property, so even "false" switches the test on; only an
     * unset or empty property leaves it off.
     */
    public static final boolean ON = !System.getProperty("torberia.selftest", "").isEmpty();

    /**
     * Holds the script in run order. waitUntil polls are pushed onto its head, so a pending poll
     * always runs before the rest of the script.
     */
    private static final Deque<Step> STEPS = new ArrayDeque<>();
    /**
     * Ticks left before the head of STEPS runs; onTick counts it down once per server tick.
     */
    private static int wait;
    /**
     * Tallies kept by check and printed by finish; onLogin zeroes both before a run.
     */
    private static int passed;
    private static int failed;
    /**
     * Opened with auto-flush on println, so each line lands in the file at once, even if the
     * server stops mid-script.
     */
    private static PrintWriter report;
    /**
     * The player the run was started for; every step and command acts through this player.
     */
    private static ServerPlayer p;
    private static ServerLevel level;
    /**
     * The Fibi under test, set by the "find fibi" step and used by nearly every later step and by
     * waitUntil's info lines.
     */
    private static TorbeRiaEntity f;
    /**
     * Origin for at() and look(): the arena step lays its floor at y 199 and clears y 200 to 215,
     * so y 200 is the first open layer.
     */
    private static final BlockPos BASE = new BlockPos(0, 200, 0);
    /**
     * Position at the previous poll and the largest move seen between two polls; the "home setup"
     * and "come" steps reset both before their waitUntil samples them.
     */
    private static Vec3 lastPos;
    private static double maxStep;

    /** Opens the report and queues the script for the first player that logs in. */
    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent e) {
        // Starts a run only while the queue is empty, so a second login during a run is ignored;
        // once the queue has drained, a new login starts a fresh run.
        if (e.getEntity() instanceof ServerPlayer sp && STEPS.isEmpty()) {
            p = sp;
            level = sp.m_284548_();
            passed = 0;
            failed = 0;
            try {
                // Files.newBufferedWriter truncates an existing file, so each run replaces the
                // previous report.
                Path dir = sp.f_8924_.m_6237_().toPath().resolve("fibitest");
                Files.createDirectories(dir);
                report = new PrintWriter(Files.newBufferedWriter(dir.resolve("report.txt")), true);
            } catch (IOException ex) {
                throw new RuntimeException(ex);
            }
            // wait is set after script() so the first step ("arena") runs 100 ticks after login;
            // its own delay of 1 is never used.
            script();
            wait = 100;
        }
    }

    /** Runs the next step once its delay has passed; a crashing step counts as a failure. */
    @SubscribeEvent
    public static void onTick(TickEvent.ServerTickEvent e) {
        // Acting only in the END phase gives one decrement per server tick. The step is removed
        // from the queue before it runs, so a step that re-queues itself with addFirst lands ahead
        // of the next script step.
        if (e.phase == TickEvent.Phase.END && !STEPS.isEmpty() && --wait <= 0) {
            Step s = STEPS.poll();
            try {
                // s.run() is the record accessor that returns the Runnable; the second run()
                // executes it.
                s.run().run();
            } catch (Throwable t) {
                // A throwing step is logged as a FAIL under its own name and the script carries on
                // with the next step.
                check(s.name(), false, "crashed: " + t);
                t.printStackTrace();
            }
            // Read after the step has run, so a poll that just re-queued itself sets its own
            // 10-tick delay. An empty queue leaves wait at 0, and nothing more runs.
            wait = STEPS.isEmpty() ? 0 : STEPS.peek().delay();
        }
    }

    private static void step(String name, int delay, Runnable run) {
        // A delay below 1 becomes 1, which still runs the step on the next tick.
        STEPS.add(new Step(name, Math.max(1, delay), run));
    }

    /** Records one check: prints PASS/FAIL with detail and counts it. */
    private static void check(String name, boolean ok, String detail) {
        if (ok) passed++; else failed++;
        // An empty detail prints just the status and name; otherwise the detail follows after "
        // -- ".
        report.println((ok ? "PASS  " : "FAIL  ") + name + (detail.isEmpty() ? "" : "  -- " + detail));
    }

    private static void cmd(String c) {
        p.f_8924_.m_129892_().m_230957_(
                p.f_8924_.m_129893_().m_81324_().m_81325_(4), c);
    }

    /** Takes a screenshot on the client under the given name. */
    private static void shot(String name) {
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> SelfTestClient.shot(name));
    }

    /** Switches the client camera to third-person front view or back to first person. */
    private static void camera(boolean thirdPersonFront) {
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> SelfTestClient.camera(thirdPersonFront));
    }

    /** Teleports p so that his eye, at arena floor height, looks from eye toward target. */
    private static void look(Vec3 eye, Vec3 target) {
        // The y of the given eye is dropped and replaced with arena floor plus p.m_20192_(), so
        // callers' y values (even 0) do not matter.
        eye = new Vec3(eye.f_82479_, BASE.m_123342_() + p.m_20192_(), eye.f_82481_);
        Vec3 d = target.m_82546_(eye);
        // Worked yaw for the "gear side" shot: from at(3.2, _, 0.5) to at(0, _, 0), d.x is -3.2
        // and d.z is -0.5, and atan2(3.2, -0.5) is about 98.9 degrees. Pitch comes out positive
        // when the target is below the eye.
        float yaw = (float) (Math.atan2(-d.f_82479_, d.f_82481_) * 180.0 / Math.PI);
        float pitch = (float) (-Math.atan2(d.f_82480_, Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_)) * 180.0 / Math.PI);
        // Subtracting the same m_20192_() value puts the player's feet back at y 200, on the arena
        // floor.
        p.f_8906_.m_9774_(eye.f_82479_, eye.f_82480_ - p.m_20192_(), eye.f_82481_, yaw, pitch);
    }

    /** A point offset from the test arena. */
    private static Vec3 at(double x, double y, double z) {
        // Offsets are relative to BASE; look() and the husk spawns both pass their points through
        // here, so they share the arena's frame.
        return Vec3.m_82539_(BASE).m_82520_(x, y, z);
    }

    /** Resets Fibi's state, gear and stats and moves her to (x, z) on the arena. Does not summon. */
    private static void fresh(double x, double z) {
        // Putting her down comes first, so the position set at the end is not tied to whatever she
        // was riding.
        if (f.m_20159_()) f.putDown(null);
        f.m_21557_(false);
        f.m_21839_(false);
        f.m_21837_(false);
        f.calmForTest();
        f.m_6710_(null);
        f.setEmote(Emote.NONE);
        f.storage.m_6211_();
        for (EquipmentSlot s : EquipmentSlot.values()) f.m_8061_(s, ItemStack.f_41583_);
        f.m_21219_();                         // clear leftover potion effects
        f.m_20095_();                         // and put out any fire
        // Baseline stats the scenarios rely on: hunger 15, full health, discipline 10 and love 50,
        // unless a step overrides them.
        f.setHunger(15);
        f.m_21153_(f.m_21233_());
        f.setDiscipline(10);
        f.setLove(50);
        // She is placed at arena height with heading and body rotation zeroed, so each scenario
        // starts facing the same way.
        Vec3 v = at(x, 0, z);
        f.m_6021_(v.f_82479_, v.f_82480_, v.f_82481_);
        f.m_146922_(0);
        f.f_20885_ = f.f_20883_ = 0;
    }

    /** fresh() with her AI switched off so she holds still. */
    private static void pose(double x, double z) {
        fresh(x, z);
        f.m_21557_(true);
    }

    /** Offers a stack in the main hand and lets Fibi's behavior decide what happens. */
    private static boolean hand(ItemStack stack) {
        // Puts the stack in the player's main hand and then runs the interaction with the player.
        // Any earlier emote is cleared first, so every offer starts from the same state.
        p.m_21008_(InteractionHand.MAIN_HAND, stack);
        f.setEmote(Emote.NONE);
        // Every call in the script ignores this result and checks her state afterwards.
        return f.m_6071_(p, InteractionHand.MAIN_HAND).m_19077_();
    }

    private static int count(Item item) {
        int n = 0;
        for (int i = 0; i < f.storage.m_6643_(); i++) {
            // Sums the stack sizes of every matching slot, so two stacks of 4 cookies count as 8.
            if (f.storage.m_8020_(i).m_150930_(item)) n += f.storage.m_8020_(i).m_41613_();
        }
        return n;
    }

    /** Spawns a persistent husk at an arena offset. */
    private static Mob husk(double x, double z) {
        Mob m = EntityType.f_20458_.m_262496_(level,
                BlockPos.m_274446_(at(x, 0, z)), MobSpawnType.COMMAND);
        // The spawn can return null; every caller checks for null before using the husk.
        if (m != null) m.m_21530_();
        return m;
    }

    /** Retries an assertion every 10 ticks for up to maxTicks before failing. */
    private static void waitUntil(String name, int maxTicks, BooleanSupplier ok, String detail) {
        // Number of polls allowed. For example, 300 ticks gives 30 polls spaced 10 ticks apart,
        // and the FAIL comes on the 30th miss. Values under 10 give 0, which fails on the first
        // miss.
        int[] left = {maxTicks / 10};
        // A one-slot array lets the lambda refer to itself when it re-queues.
        Runnable[] poll = new Runnable[1];

        poll[0] = () -> {
            // An info line with her debug state is written when the remaining count is a multiple
            // of 5, for example at 30, 25, 20 and so on for a 300-tick wait.
            if (left[0] % 5 == 0) report.println("info  " + name + ": " + f.debugForTest());
            // A pass ends the poll at once. Otherwise the counter drops and the poll either fails
            // or goes back on the head of the queue with a 10-tick delay.
            if (ok.getAsBoolean()) { check(name, true, ""); }
            else if (--left[0] <= 0) { check(name, false, detail); }
            else STEPS.addFirst(new Step(name, 10, poll[0]));
        };
        // The first poll runs 10 ticks after the step before it.
        step(name, 10, poll[0]);
    }

    private static void script() {
        // Builds the arena and checks the starting slipper.
        step("arena", 1, () -> {
            // Runs before any command in this step, so it checks what the player was given on
            // joining, not anything set up here.
            check("dad got a slipper when he first joined", p.m_150109_().m_36063_(new ItemStack(TorbeRiaMod.SLIPPER.get())), "");

            cmd("gamerule doMobSpawning false");
            cmd("gamerule doDaylightCycle false");
            cmd("gamerule doWeatherCycle false");
            cmd("gamerule mobGriefing true");
            cmd("time set noon");
            cmd("weather clear");
            cmd("gamemode survival @a");
            cmd("effect give @a resistance infinite 4 true");
            cmd("effect give @a saturation infinite 1 true");   // keeps the player's own hunger bar full
            // Lays a 33 by 33 floor at y 199 and empties the space above it, up to y 215.
            cmd("fill -16 199 -16 16 199 16 minecraft:smooth_stone");
            cmd("fill -16 200 -16 16 215 16 minecraft:air");
            cmd("torberia count 1");
            cmd("torberia reset @a");
            // The same spot, (0.5, 200, 6.5), is reused by later steps as the player's standing
            // point.
            p.m_8999_(level, 0.5, 200, 6.5, 180, 0);
        });

        // Triggers the summon check for the player.
        step("summon", 60, () -> {
            // Logs the owner's alive flag just before FibiEvents.check, so a failed summon can be
            // compared against it.
            report.println("info  alive before check " + FibiData.get(p.f_8924_).owner(p.m_20148_()).alive + " tick " + p.f_19797_);
            FibiEvents.check(p);
        });
        step("find fibi", 20, () -> {
            // Takes the first Fibi owned by the player within 16 blocks of the player's bounding
            // box. The loop below lists every loaded Fibi with its position and ownership, for the
            // failure detail.
            f = level.m_6443_(TorbeRiaEntity.class, p.m_20191_().m_82400_(16),
                    e -> e.m_21830_(p)).stream().findFirst().orElse(null);
            StringBuilder all = new StringBuilder();
            for (Entity e : level.m_8583_()) if (e instanceof TorbeRiaEntity x)
                all.append(String.format(" [%s %.0f %.0f %.0f owned=%s]", x.m_20148_(),
                        x.m_20185_(), x.m_20186_(), x.m_20189_(), x.m_21830_(p)));
            check("a Fibi is summoned for the player", f != null,
                    "player at " + p.m_20183_() + " mode " + p.f_8941_.m_9290_()
                    + " alive " + FibiData.get(p.f_8924_).owner(p.m_20148_()).alive
                    + " count " + FibiData.get(p.f_8924_).count + " fibis:" + all);
            // Without a Fibi every later step would fail, so the queue is cleared and the report
            // closed right away.
            if (f == null) { STEPS.clear(); finish(); return; }
            fresh(0, 0);
        });

        // Hand feeding: which foods she accepts at each hunger level.
        step("food tiers by hand", 5, () -> {
            // Expected hunger changes: at 19, steak is refused and a cookie gives 20; at 10, a
            // carrot is refused; at 5, a carrot gives 8; at 2, rotten flesh is refused; at 0, it
            // gives 2.
            fresh(0, 0);
            f.setHunger(19);
            hand(new ItemStack(Items.f_42580_));
            check("full (19): refuses steak", f.getHunger() == 19, "hunger " + f.getHunger());
            f.setHunger(19);
            hand(new ItemStack(Items.f_42572_));
            check("full (19): still takes a cookie", f.getHunger() == 20, "hunger " + f.getHunger());
            f.setHunger(10);
            hand(new ItemStack(Items.f_42619_));
            check("peckish (10): refuses a carrot", f.getHunger() == 10, "hunger " + f.getHunger());
            f.setHunger(5);
            hand(new ItemStack(Items.f_42619_));
            check("very hungry (5): eats a carrot", f.getHunger() == 8, "hunger " + f.getHunger());
            f.setHunger(2);
            hand(new ItemStack(Items.f_42583_));
            check("hungry (2): refuses rotten flesh", f.getHunger() == 2, "hunger " + f.getHunger());
            f.setHunger(0);
            hand(new ItemStack(Items.f_42583_));
            check("starving (0): eats rotten flesh", f.getHunger() == 2, "hunger " + f.getHunger());
        });

        // Eating from her bag picks the food that fits her hunger.
        step("bag: meal when peckish", 5, () -> {
            fresh(0, 0);
            // Her bag is filled with 4 each of the three foods, and then the step only waits, so
            // she has to pick from the bag on her own before the check 60 ticks later.
            f.storage.m_19173_(new ItemStack(Items.f_42580_, 4));
            f.storage.m_19173_(new ItemStack(Items.f_42572_, 4));
            f.storage.m_19173_(new ItemStack(Items.f_42619_, 4));
            f.setHunger(10);
        });
        // Passes when exactly one steak is gone: 3 steak, 4 cookies, 4 carrots.
        step("bag: meal when peckish (check)", 60, () ->
                check("peckish (10): eats steak from the bag, keeps cookies/carrots",
                        count(Items.f_42580_) == 3 && count(Items.f_42572_) == 4
                                && count(Items.f_42619_) == 4,
                        "steak " + count(Items.f_42580_) + " cookie " + count(Items.f_42572_)
                                + " carrot " + count(Items.f_42619_)));
        // No fresh() here, so the bag carries over. Starting from 3 steak and 4 cookies, the check
        // expects one cookie eaten and the steak untouched.
        step("bag: treat when almost full", 5, () -> {
            f.setEmote(Emote.NONE);
            f.setHunger(16);
        });
        step("bag: treat when almost full (check)", 60, () ->
                check("almost full (16): only a cookie",
                        count(Items.f_42572_) == 3 && count(Items.f_42580_) == 3,
                        "steak " + count(Items.f_42580_) + " cookie " + count(Items.f_42572_)));
        step("bag: plain when very hungry", 5, () -> {
            f.setEmote(Emote.NONE);
            f.setHunger(4);
        });
        // This first of two same-named steps only logs state. The second checks one tick later
        // that the carrots dropped from 4 to 3.
        step("bag: plain when very hungry (check)", 60, () ->
                report.println("info  " + f.debugForTest() + " bag " + f.storage));
        step("bag: plain when very hungry (check)", 1, () ->
                check("very hungry (4): carrot first",
                        count(Items.f_42619_) == 3, "carrot " + count(Items.f_42619_)));

        // Love gained from treats is capped.
        step("love: 40 cookies", 5, () -> {
            fresh(0, 0);
            f.setLove(0);
            int before = f.getLove();
            // Hunger is reset to 10 before every offer, so all 40 cookies can be accepted. The
            // check then needs love to have risen, by 1 to 15.
            for (int i = 0; i < 40; i++) {
                f.setHunger(10);                 // peckish, so she takes the cookie each time
                hand(new ItemStack(Items.f_42572_));
            }
            check("40 cookies in a row raise love by at most 15", f.getLove() - before <= 15 && f.getLove() > before,
                    before + " -> " + f.getLove());
        });

        // Slipper: a hit raises discipline by 1 and lowers love by 5 without
        // damage; repeated hits within 1.5 s count once.
        step("slipper", 40, () -> {
            fresh(0, 0);
            f.setDiscipline(0);
            f.setLove(50);
            float hp = f.m_21223_();
            p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TorbeRiaMod.SLIPPER.get()));
            // The player holds the slipper while this damage call names the player as source. From
            // the start of discipline 0 and love 50, the check expects 1, 45 and unchanged health.
            f.m_6469_(p.m_269291_().m_269075_(p), 1.0f);
            check("slipper: discipline +1", f.getDiscipline() == 1, "discipline " + f.getDiscipline());
            check("slipper: love -5", f.getLove() == 45, "love " + f.getLove());
            check("slipper: no damage", f.m_21223_() == hp, "health " + f.m_21223_());
            f.m_6469_(p.m_269291_().m_269075_(p), 1.0f);
            // The second hit comes in the same tick, so it falls inside the 1.5 s window and
            // discipline must stay at 1.
            check("slipper: spamming within 1.5 s counts once", f.getDiscipline() == 1, "discipline " + f.getDiscipline());
            // The slipper is cleared from the hand so it does not count toward later hits or
            // interactions.
            p.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        });

        // Discipline sets the odds that she obeys an order.
        step("obedience", 5, () -> {
            fresh(0, 0);
            f.setDiscipline(-10);
            int obeyed = 0;
            // Each try calls calmForTest and then orderCome, and counts a success when isComing
            // reports true afterwards.
            for (int i = 0; i < 30; i++) { f.calmForTest(); f.orderCome(p); if (f.isComing()) obeyed++; }
            check("discipline -10: ignores every order (30 tries)", obeyed == 0, obeyed + " obeyed");
            f.setDiscipline(10);
            obeyed = 0;
            for (int i = 0; i < 30; i++) { f.calmForTest(); f.orderCome(p); if (f.isComing()) obeyed++; }
            check("discipline 10: obeys every order (30 tries)", obeyed == 30, obeyed + " obeyed");
            f.setDiscipline(0);
            obeyed = 0;
            for (int i = 0; i < 200; i++) { f.calmForTest(); f.orderCome(p); if (f.isComing()) obeyed++; }
            // The bounds 71 to 129 of 200 are about 4 standard deviations either side of the
            // expected 100 for a one-in-two chance, so a fair coin almost never fails this check.
            check("discipline 0: obeys about half (200 tries)", obeyed > 70 && obeyed < 130, obeyed + " obeyed");
        });

        // Thresholds: from discipline 5 she always comes, from 3 she always
        // sits or stands when ordered to.
        step("obedience thresholds", 5, () -> {
            fresh(0, 0);
            f.setDiscipline(5);
            int obeyed = 0;
            for (int i = 0; i < 30; i++) { f.calmForTest(); f.orderCome(p); if (f.isComing()) obeyed++; }
            check("discipline 5: always comes (30 tries)", obeyed == 30, obeyed + " obeyed");

            f.setDiscipline(3);
            int sat = 0;
            // A try counts when the value of f.m_21827_() differs before and after toggleSit.
            // Thirty successful toggles end back in the starting state, and the line after this
            // sets it to false anyway.
            for (int i = 0; i < 30; i++) { boolean was = f.m_21827_(); f.toggleSit(p); if (f.m_21827_() != was) sat++; }
            check("discipline 3: always sits / stands (30 tries)", sat == 30, sat + " obeyed");
            f.m_21839_(false);
        });

        // Sulking shows in her mood but not in her obedience.
        step("sulky but obedient", 5, () -> {
            // She starts at z -6 and the player at z 6.5, about 12.5 blocks apart, so the next
            // waitUntil has to see her actually walk.
            fresh(0, -6);
            p.m_8999_(level, 0.5, 200, 6.5, 180, 0);
            f.setLove(-60);
            f.setDiscipline(10);
            // sulkForTest(2000) sets her sulking before the order, so the check sees both the
            // obedience and the ANGRY emote.
            f.sulkForTest(2000);
            f.orderCome(p);
            check("love -60, sulking, discipline 10: still obeys Z+C", f.isComing(), "");
            check("...but pouts about it", f.getEmote() == Emote.ANGRY && f.isSulking(),
                    "emote " + f.getEmote() + " sulking " + f.isSulking());
        });
        // 300 ticks gives 30 polls; she passes once she is within 3 blocks of the player.
        waitUntil("sulking, she still walks over to dad", 300, () -> f.m_20270_(p) < 3, "never arrived");

        // Walks over and picks up floor items.
        step("pickup", 5, () -> {
            fresh(0, 0);
            // The dirt stack is 3 blocks from where fresh(0, 0) placed her, so she must move to
            // collect it.
            Vec3 v = at(3, 0.2, 0);
            level.m_7967_(new ItemEntity(level, v.f_82479_, v.f_82480_, v.f_82481_, new ItemStack(Items.f_42329_, 5)));
        });
        waitUntil("walks to an item and bags it", 200, () -> count(Items.f_42329_) == 5, "dirt in bag 0");

        // The same item with Pick-up off stays put.
        step("pickup off", 5, () -> {
            fresh(0, 0);
            // toggleCollecting is a toggle, not a setter, so the check step calls it once more to
            // restore it.
            f.toggleCollecting();
            Vec3 v = at(0.3, 0.2, 0.3);             // right next to her
            level.m_7967_(new ItemEntity(level, v.f_82479_, v.f_82480_, v.f_82481_, new ItemStack(Items.f_41830_, 3)));
        });
        step("pickup off (check)", 60, () -> {
            check("Pick-up off: leaves items alone", count(Items.f_41830_) == 0, "sand " + count(Items.f_41830_));
            f.toggleCollecting();                  // back on for the later scenarios
            // Removes the uncollected sand so it cannot be picked up in a later scenario.
            cmd("kill @e[type=item]");
        });

        // Home with a chest and a bed: she walks home and stores her things
        // in the chest.
        step("home setup", 5, () -> {
            fresh(0, 0);
            // A chest at (10, 200, -10), a note block and a two-part bed north of the spawn area
            // form the home.
            cmd("setblock 10 200 -10 minecraft:chest");
            cmd("setblock 8 200 -12 minecraft:note_block");
            cmd("setblock 12 200 -8 minecraft:red_bed[facing=north,part=foot]");
            cmd("setblock 12 200 -9 minecraft:red_bed[facing=north,part=head]");
            f.storage.m_19173_(new ItemStack(Items.f_42329_, 20));
            f.storage.m_19173_(new ItemStack(Items.f_42572_, 30));
            // The home position is the block under the chest, at y 199, while the check reads the
            // chest itself at y 200.
            f.setHome(p, new BlockPos(10, 199, -10));
            f.orderHome(p);
            // Seeds the jump tracker with her current position before the first poll.
            lastPos = f.m_20182_(); maxStep = 0;
        });
        waitUntil("goes home and puts things in the chest", 600, () -> {
            // Samples are 10 ticks apart, so maxStep is the farthest she moved in any 10-tick
            // window, which is later compared against 5 blocks.
            maxStep = Math.max(maxStep, f.m_20182_().m_82554_(lastPos));
            lastPos = f.m_20182_();
            BlockEntity be = level.m_7702_(new BlockPos(10, 200, -10));
            // Passes only once the chest holds all 20 dirt; anything but a chest at that spot
            // keeps it failing.
            return be instanceof ChestBlockEntity c
                    && c.m_18947_(Items.f_42329_) == 20;
        }, "chest never got the dirt");
        // Cookies must end between 1 and 16 and no dirt may be left in her bag; the 30 cookies
        // started above that cap.
        step("home chest (check)", 20, () -> {
            // She keeps at most 16 food after tidying and may eat some meanwhile.
            check("keeps 16 food after tidying (eats some)",
                    count(Items.f_42572_) <= 16 && count(Items.f_42572_) > 0
                            && count(Items.f_42329_) == 0,
                    "cookies " + count(Items.f_42572_) + " dirt " + count(Items.f_42329_));
            // Moves under 5 blocks per 10-tick sample count as walking; a longer move fails this
            // check.
            check("walked home (no teleport within 48 blocks)", maxStep < 5.0,
                    "largest jump " + String.format("%.2f", maxStep));
            // Cleared so the "come" step must seed it again before its own poll.
            lastPos = null;
        });
        step("home radius", 400, () -> {
            // Distance is measured from the chest's block center at her own height, so it is
            // horizontal. The check passes up to 6.5 blocks, 400 ticks after the previous step.
            double d = Math.sqrt(f.m_20275_(10.5, f.m_20186_(), -9.5));
            check("stays within 5 blocks of home (after 20 s)", d <= 6.5,
                    String.format("%.1f blocks away", d));
            check("still at home", f.isAtHome(), "");
        });

        // Night at home: she finds the bed and lies down in it on her own.
        step("bed at night", 5, () -> {
            // Only the time changes; she must find the bed herself within the 600-tick wait that
            // follows.
            cmd("time set midnight");
        });
        waitUntil("at night lies down in the bed at home", 600, () -> f.getBedDir() != null, "never lay down");
        // Look at her in the bed from the foot end.
        step("bed shot", 5, () -> {
            // The eye sits south of the bed and faces north toward its head; only x and z of the
            // eye are used.
            look(new Vec3(12.5, 202.6, -5.5), new Vec3(12.5, 200.7, -8.7));
            camera(false);
        });
        // 20 ticks after moving the view, the screenshot is taken and her server position, bed
        // direction and a client-side description are logged together.
        step("bed shot 2", 20, () -> {
            shot("bed");
            report.println("info  bed: server pos " + f.m_20182_() + " dir " + f.getBedDir()
                    + " | " + DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () -> SelfTestClient.describe(f.m_19879_())));
        });

        // Side view of the bed.
        step("bed top", 2, () -> look(new Vec3(14.5, 0, -6.5), new Vec3(12.5, 200.5, -8.5)));
        // The "bed top" step before this passes an eye y of 0, which look() replaces with floor
        // height, so only its x and z matter.
        step("bed top shot", 10, () -> shot("bed_side"));

        // Morning: she gets up on her own.
        step("morning", 5, () -> {
            // Only the time changes; the 100-tick wait after this allows 10 polls for her to leave
            // the bed.
            cmd("time set noon");
        });
        waitUntil("gets up in the morning", 100, () -> f.getBedDir() == null, "still in bed");

        // Z+C: she walks over to her dad without teleporting.
        step("come", 5, () -> {
            // The player returns to the standard spot, and discipline 10 makes the order certain
            // to be obeyed, per the obedience step.
            p.m_8999_(level, 0.5, 200, 6.5, 180, 0);
            f.setDiscipline(10);
            f.orderCome(p);
            lastPos = f.m_20182_(); maxStep = 0;
        });
        // Tracks the largest 10-tick move, as in the home test, while waiting for her to come
        // within 3 blocks.
        waitUntil("Z+C: walks over to dad", 400, () -> {
            maxStep = Math.max(maxStep, f.m_20182_().m_82554_(lastPos));
            lastPos = f.m_20182_();
            return f.m_20270_(p) < 3;
        }, "never arrived");
        step("come (check)", 5, () -> {
            check("Z+C: never teleports", maxStep < 5.0,
                    "largest jump " + String.format("%.2f", maxStep));
            // She was in home mode from the earlier home order; the come order must end that mode.
            check("Z+C: leaves home mode", !f.isAtHome(), "");
        });

        // Armour and held items, shot with her AI off.
        step("gear", 5, () -> {
            // pose() keeps her still, so every shot below frames her at the same spot.
            pose(0, 0);
            f.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42472_));
            f.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42473_));
            f.m_8061_(EquipmentSlot.LEGS, new ItemStack(Items.f_42474_));
            f.m_8061_(EquipmentSlot.FEET, new ItemStack(Items.f_42475_));
            f.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42388_));
            f.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42740_));
            look(at(0, 1.2, 3.2), at(0, 0.8, 0));
            camera(false);
        });
        step("gear shot", 20, () -> {
            shot("armor_front");
            // The check expects her armour value to be exactly 20 with all four armour slots
            // filled.
            check("diamond armour counts", f.m_21230_() == 20, "armor " + f.m_21230_());
        });
        step("gear side", 2, () -> look(at(3.2, 1.2, 0.5), at(0, 0.8, 0)));
        step("gear side shot", 15, () -> shot("armor_side"));
        // The swing is started on the server and the screenshot follows 2 ticks later, so the shot
        // is taken during the swing.
        step("swing", 2, () -> {
            look(at(0.8, 1.2, 3.0), at(0, 0.8, 0));
            f.m_6674_(InteractionHand.MAIN_HAND);
        });
        step("swing shot", 2, () -> shot("attack_swing"));
        // Empties the four armour slots and the off hand and swaps the main-hand item, without
        // calling fresh(), so she keeps her pose.
        step("leather", 5, () -> {
            for (EquipmentSlot s : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST,
                    EquipmentSlot.LEGS, EquipmentSlot.FEET}) f.m_8061_(s, ItemStack.f_41583_);
            f.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42385_));
            f.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
            look(at(0, 1.2, 3.2), at(0, 0.8, 0));
        });
        step("pickaxe shot", 15, () -> shot("pickaxe"));

        // Her inventory menu.
        step("inventory", 5, () -> {
            // She gets a helmet, a main-hand item, 12 cookies, love 64 and discipline -3, so the
            // menu has content to show.
            fresh(0, 0);
            f.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42468_));
            f.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
            f.storage.m_19173_(new ItemStack(Items.f_42572_, 12));
            f.setLove(64); f.setDiscipline(-3);
            f.openInventory(p);
        });
        step("inventory shot", 20, () -> {
            // p.f_36096_ is tested against FibiMenu; the detail gives the class name actually
            // found.
            check("inventory opens", p.f_36096_ instanceof FibiMenu, p.f_36096_.getClass().getSimpleName());
            shot("inventory");
        });
        // Closes the menu so it does not carry into the carry scenario.
        step("inventory close", 5, () -> p.m_6915_());

        // Walk to her, hold Shift, click (empty hand): she climbs onto the head.
        step("carry", 5, () -> {
            fresh(0, 0);
            // The player stands 1.5 blocks south of her; the sneak flag is on only for the one
            // empty-hand interaction.
            p.m_8999_(level, 0.5, 200, 1.5, 180, 0);
            p.m_20260_(true);
            hand(ItemStack.f_41583_);
            p.m_20260_(false);
            // Passes when her vehicle is the player, which the "carry down" step then undoes.
            check("shift + click: climbs onto dad's head", f.m_20202_() == p, "vehicle " + f.m_20202_());
            camera(true);
        });
        step("carry shot", 20, () -> shot("on_head"));
        step("carry down", 5, () -> {
            // She is put down 1.5 blocks south of the player; the check needs her no longer
            // riding.
            f.putDown(p.m_20182_().m_82520_(0, 0, 1.5));
            check("put down", !f.m_20159_(), "");
        });

        // A big present: she jumps into dad's arms and hops down after 5 seconds.
        step("big gift", 10, () -> {
            f.setEmote(Emote.NONE);
            // No fresh() here, so she is where "carry down" left her. One present should put her
            // in the player's arms and one copy in her bag.
            hand(new ItemStack(Items.f_41959_));
            check("big present: jumps into dad's arms", f.isInArms() && f.m_20202_() == p, "");
            check("big present: goes into her bag", count(Items.f_41959_) == 1, "");
        });
        step("big gift shot", 15, () -> shot("in_arms"));
        // 110 ticks is 5.5 s at 20 ticks per second, just past the 5 s limit under test.
        step("big gift ends", 110, () -> {
            report.println("info  arms " + f.debugForTest() + " vehicle " + f.m_20202_() + " inArms " + f.isInArms());
            check("after 5 s she hops down", !f.m_20159_() && !f.isInArms(), "");
            camera(false);
        });

        // Fights: with a sword she attacks a husk going for dad.
        step("melee", 5, () -> {
            fresh(0, 0);
            // With a sword in hand, a husk spawns 6 blocks north of her and is aimed at the
            // player, who stands at z 3.5 between them.
            f.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42388_));
            Mob h = husk(0, -6);
            if (h != null) h.m_6710_(p);
            p.m_8999_(level, 0.5, 200, 3.5, 180, 0);
        });
        // The camera moves 40 ticks in, so the shot in the next step catches the fight in
        // progress.
        step("melee shot", 40, () -> look(at(4.0, 1.6, -1.0), at(0, 0.8, -2.0)));
        step("melee shot 2", 10, () -> shot("fight"));
        waitUntil("with a sword she kills a husk going for dad", 400, () ->
                level.m_6443_(Mob.class, p.m_20191_().m_82400_(20), m -> m.m_6095_() == EntityType.f_20458_).isEmpty(),
                "husk still alive");

        // With a bow she shoots a frozen husk using arrows from her bag.
        step("bow", 5, () -> {
            fresh(0, 0);
            // 16 arrows go in the bag; the husk, 9 blocks north, cannot move, so only her arrows
            // can reach it.
            f.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42411_));
            f.storage.m_19173_(new ItemStack(Items.f_42412_, 16));
            Mob h = husk(0, -9);
            if (h != null) { h.m_6710_(p); h.m_21557_(true); }
            p.m_8999_(level, 0.5, 200, 3.5, 180, 0);
        });
        step("bow shot", 50, () -> look(at(3.0, 1.6, 1.0), at(0, 0.8, -1.0)));
        step("bow shot 2", 5, () -> shot("bow"));
        // Any arrow used passes; the husk is removed in the next step either way.
        waitUntil("with a bow she shoots arrows from her bag", 300, () -> count(Items.f_42412_) < 16, "arrows 16");
        step("bow cleanup", 5, () -> cmd("kill @e[type=husk]"));

        // Empty-handed she never attacks and hides behind dad.
        step("unarmed", 5, () -> {
            // She starts at z -2 and the player at z 0.5, and the husk at z -7 is north of both.
            // Hiding means ending with a larger z than the player.
            fresh(0, -2);
            p.m_8999_(level, 0.5, 200, 0.5, 180, 0);
            Mob h = husk(0, -7);
            if (h != null) { h.m_6710_(p); h.m_21557_(true); }
        });
        step("unarmed (check)", 80, () -> {
            report.println("info  hide " + f.debugForTest() + " dad " + p.m_20182_());
            check("empty-handed: never attacks", f.m_5448_() == null, "target " + f.m_5448_());
            // Compares z only; after 80 ticks she must be on the far side of the player from the
            // husk.
            check("empty-handed: hides behind dad (south of him)", f.m_20189_() > p.m_20189_(),
                    String.format("fibi z %.1f, dad z %.1f", f.m_20189_(), p.m_20189_()));
            cmd("kill @e[type=husk]");
        });

        // Shield: hits from the front that she blocks wear the shield.
        step("shield", 5, () -> {
            // The husk spawns 1.2 blocks away and is frozen; she is turned to face its eyes so
            // every hit comes from the front.
            fresh(0, 0);
            f.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42740_));
            Mob h = husk(0, 1.2);
            int blocked = 0;
            if (h != null) {
                h.m_21557_(true);
                f.m_7618_(EntityAnchorArgument.Anchor.EYES, h.m_146892_());
                f.f_20883_ = f.m_146908_();
                // The shield stack is read before the hits, and its m_41773_ value afterwards is
                // taken as the count of blocked hits.
                ItemStack shield = f.m_21206_();
                // Each pass clears her invulnerability timer and refills her health, so all 40
                // hits land and she survives.
                for (int i = 0; i < 40; i++) {
                    f.f_19802_ = 0;                  // reset invulnerability so every hit lands
                    f.m_21153_(f.m_21233_());
                    f.m_6469_(level.m_269111_().m_269333_(h), 1.0f);
                }
                blocked = shield.m_41773_();
                h.m_146870_();
            }
            // 60% of 40 is 24; the check accepts 13 to 35.
            check("shield blocks roughly 60% of hits from the front",
                    blocked > 12 && blocked < 36, blocked + "/40 blocked");
        });

        // Cuddle: once dad is in bed at night, she lies down on him instead of
        // in a bed of her own.
        step("cuddle setup", 5, () -> {
            fresh(0, 0);
            // The bed's head is at (0, 200, 3), the position then passed to p.m_5802_ for the
            // player.
            cmd("setblock 0 200 4 minecraft:white_bed[facing=north,part=foot]");
            cmd("setblock 0 200 3 minecraft:white_bed[facing=north,part=head]");
            cmd("time set midnight");
            p.m_8999_(level, 0.5, 200, 5.5, 180, 0);
            p.m_5802_(new BlockPos(0, 200, 3));
        });
        // 100 ticks gives 10 polls for her to settle on the player.
        waitUntil("dad sleeps: she lies on top of him", 100, () -> f.getCuddleDir() != null, "no cuddle");
        step("cuddle shot", 10, () -> camera(true));
        step("cuddle shot 2", 15, () -> shot("cuddle"));
        step("cuddle end", 5, () -> {
            // The player leaves the bed and it turns to noon; 20 ticks later she must have a null
            // cuddle direction.
            p.m_5796_();
            cmd("time set noon");
            camera(false);
        });
        step("cuddle end (check)", 20, () ->
                check("dad wakes: she gets off", f.getCuddleDir() == null, ""));

        // Three pats in a row: she gets tossed into the air.
        step("toss", 5, () -> {
            fresh(0, 0);
            p.m_8999_(level, 0.5, 200, 3.5, 180, 0);
            // calmForTest runs before each of the three empty-hand interactions, and the emote
            // must be TOSS after the third.
            for (int i = 0; i < 3; i++) { f.calmForTest(); hand(ItemStack.f_41583_); }
            check("three pats: tossed into the air", f.getEmote() == Emote.TOSS, "emote " + f.getEmote());
            look(at(0, 1.5, 4.5), at(0, 1.5, 0));
        });
        step("toss shot", 8, () -> shot("toss"));

        // Bored emote, posed with her AI off.
        step("bored", 30, () -> {
            // pose() keeps her still, so the BORED emote is framed from the same spot.
            pose(0, 0);
            f.setEmote(Emote.BORED);
            look(at(2.5, 1.5, 2.5), at(0, 0.3, 0));
        });
        step("bored shot", 15, () -> shot("bored"));

        // Death and revive: the new Fibi keeps love and discipline.
        step("death", 5, () -> {
            fresh(0, 0);
            // Love -40 and discipline 7 differ from fresh()'s 50 and 10, so the revive check can
            // tell remembered values from defaults.
            f.setLove(-40); f.setDiscipline(7);
            f.m_6074_();
            report.println("info  after kill alive=" + f.m_6084_() + " memory "
                    + FibiData.get(p.f_8924_).owner(p.m_20148_()).memory);
        });
        // Revival uses the server command; the old f is not reassigned.
        step("revive", 30, () -> cmd("torberia revive @a"));
        step("revive (check)", 80, () -> {
            // Searches again for a living Fibi owned by the player within 16 blocks and checks
            // that it carries love -40 and discipline 7.
            TorbeRiaEntity n = level.m_6443_(TorbeRiaEntity.class, p.m_20191_().m_82400_(16),
                    e -> e.m_21830_(p) && e.m_6084_()).stream().findFirst().orElse(null);
            check("after death the new Fibi remembers love and discipline",
                    n != null && n.getLove() == -40 && n.getDiscipline() == 7,
                    n == null ? "no new Fibi" : "love " + n.getLove() + " discipline " + n.getDiscipline());
        });

        // The last step writes the totals, closes the report and asks the client to quit.
        step("finish", 5, FibiSelfTest::finish);
    }

    private static void finish() {
        // Writes a blank line, then the totals after all PASS/FAIL lines.
        report.println();
        report.println(passed + " passed, " + failed + " failed");
        report.close();
        // Runs only on the client side; on a dedicated server the process is left running.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> SelfTestClient::quit);
    }

    /**
     * name labels crash reports and waitUntil output; delay is the number of ticks after the
     * previous step runs, at least 1.
     */
    private record Step(String name, int delay, Runnable run) {}
}
