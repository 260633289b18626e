/*
 * Breaking a block as the owner sends her to help, but only when the tool in her main hand suits
 * the block. With the f_42385_ tool she digs the stone next to the broken one, keeps the drop and
 * wears the tool. With a shovel at stone, or the f_42385_ tool at dirt, she digs nothing.
 */
package com.torberia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** J14: the owner breaks one of three stones; she digs the nearest exposed one with her pickaxe. */
class MiningTest extends Owned {
    @Test
    void helpsMine() {
        TorbeRiaEntity f = fibi();
        ServerLevel level = owner.m_284548_();
        Block stone = Blocks.byId("stone");
        for (int x = 3; x <= 5; x++) level.setBlock(new BlockPos(x, 64, 4), stone.defaultState());
        ItemStack pick = new ItemStack(Items.f_42385_);
        f.m_8061_(EquipmentSlot.MAINHAND, pick);
        assertTrue(host.breakBlock(owner, new BlockPos(3, 64, 4)));
        host.tick(100);
        // She takes x 4, next to the broken block, and leaves x 5 standing.
        assertTrue(level.m_46859_(new BlockPos(4, 64, 4)));
        assertTrue(level.m_8055_(new BlockPos(5, 64, 4)).m_60713_(stone));
        assertEquals(1, f.storage.m_8020_(0).m_41613_());
        // One drop goes into slot 0 and the tool wears by one point.
        assertEquals(1, pick.m_41773_());
    }

    @Test
    void noHelpWithAToolThatDoesNotSuit() {
        TorbeRiaEntity f = fibi();
        ServerLevel level = owner.m_284548_();
        f.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.byId("iron_shovel")));
        Block stone = Blocks.byId("stone"), dirt = Blocks.byId("dirt");
        for (int x = 3; x <= 4; x++) level.setBlock(new BlockPos(x, 64, 4), stone.defaultState());
        for (int x = 3; x <= 4; x++) level.setBlock(new BlockPos(x, 64, 6), dirt.defaultState());
        // The tool is swapped between the two breaks, so at each break her tool does not match the
        // broken block.
        host.breakBlock(owner, new BlockPos(3, 64, 4));
        f.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42385_));
        host.breakBlock(owner, new BlockPos(3, 64, 6));
        host.tick(100);
        assertTrue(level.m_8055_(new BlockPos(4, 64, 4)).m_60713_(stone));
        // Neither remaining neighbour was dug.
        assertTrue(level.m_8055_(new BlockPos(4, 64, 6)).m_60713_(dirt));
    }
}
