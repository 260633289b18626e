/*
 * Tests for the mod's network channel, each starting from a fresh Owned fixture that holds one
 * owner player and his Fibi. Key commands, the inventory menu and voice playback are all sent as
 * packets. Every assertion comes straight after a send, so the tests need each packet to be
 * handled before the send call returns. Replies to the owner are read back through
 * o.lastMessage(), and his message count is read through p.messages.
 */
package com.torberia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.torberia.client.FibiScreen;
import com.torberia.client.FibiVoice;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

/** J12 orders, J21 her inventory menu and J22 her voice, over the mod's channel torberia:main. */
class ChannelTest {
    /**
     * JUnit builds a new instance for each test method by default, so every test gets its own
     * world, owner and Fibi, and nothing carries over between tests.
     */
    private final Owned o = new Owned();
    private final TorbeRiaEntity f = o.fibi();
    private final ServerPlayer p = o.owner;
    /**
     * A single client instance that the screen, sound and camera assertions below read from.
     */
    private final Minecraft mc = Minecraft.m_91087_();

    /** As ClientSetup sends a key command. */
    private static void order(int kind, BlockPos pos, int entityId) {
        // Only ATTACK reads entityId and only SET_HOME reads pos, so the other orders pass the
        // origin and 0.
        FibiNet.CHANNEL.sendToServer(new FibiNet.Command(kind, pos, entityId));
    }

    @Test
    void ordersChangeHerState() {
        // Discipline decides obedience here: at -10 COME is ignored and she says so, while at 5
        // the same order takes effect.
        f.calmForTest();
        f.setDiscipline(-10);
        order(FibiNet.Command.COME, BlockPos.f_121853_, 0);
        assertFalse(f.isComing());
        assertEquals("Fibi ignores you.", o.lastMessage());
        f.setDiscipline(5);
        order(FibiNet.Command.COME, BlockPos.f_121853_, 0);
        assertTrue(f.isComing());

        // GO_HOME with no home only produces a message. After SET_HOME at 3 64 -2 it puts her at
        // home and also clears the coming state left by COME.
        order(FibiNet.Command.GO_HOME, BlockPos.f_121853_, 0);
        assertEquals("Fibi has no home.", o.lastMessage());
        order(FibiNet.Command.SET_HOME, new BlockPos(3, 64, -2), 0);
        assertEquals("Fibi's home set at 3 64 -2.", o.lastMessage());
        order(FibiNet.Command.GO_HOME, BlockPos.f_121853_, 0);
        assertTrue(f.isAtHome());
        assertFalse(f.isComing());

        // The husk spawns 10 blocks east of the owner. An empty main hand makes ATTACK fail before
        // any target is set.
        Husk husk = o.spawn(EntityType.f_20458_, p.m_20185_() + 10, p.m_20189_());
        order(FibiNet.Command.ATTACK, BlockPos.f_121853_, husk.m_19879_());
        assertEquals("Fibi has no weapon to fight with.", o.lastMessage());
        assertNull(f.m_5448_());
        f.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
        f.setDiscipline(10);
        order(FibiNet.Command.ATTACK, BlockPos.f_121853_, husk.m_19879_());
        assertSame(husk, f.m_5448_());

        // Even while she sulks for 200, discipline 10 still makes her obey, only with a grumbling
        // message.
        f.sulkForTest(200);
        order(FibiNet.Command.COME, BlockPos.f_121853_, 0);
        assertTrue(f.isComing());
        assertEquals("Fibi obeys, grumbling.", o.lastMessage());
    }

    @Test
    void attackSkipsFarTargetsAndHerOwnKind() {
        f.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
        f.setDiscipline(10);
        // The two refused attacks, one on a husk 33 blocks away and one on another Fibi 4 blocks
        // away, must set no target and also add no message.
        int said = p.messages.size();
        order(FibiNet.Command.ATTACK, BlockPos.f_121853_, o.spawn(EntityType.f_20458_, p.m_20185_() + 33, p.m_20189_()).m_19879_());
        order(FibiNet.Command.ATTACK, BlockPos.f_121853_, o.spawn(TorbeRiaMod.FIBI.get(), p.m_20185_() + 4, p.m_20189_()).m_19879_());
        assertNull(f.m_5448_());
        assertEquals(said, p.messages.size());
    }

