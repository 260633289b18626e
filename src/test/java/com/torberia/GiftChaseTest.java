package com.torberia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** J20: she chases a creature of her chase tag, and picks a flower nearby and hands it to her owner. */
class GiftChaseTest extends Owned {

    @Test
    void chasesThenGivesAFlower() {
        TorbeRiaEntity f = fibi();
        ServerLevel level = owner.m_284548_();
        Mob chicken = spawn(EntityType.CHICKEN, 5.5, -5);
        until(100, () -> f.getEmote() == Emote.CHASE);
        float far = f.m_20270_(chicken);
        host.tick(20);
        assertTrue(f.m_20270_(chicken) < far - 2);
        chicken.m_146870_();

        Block poppy = Blocks.byId("poppy");
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(-10, 64, -10), new BlockPos(10, 64, 10))) level.setBlock(p, poppy.defaultState());
        host.tick(1200);
        owner.m_6021_(2.5, 64, 0.5);   // he moves about, so she doesn't get bored (which would put the gift off)
        until(2000, () -> !level.m_6443_(ItemEntity.class, owner.m_20191_().m_82400_(2), i -> i.m_32055_().m_150930_(poppy.asItem())).isEmpty());
        int left = 0;
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(-10, 64, -10), new BlockPos(10, 64, 10))) if (level.m_8055_(p).m_60713_(poppy)) left++;
        assertEquals(21 * 21 - 1, left);
    }
}
