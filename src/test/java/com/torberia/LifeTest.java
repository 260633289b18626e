/*
 * Runs her living tick through the server and then checks its smaller rules one per case. Hunger
 * falls over time, starving costs health, she eats from her bag, sulks run out, and she picks up
 * dropped items unless collecting is off. She is removed once FibiData no longer lists her as
 * alive. Other cases check her voice, a full bag, napping by the sleeping owner, boredom and
 * greeting, fear, shivering, staring, and the love and discipline lost after days without
 * kindness.
 */
package com.torberia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.torberia.client.FibiVoice;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;

/** J11: her living tick (m_8119_) as the server runs it, then the tick's smaller rules one by one. */
class LifeTest extends Owned {
    /**
     * Puts a stack of 5 half a block along +x from her, close enough for her pick-up.
     */
    ItemEntity drop(TorbeRiaEntity f, Item item) {
        ItemEntity it = new ItemEntity(f.m_9236_(), f.m_20185_() + 0.5, f.m_20186_(), f.m_20189_(), new ItemStack(item, 5));
        f.m_9236_().m_7967_(it);
        return it;
    }

    /** Her Fibi, once the summoning's happy emote is over. */
    TorbeRiaEntity calm() {
        TorbeRiaEntity f = fibi();
        host.tick(50);
        return f;
    }

    @Test
    void livingTick() {
        TorbeRiaEntity f = fibi();
        int hunger = f.getHunger();
        // Every 1200 ticks cost one point of hunger.
        host.tick(1200);
        assertEquals(hunger - 1, f.getHunger());

        f.setHunger(0);
        float health = f.m_21223_();
        host.tick(199);
        assertEquals(health, f.m_21223_());
        host.tick();
        // At 0 hunger she loses 1 health on the 200th tick and none before it.
        assertEquals(health - 1, f.m_21223_());

        // At 0 the carrot (disliked, 0 -> 3), at 3 the beef (liked, -> 8), at 8 the cookie (loved, -> 14); rotten flesh only
        // at 0, and a used-up slot is no food.
        for (Item food : new Item[]{Items.f_42619_, Items.f_42580_, Items.f_42572_, Items.f_42583_}) f.storage.m_19173_(new ItemStack(food));
        until(400, () -> f.storage.m_18947_(Items.f_42572_) == 0);
        host.tick(200);
        // 0 + 3 + 5 + 6 gives 14.
        assertEquals(14, f.getHunger());
        // Hunger never returns to 0 after the carrot, so the rotten flesh stays.
        assertEquals(1, f.storage.m_18947_(Items.f_42583_));

        f.sulkForTest(30);
        host.tick(30);
        assertFalse(f.isSulking());

        ItemEntity dirt = drop(f, Items.f_42329_);
        host.tick(5);
        // While collecting is on, the whole stack of 5 reaches her bag within 5 ticks and the item
        // entity is removed.
        assertEquals(5, f.storage.m_18947_(Items.f_42329_));
        assertTrue(dirt.m_213877_());
        f.toggleCollecting();
        ItemEntity sand = drop(f, Items.f_41830_);
        host.tick(20);
        assertEquals(0, f.storage.m_18947_(Items.f_41830_));
        // After the toggle she leaves the sand on the ground.
        assertFalse(sand.m_213877_());

        // Once she is dropped from the owner's alive set, she is removed within 100 ticks.
        FibiData.get(host.server).owner(owner.m_20148_()).alive.remove(f.m_20148_());
        host.tick(100);
        assertTrue(f.m_213877_());
    }

    @Test
    void leftBesideHerOwnerSheTalksInTheVoiceOfHerState() {
        TorbeRiaEntity f = calm();
        f.setHunger(3);
        // The camera is moved to her so her sounds are within hearing.
        Minecraft.m_91087_().f_91063_.m_109153_().position = f.m_20182_();
        List<SoundInstance> heard = Minecraft.m_91087_().m_91106_().active;
        // Within 1200 ticks a FibiVoice using the HUNGRY sound must be among the active sounds.
        until(1200, () -> heard.stream().anyMatch(s -> s instanceof FibiVoice v && v.sound.m_11660_().equals(FibiSounds.HUNGRY.get().m_11660_())));
    }