    @Test
    void inventoryMenuOpensMovesStacksAndToggles() {
        f.calmForTest();
        f.setDiscipline(5);
        ItemStack sword = new ItemStack(Items.f_42383_);
        f.m_8061_(EquipmentSlot.MAINHAND, sword);
        f.storage.m_6836_(0, new ItemStack(Items.f_42572_));
        FibiNet.CHANNEL.sendToServer(new FibiNet.OpenInventory(f.m_19879_()));
        FibiMenu menu = (FibiMenu) p.f_36096_;
        // Her OWN slots come first, then the owner's 36. Menu index 4 holds her main-hand stack
        // (the same object, not a copy) and index 6 shows storage slot 0.
        assertEquals(FibiMenu.OWN + 36, menu.f_38839_.size());
        assertSame(sword, menu.f_38839_.get(4).m_7993_());
        assertSame(Items.f_42572_, menu.f_38839_.get(6).m_7993_().m_41720_());
        // The client builds its own menu from the open packet. It is a separate object but has the
        // same Fibi and the same container id as the server's.
        FibiMenu client = ((FibiScreen) mc.f_91080_).menu();
        assertNotSame(menu, client);
        assertSame(f, client.fibi);
        assertEquals(menu.f_38840_, client.f_38840_);

        // The m_7648_ call on menu slot 0 moves her head item into the owner's inventory, where it
        // lands at index 8.
        f.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42472_));
        menu.m_7648_(p, 0);
        assertTrue(f.m_6844_(EquipmentSlot.HEAD).m_41619_());
        assertSame(Items.f_42472_, p.m_150109_().m_8020_(8).m_41720_());

        // As the screen's Sit/Stand and Collect buttons send them.
        mc.f_91072_.m_105208_(menu.f_38840_, 0);
        assertTrue(f.m_21827_());
        mc.f_91072_.m_105208_(menu.f_38840_, 0);
        assertFalse(f.m_21827_());
        mc.f_91072_.m_105208_(menu.f_38840_, 1);
        assertFalse(f.isCollecting());
        // A second player is refused both ways: his button click returns false, and opening her
        // inventory for him sets no menu.
        ServerPlayer alex = o.host.login("Alex");
        assertFalse(menu.m_6366_(alex, 0));
        f.openInventory(alex);
        assertNull(alex.f_36096_);

        p.m_6915_();
        // Standing 9 blocks from her, the owner's open request is refused, and she shows the
        // REFUSE emote instead.
        p.m_6034_(f.m_20185_() + 9, f.m_20186_(), f.m_20189_());
        FibiNet.CHANNEL.sendToServer(new FibiNet.OpenInventory(f.m_19879_()));
        assertNull(p.f_36096_);
        assertEquals(Emote.REFUSE, f.getEmote());
    }

    @Test
    void shiftClickPutsArmourOnlyInItsOwnFreeSlot() {
        // Player inventory slot i shows at menu index OWN + 27 + i. With her head slot already
        // filled, the first item goes to CHEST, the item that was in her main hand earlier does
        // not go there but to storage 0, and the head item cannot replace hers and goes to storage
        // 1.
        FibiNet.CHANNEL.sendToServer(new FibiNet.OpenInventory(f.m_19879_()));
        FibiMenu menu = (FibiMenu) p.f_36096_;
        f.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42468_));
        Item[] given = {Items.f_42473_, Items.f_42383_, Items.f_42472_};
        for (int i = 0; i < given.length; i++) {
            p.m_150109_().m_6836_(i, new ItemStack(given[i]));
            menu.m_7648_(p, FibiMenu.OWN + 27 + i);
        }
        assertSame(Items.f_42473_, f.m_6844_(EquipmentSlot.CHEST).m_41720_());
        assertTrue(f.m_21205_().m_41619_());
        assertSame(Items.f_42468_, f.m_6844_(EquipmentSlot.HEAD).m_41720_());
        assertSame(Items.f_42383_, f.storage.m_8020_(0).m_41720_());
        assertSame(Items.f_42472_, f.storage.m_8020_(1).m_41720_());
    }

    @Test
    void voicePlaysOnHerOneAtATimeByDistance() {
        SoundManager sounds = mc.m_91106_();
        // A voice started by say() is the newest active sound. It is a FibiVoice with the
        // requested sound and an f_119574_ between 0.95 and 1.05.
        f.say(FibiSounds.OBEY.get());
        AbstractSoundInstance first = (AbstractSoundInstance) sounds.active.get(sounds.active.size() - 1);
        assertTrue(first instanceof FibiVoice);
        assertEquals(FibiSounds.OBEY.get().m_11660_(), first.sound.m_11660_());
        assertTrue(first.f_119574_ >= 0.95f && first.f_119574_ <= 1.05f);

        // A Voice packet carrying 1.25 stops the first voice, so only one plays at a time. The new
        // sound gets 1.25 as its f_119574_ and is placed at her m_20188_ height.
        FibiNet.CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> f),
                new FibiNet.Voice(f.m_19879_(), FibiSounds.HAPPY.get().m_11660_(), 1.25f));
        AbstractSoundInstance second = (AbstractSoundInstance) sounds.active.get(sounds.active.size() - 1);
        assertFalse(sounds.m_120403_(first));
        assertEquals(1.25f, second.f_119574_);
        assertEquals(f.m_20188_(), second.f_119576_);

        // The camera is set 3, 15 and 30 blocks from her and the client ticks after each move. The
        // sound's f_119573_ then reads 1, 0.25 and 0.
        float[] heard = new float[3];
        double[] away = {3, 15, 30};
        for (int i = 0; i < 3; i++) {
            mc.f_91063_.m_109153_().position = new Vec3(f.m_20185_(), f.m_20188_(), f.m_20189_() + away[i]);
            mc.tick();
            heard[i] = second.f_119573_;
        }
        assertEquals(1f, heard[0], 1e-4);
        assertEquals(0.25f, heard[1], 1e-4);
        assertEquals(0f, heard[2], 1e-4);
    }
}
