/*
 * Tests for the client half of the mod, run by the host with client-side loading. They look up
 * what the mod registered during loading (renderer, reload listener, key mappings, meshes), then
 * drive keys, clicks, rendering, the Fibi screen and the self-test helper through the shared
 * Minecraft instance. Renders and draws are captured by recording buffers and graphics, so the
 * tests assert on vertices, texts and fill rectangles rather than pixels.
 */
package com.torberia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.torberia.client.FMesh;
import com.torberia.client.FibiRenderer;
import com.torberia.client.FibiScreen;
import com.torberia.client.FibiVoice;
import com.torberia.client.SelfTestClient;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import standin.Host;

/** The client half (J24-J29) through the host under Dist.CLIENT. */
class ClientTest {
    private final Owned o = new Owned();
    private final Minecraft mc = Minecraft.m_91087_();

    /**
     * Returns the first loading event of the given type that the host recorded, and throws if no
     * such event was posted.
     */
    private static <E> E loaded(Class<E> type) {
        return Host.loadingEvents.stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    /**
     * Finds a registered key mapping by its name and throws if the mod registered none with that
     * name.
     */
    private static KeyMapping key(String name) {
        return loaded(RegisterKeyMappingsEvent.class).mappings.stream().filter(k -> k.name.equals(name)).findFirst().orElseThrow();
    }

    /** Her menu opened by the server, and with it the client's screen. */
    private FibiScreen open(TorbeRiaEntity f) {
        f.openInventory(o.owner);
        return (FibiScreen) mc.f_91080_;
    }

    @Test
    void j24RegistersRendererMeshesKeysAndScreen() {
        // Loading registered a renderer for her entity type, exactly one reload listener and the
        // "fibi" mesh. Her keys are bound to Z, C, J and H.
        assertNotNull(loaded(EntityRenderersEvent.RegisterRenderers.class).renderers.get(TorbeRiaMod.FIBI.get()));
        assertEquals(1, loaded(RegisterClientReloadListenersEvent.class).listeners.size());
        assertNotNull(FMesh.get("fibi"));
        assertEquals(GLFW.GLFW_KEY_Z, key("key.torberia.inventory").key);
        assertEquals(GLFW.GLFW_KEY_C, key("key.torberia.come").key);
        assertEquals(GLFW.GLFW_KEY_J, key("key.torberia.set_home").key);
        assertEquals(GLFW.GLFW_KEY_H, key("key.torberia.go_home").key);
        assertInstanceOf(FibiScreen.class, open(o.fibi()));
    }

    @Test
    void j25KeysSendCommandsOnlyWhileZIsHeld() {
        TorbeRiaEntity f = o.fibi();
        f.setDiscipline(10);
        List<Object> sent = FibiNet.CHANNEL.sentToServer;
        KeyMapping z = key("key.torberia.inventory"), come = key("key.torberia.come");
        come.click();
        o.host.tick();
        assertTrue(sent.isEmpty());
        assertFalse(come.m_90859_());
        assertFalse(o.host.click(false).isCanceled());

        // With Z held and a block under the crosshair, the three keys send kinds 0, 1 and 2 in
        // click order, and only set_home carries the hit block. GO_HOME runs before any home
        // exists, so her coming state from COME survives it.
        z.setDown(true);
        BlockPos home = new BlockPos(3, 63, 4);
        mc.f_91077_ = new BlockHitResult(Vec3.m_82512_(home), home);
        come.click();
        key("key.torberia.go_home").click();
        key("key.torberia.set_home").click();
        o.host.tick();
        assertEquals(List.of(new FibiNet.Command(0, BlockPos.f_121853_, 0), new FibiNet.Command(1, BlockPos.f_121853_, 0),
                new FibiNet.Command(2, home, 0)), sent);
        assertTrue(f.isComing());
        assertEquals("Fibi's home set at 3 63 4.", o.lastMessage());

        sent.clear();
        // An attack click aimed at her passes through. Aimed at the husk, it is cancelled without
        // a swing and sends kind 3 with the husk's id. A use click on her sends OpenInventory,
        // which opens her screen.
        mc.f_91077_ = new EntityHitResult(f);
        assertFalse(o.host.click(true).isCanceled());
        Husk husk = o.spawn(EntityType.f_20458_, f.m_20185_() + 2, f.m_20189_());
        mc.f_91077_ = new EntityHitResult(husk);
        InputEvent.InteractionKeyMappingTriggered attack = o.host.click(true);
        assertTrue(attack.isCanceled());
        assertFalse(attack.shouldSwingHand());
        mc.f_91077_ = new EntityHitResult(f);
        assertTrue(o.host.click(false).isCanceled());
        assertEquals(List.of(new FibiNet.Command(3, BlockPos.f_121853_, husk.m_19879_()), new FibiNet.OpenInventory(f.m_19879_())), sent);
        assertInstanceOf(FibiScreen.class, mc.f_91080_);
        z.setDown(false);
    }

    @Test
    void j26RendersHerMeshPosedByBonesAndEmoteWithArmour() {
        TorbeRiaEntity f = o.fibi();
        assertNotNull(FMesh.get("mouth_smile"));
        assertNull(FMesh.get("tears"));
        // These four fields are zeroed before both renders, so the two vertex lists below differ
        // only through the emote and the equipment.
        f.f_20883_ = f.f_20884_ = f.f_20885_ = f.f_20886_ = 0;
        f.setEmote(Emote.NONE);
        EntityRendererProvider.Context ctx = new EntityRendererProvider.Context();
        @SuppressWarnings("unchecked")
        FibiRenderer r = (FibiRenderer) ((EntityRendererProvider<TorbeRiaEntity>) loaded(EntityRenderersEvent.RegisterRenderers.class)
                .renderers.get(TorbeRiaMod.FIBI.get())).create(ctx);
        ResourceLocation skin = r.m_5478_(f);
        MultiBufferSource.Recorded neutral = new MultiBufferSource.Recorded();
        // The neutral render gives 8 skin vertices, the first at a height of about 0.8, plus 4
        // vertices drawn with the white texture.
        r.m_7392_(f, 0, 0, new PoseStack(), neutral, 0xF000F0);
        List<Vector3f> body = neutral.vertices(skin);
        assertEquals(8, body.size());
        assertEquals(0.8f, body.get(0).y, 0.05f);
        assertEquals(4, neutral.vertices(new ResourceLocation("torberia", "textures/entity/white.png")).size());

        // With the LOVE emote, her main-hand item goes through the context's item-in-hand renderer
        // and the emote's item goes through the client's item renderer. Vertex 5 moves more than
        // 0.1 while vertex 1 stays within 0.15.
        f.setEmote(Emote.LOVE, new ItemStack(Items.f_42572_));
        f.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42473_));
        f.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
        MultiBufferSource.Recorded loving = new MultiBufferSource.Recorded();
        r.m_7392_(f, 0, 0, new PoseStack(), loving, 0xF000F0);
        assertEquals(Items.f_42383_, ctx.itemInHandRenderer.drawn.get(0).m_41720_());
        assertEquals(Items.f_42572_, mc.m_91291_().drawn.get(0).m_41720_());
        assertTrue(loving.vertices(skin).get(5).distance(body.get(5)) > 0.1f);
        assertTrue(loving.vertices(skin).get(1).distance(body.get(1)) < 0.15f);
        // Her armour layer draws body and both arms once each from the chest piece. The head is
        // not drawn because the head slot is empty, and the chest piece's texture is the diamond
        // layer 1.
        ModelPart outer = ctx.layers.get(ModelLayers.f_171165_);
        for (String part : new String[]{"body", "right_arm", "left_arm"}) assertEquals(1, outer.m_171324_(part).drawnAt.size());
        assertTrue(outer.m_171324_("head").drawnAt.isEmpty());
        assertTrue(loving.types.stream().anyMatch(t -> new ResourceLocation("minecraft:textures/models/armor/diamond_layer_1.png").equals(t.texture)));
    }

    @Test
    void skinnedVerticesBlendTheirTwoBonesByWeight() {
        // Six bones start as identity matrices and bone 3 is raised by 1. Vertices 0 and 6 keep a
        // height of 0.8 while vertex 5 ends at 1.3, so only vertex 5 follows bone 3, and only in
        // part.
        Matrix4f[] bones = new Matrix4f[6];
        for (int i = 0; i < 6; i++) bones[i] = new Matrix4f();
        bones[3].translate(0, 1, 0);
        VertexConsumer.Recorded vc = new VertexConsumer.Recorded();
        FMesh.get("fibi").renderSkinned(new PoseStack(), vc, bones, 0, 0);
        assertEquals(0.8f, vc.vertices.get(0).y, 1e-5f);
        assertEquals(1.3f, vc.vertices.get(5).y, 1e-5f);
        assertEquals(0.8f, vc.vertices.get(6).y, 1e-5f);
    }

    @Test
    void j27ScreenShowsHerStateAndSitFollowsTheServer() {
        TorbeRiaEntity f = o.fibi();
        // With hunger 16, love 40 and discipline 10, the screen shows Sit and Collect: On. Both
        // bars start at x 109: love fills to 124 and discipline to 146, and the entity preview
        // shows her.
        f.setHunger(16);
        f.setLove(40);
        f.setDiscipline(10);
        FibiScreen s = open(f);
        List<String> labels = s.buttons.stream().map(b -> b.message.getString()).collect(Collectors.toList());
        assertEquals(List.of("Sit", "Collect: On"), labels);
        GuiGraphics g = new GuiGraphics();
        s.m_88315_(g, 0, 0, 0);
        List<String> texts = g.texts.stream().map(GuiGraphics.Text::text).collect(Collectors.toList());
        assertTrue(texts.containsAll(List.of(Math.round(f.m_21223_()) + "/30", "16/20", "Love", "+40", "Discipline", "+10")), texts.toString());
        assertTrue(g.fills.contains(new GuiGraphics.Fill(109, 105, 124, 112, 0xFFFF5C9A)));
        assertTrue(g.fills.contains(new GuiGraphics.Fill(109, 117, 146, 124, 0xFF4CAF50)));
        assertEquals(f, InventoryScreen.previewed);

        // Pressing Sit changes her state on the server at once, but the label reads Stand only
        // after a host tick.
        s.buttons.get(0).press();
        assertTrue(f.m_21827_());
        o.host.tick();
        assertEquals("Stand", s.buttons.get(0).message.getString());
    }

    @Test
    void screenBarsGoLeftWhenNegativeAndShowNothingOfAnUnloadedFibi() {
        TorbeRiaEntity f = o.fibi();
        // Negative love fills leftward from 109 to 94 in its own colour, and its value is drawn at
        // x 150. Zero discipline draws only its "0" and no bar wider than 1 on row 117.
        f.setLove(-40);
        f.setDiscipline(0);
        GuiGraphics g = new GuiGraphics();
        open(f).m_88315_(g, 0, 0, 0);
        assertTrue(g.fills.contains(new GuiGraphics.Fill(94, 105, 109, 112, 0xFF3A4A8C)));
        assertTrue(g.texts.contains(new GuiGraphics.Text("-40", 150, 105, 0x3A4A8C)));
        assertTrue(g.texts.contains(new GuiGraphics.Text("0", 150, 117, 0x4CAF50)));
        assertFalse(g.fills.stream().anyMatch(r -> r.y0() == 117 && r.x1() - r.x0() > 1 && r.x1() - r.x0() < 70));

        // A screen built from a buffer holding -1 finds no Fibi, so it has no buttons and draws
        // just two texts.
        FibiScreen blank = (FibiScreen) MenuScreens.create(TorbeRiaMod.MENU.get(),
                FibiMenu.client(8, o.owner.m_150109_(), new FriendlyByteBuf().m_130130_(-1)), o.owner.m_150109_(), f.m_5446_());
        mc.setScreen(blank);
        GuiGraphics none = new GuiGraphics();
        blank.m_88315_(none, 0, 0, 0);
        assertTrue(blank.buttons.isEmpty());
        assertEquals(2, none.texts.size());
    }

    @Test
    void j28JukeboxMakesHerDanceAndSingOnTheClient() {
        // Passing true to the Level makes it client-side, so the jukebox handling below is the
        // client's.
        Level client = new Level(Level.OVERWORLD, true, new HashMap<>()) {};
        TorbeRiaEntity f = TorbeRiaMod.FIBI.get().m_20615_(client);
        f.m_6034_(0.5, 64, 0.5);
        client.m_7967_(f);
        BlockPos jukebox = new BlockPos(1, 64, 1);
        client.setBlock(jukebox, Blocks.f_50131_.defaultState());
        // After the jukebox at 1 64 1 is reported, 160 ticks make her dance and start a SING
        // voice.
        f.m_6818_(jukebox, true);
        for (int i = 0; i < 160; i++) f.m_8119_();
        assertTrue(f.isDancing());
        assertTrue(mc.m_91106_().active.stream().anyMatch(v -> v instanceof FibiVoice voice && voice.sound == FibiSounds.SING.get()));
        // Removing the jukebox stops the dance within one tick. Reporting it again but moving her
        // to x 6 also stops it on the next tick.
        client.setBlock(jukebox, Blocks.AIR.defaultState());
        f.m_8119_();
        assertFalse(f.isDancing());
        client.setBlock(jukebox, Blocks.f_50131_.defaultState());
        f.m_6818_(jukebox, true);
        f.m_6034_(6, 64, 0.5);
        f.m_8119_();
        assertFalse(f.isDancing());
    }

    @Test
    void j29SelfTestClientCameraDescribeShotAndQuit() {
        TorbeRiaEntity f = o.fibi();
        // The camera and the shot are only requested here. They take effect on the next host tick,
        // which sets third-person front and asks for fibi_look.png with the flag true.
        mc.f_91066_.f_92062_ = false;
        o.host.tick();
        SelfTestClient.camera(true);
        SelfTestClient.shot("look");
        o.host.tick();
        assertEquals(CameraType.THIRD_PERSON_FRONT, mc.f_91066_.cameraType);
        // Taken from a frame drawn after the HUD was hidden.
        assertTrue(Screenshot.requested.contains(new Screenshot.Shot("fibi_look.png", true)));
        // describe gives her client position and yaw for a known id, and "unknown on client" for
        // -1. quit stops the client on the next tick.
        assertEquals("client pos " + f.m_20182_() + " yRot " + f.m_146908_(), SelfTestClient.describe(f.m_19879_()));
        assertEquals("unknown on client", SelfTestClient.describe(-1));
        SelfTestClient.quit();
        o.host.tick();
        assertTrue(mc.stopped);
    }
}