    @Test
    void aFullBagIsToldOnceAndLeavesTheItem() {
        TorbeRiaEntity f = calm();
        // All 16 bag slots are filled with stacks of 64, so nothing more fits.
        for (int i = 0; i < 16; i++) f.storage.m_6836_(i, new ItemStack(Items.f_42329_, 64));
        ItemEntity sand = drop(f, Items.f_41830_);
        drop(f, Items.f_41830_);
        host.tick(20);
        assertFalse(sand.m_213877_());
        assertEquals(Emote.SICK, f.getEmote());
        // Two drops reach her, but the owner is told only once.
        assertEquals(1, owner.messages.stream().filter(m -> m.getString().equals("Fibi's bag is full.")).count());
    }

    @Test
    void nearTheSleepingOwnerSheNapsAndCuddles() {
        TorbeRiaEntity f = calm();
        // The bed is 2 blocks east of the owner and faces east, which becomes her cuddle
        // direction.
        BlockPos bed = owner.m_20183_().m_7918_(2, 0, 0);
        ((ServerLevel) f.m_9236_()).setBlock(bed, Blocks.byId("white_bed").defaultState().with(BedBlock.f_54117_, Direction.EAST));
        owner.m_5802_(bed);
        host.tick(10);
        assertTrue(f.isNapping());
        assertEquals(Direction.EAST, f.getCuddleDir());
        owner.m_5796_();
        // When the owner wakes she stops napping within 10 ticks and the cuddle direction is
        // cleared.
        host.tick(10);
        assertFalse(f.isNapping());
        assertNull(f.getCuddleDir());
    }

    @Test
    void theOwnerStandingStillBoresHerAndComingBackAfterAWhileIsGreeted() {
        TorbeRiaEntity f = calm();
        // The owner stands still 2 blocks from her.
        owner.m_6034_(f.m_20185_() + 2, f.m_20186_(), f.m_20189_());
        int t = 0;
        for (; t < 2500 && f.getEmote() != Emote.BORED; t++) host.tick();
        assertTrue(t > 2360 && t <= 2440, "bored after " + t);   // a second's check, later while she talks
        host.tick(100);
        f.m_21839_(true);
        // He goes 40 blocks away for 1220 ticks, then coming back within 2 blocks gets HAPPY
        // within 20 ticks.
        owner.m_6034_(f.m_20185_() + 40, f.m_20186_(), f.m_20189_());
        host.tick(1220);
        owner.m_6034_(f.m_20185_() + 2, f.m_20186_(), f.m_20189_());
        host.tick(20);
        assertEquals(Emote.HAPPY, f.getEmote());
    }

    @Test
    void aMonsterScaresHer() {
        TorbeRiaEntity f = calm();
        // A husk 4 blocks away brings SCARED within 40 ticks.
        EntityType.f_20458_.m_262496_((ServerLevel) f.m_9236_(), f.m_20183_().m_7918_(4, 0, 0), MobSpawnType.COMMAND);
        until(40, () -> f.getEmote() == Emote.SCARED);
    }

    @Test
    void aloneInTheDarkSheShivers() {
        TorbeRiaEntity f = calm();
        f.m_9236_().light = 0;
        f.m_21839_(true);
        // At light 0, an owner 7 blocks away leaves her shivering, and at 3 blocks she stops.
        owner.m_6034_(f.m_20185_() + 7, f.m_20186_(), f.m_20189_());
        host.tick(20);
        assertTrue(f.isShivering());
        owner.m_6034_(f.m_20185_() + 3, f.m_20186_(), f.m_20189_());
        host.tick(20);
        assertFalse(f.isShivering());
    }

    @Test
    void anAmazingCreatureMakesHerStare() {
        TorbeRiaEntity f = calm();
        // An iron golem type of width 1.4 and height 2.7 is placed 5 blocks away.
        PathfinderMob golem = new PathfinderMob(EntityType.vanilla("iron_golem", null, 1.4f, 2.7f), f.m_9236_()) {};
        golem.m_6034_(f.m_20185_() + 5, f.m_20186_(), f.m_20189_());
        f.m_9236_().m_7967_(golem);
        until(40, () -> f.getEmote() == Emote.WOW);
    }

    @Test
    void aDayWithoutKindnessCostsLoveAndThreeDaysCostDiscipline() {
        TorbeRiaEntity f = calm();
        f.setDiscipline(5);
        int love = f.getLove();
        // One day and a tick without kindness cost love at a pass within 1200 ticks, but
        // discipline stays at 5.
        f.m_9236_().gameTime += 24001;
        host.tick(1200);
        assertTrue(f.getLove() < love);
        assertEquals(5, f.getDiscipline());
        // Three more days take discipline from 5 to 4 within 20 ticks.
        f.m_9236_().gameTime += 72000;
        host.tick(20);
        assertEquals(4, f.getDiscipline());
    }
}
