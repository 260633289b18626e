/*
 * Runs one home order from start to finish. A Fibi carrying two kinds of items is given a home
 * beside a chest and a bed, walks there and unloads into the chest. Then she sleeps in the bed
 * while it is night and leaves it at day.
 */
package com.torberia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BedPart;

/** J13: ordered home she walks there, tidies her bag into the chest, sleeps in the bed at night and gets up by day. */
class HomeTest extends Owned {

    @Test
    void homeLife() {
        TorbeRiaEntity f = fibi();
        ServerLevel level = owner.m_284548_();
        BlockPos chest = new BlockPos(21, 64, 0);
        level.setBlock(chest, Blocks.byId("chest").defaultState());
        // The head at z 2 and the foot at z 3 match a bed facing north, whose head lies toward
        // negative z.
        var bed = Blocks.byId("red_bed").defaultState().with(BedBlock.f_54117_, Direction.NORTH);
        level.setBlock(new BlockPos(19, 64, 2), bed.with(BedBlock.f_49440_, BedPart.HEAD));
        level.setBlock(new BlockPos(19, 64, 3), bed);
        // Twenty of f_42329_ and thirty of f_42572_ go into her bag before the order.
        f.storage.m_19173_(new ItemStack(Items.f_42329_, 20));
        f.storage.m_19173_(new ItemStack(Items.f_42572_, 30));
        f.setHunger(20);
        f.setDiscipline(10);
        f.setHome(owner, new BlockPos(20, 63, 0));
        f.orderHome(owner);
        Container box = (Container) level.m_7702_(chest);
        until(600, () -> box.m_18947_(Items.f_42329_) == 20);
        // All 20 f_42329_ reach the chest, but the 30 f_42572_ split into 14 stored and 16 kept.
        assertEquals(14, box.m_18947_(Items.f_42572_));
        assertEquals(16, f.storage.m_18947_(Items.f_42572_));
        assertEquals(0, f.storage.m_18947_(Items.f_42329_));
        assertTrue(f.m_20275_(20.5, f.m_20186_(), 0.5) <= 25);

        // 13000 puts the level into night, the time she goes to bed.
        level.dayTime = 13000;
        until(1000, () -> f.getBedDir() == Direction.NORTH);
        assertTrue(f.isNapping());
        level.dayTime = 24000;
        // 24000 starts a new day, and she gets at most 20 ticks to leave the bed.
        until(20, () -> f.getBedDir() == null);
        assertTrue(f.isAtHome());
    }
}
