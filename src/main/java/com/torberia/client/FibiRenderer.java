/*
 * Draws a TorbeRiaEntity as one skinned mesh with face parts, armor and items on top. Each frame
 * pose() builds a Pose of angles, offsets, scales and face-part names from entity state, and later
 * steps overwrite earlier ones: idle motion, mood, passive reactions, states, dance, emote, then
 * attack swing. m_7392_ turns the pose stack for facing, lying, blasts and flips, then turns the
 * Pose into six bone matrices that FMesh uses to skin the "fibi" mesh. Face meshes, armor pieces
 * and hand items are then placed on those same matrices through onBone, so they move with the
 * mesh.
 */
package com.torberia.client;

import com.torberia.Emote;
import com.torberia.TorbeRiaEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.DyeableLeatherItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.ForgeHooksClient;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Extends the plain EntityRenderer, so each visible piece is placed here by hand from the bone
 * matrices rather than by models or layers.
 */
public class FibiRenderer extends EntityRenderer<TorbeRiaEntity> {

    /**
     * WHITE is the texture for the eyes, brows, mouth and tears meshes; only "eye_cover" and the
     * body mesh use TEXTURE.
     */
    private static final ResourceLocation WHITE = new ResourceLocation("torberia", "textures/entity/white.png");
    private static final ResourceLocation TEXTURE = new ResourceLocation("torberia", "textures/entity/fibi.png");

    /**
     * Pivot heights in blocks, written as pixels over 16. The legs pivot at BODY_Y too, so bending
     * the body and swinging the legs turn about the same height.
     */
    private static final float BODY_Y = 4.56f / 16f;
    private static final float HEAD_Y = 9.96f / 16f;
    private static final float SHOULDER_Y = 9.0f / 16f;
    private static final float SHOULDER_X = 0.1875f;
    private static final float HIP_X = 0.0975f;

    /**
     * Indices into the bones array built in m_7392_, in the order that array is filled; armor
     * pieces, hand items and renderSkinned all read from it by these indices.
     */
    private static final int BODY = 0, HEAD = 1, ARM_L = 2, ARM_R = 3, LEG_L = 4, LEG_R = 5;

    /**
     * innerArmor is drawn only for the LEGS slot; outerArmor is drawn for HEAD, CHEST and FEET.
     */
    private final ModelPart innerArmor, outerArmor;
    private final ItemInHandRenderer hands;

    public FibiRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.5f;
        this.innerArmor = context.m_174023_(ModelLayers.f_171164_);
        this.outerArmor = context.m_174023_(ModelLayers.f_171165_);
        this.hands = context.m_234598_();
    }

    @Override
    public ResourceLocation m_5478_(TorbeRiaEntity entity) {
        return TEXTURE;
    }

    /**
     * All angles are radians; bodyY is a lift in blocks; sx, sy, sz start at 1 and are multiplied
     * rather than set by most steps. The face strings are FMesh part names passed straight to
     * draw(), so each must name an existing mesh or that part is skipped.
     */
    private static final class Pose {
        float bodyY, bodyPitch, bodyRoll;
        float headYaw, headPitch, headRoll;
        float armLPitch, armRPitch, armLOut, armROut;
        float legLPitch, legRPitch;
        float sx = 1f, sy = 1f, sz = 1f;
        String eyes = "eyes_open", brows = "brows", mouth = "mouth_smile";
        boolean tears;
        int item; // held item placement: 0 none, 1 in front, 2 tilted (reading), 3 raised
    }

    @Override
    public void m_7392_(TorbeRiaEntity entity, float yaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffers, int light) {
        // The Pose is built before any stack changes because its bodyY, scales, bone angles, face
        // names and item mode are all read further down.
        Pose pose = pose(entity, partialTick);
        poseStack.m_85836_();

        // Facing priority: a cuddle direction wins, then the opposite of the bed direction, and
        // only without both is the yaw blended by partialTick from entity.f_20884_ and
        // entity.f_20883_.
        Direction cuddle = entity.getCuddleDir();
        Direction bed = entity.getBedDir();
        float yawDeg = cuddle != null ? cuddle.m_122435_()
                : bed != null ? bed.m_122424_().m_122435_()
                : Mth.m_14189_(partialTick, entity.f_20884_, entity.f_20883_);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-yawDeg));

        // While entity.f_20919_ is positive the whole model is rolled about Axis.f_252403_; d is
        // capped at 1, so this roll never goes past 90 degrees.
        if (entity.f_20919_ > 0) {
            float d = Math.min(1.0f, Mth.m_14116_((entity.f_20919_ + partialTick - 1f) / 20f * 1.6f));
            poseStack.m_252781_(Axis.f_252403_.m_252977_(d * 90f));
        }

        Emote emote = entity.getEmote();
        float age = entity.emoteAge(partialTick);
        if (emote == Emote.BLAST) {
            blast(entity, poseStack, age, yawDeg);
        }
        // The 0.7 scale is applied before the lying rotations and the Pose scale, so everything
        // drawn afterwards, including armor and items, shrinks with it.
        if (entity.m_20202_() instanceof Player) {
            poseStack.m_85841_(0.7f, 0.7f, 0.7f);
        }
        // Only one of these branches runs; cuddling and bed lying outrank the BORED and TOSS emote
        // turns, which then get only their pose() changes.
        if (cuddle != null) {
            poseStack.m_252781_(Axis.f_252529_.m_252977_(90f));
        } else if (bed != null) {
            poseStack.m_252781_(Axis.f_252529_.m_252977_(-90f));
        } else if (emote == Emote.BORED) {
            // BORED lifts the pivot 0.5 up, lays the body flat with -90 degrees about X, then adds
            // a side-to-side turn about Y of at most 35 degrees.
            poseStack.m_85837_(0, 0.5, 0);
            poseStack.m_252781_(Axis.f_252529_.m_252977_(-90f));
            poseStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14031_(age * 0.3f) * 35f));
        } else if (emote == Emote.TOSS && age < 24f) {
            // Ease-out flip: at age 12 the value is 1 - 0.5 squared = 0.75, or 270 degrees; it
            // reaches a full 360 at age 24, after which this branch stops.
            float flip = 1f - (float) Math.pow(1f - age / 24f, 2.0);
            // The translate-rotate-translate back makes the flip turn about a point 0.75 above the
            // feet instead of about the feet.
            poseStack.m_85837_(0, 0.75, 0);
            poseStack.m_252781_(Axis.f_252529_.m_252977_(flip * 360f));
            poseStack.m_85837_(0, -0.75, 0);
        }

        // bodyY and the squash scales go on the pose stack, not into the bone matrices, so they
        // apply equally to the mesh, face, armor and items below.
        poseStack.m_252880_(0, pose.bodyY, 0);
        poseStack.m_85841_(pose.sx, pose.sy, pose.sz);

        int overlay = LivingEntityRenderer.m_115338_(entity, 0f);

        // Body bends about its pivot at BODY_Y: move to the pivot, pitch, roll, move back. The
        // head starts from a copy of body so it follows that bend, then turns about HEAD_Y in yaw,
        // pitch, roll order.
        Matrix4f body = new Matrix4f().translate(0, BODY_Y, 0)
                .rotateX(pose.bodyPitch).rotateZ(pose.bodyRoll).translate(0, -BODY_Y, 0);
        Matrix4f head = new Matrix4f(body).translate(0, HEAD_Y, 0)
                .rotateY(pose.headYaw).rotateX(pose.headPitch).rotateZ(pose.headRoll).translate(0, -HEAD_Y, 0);
        // Arms start from body copies so they follow the body bend; legs start from the identity
        // so bending the body never moves them. The right arm gets -armROut so the same positive
        // value spreads both arms as mirror images.
        Matrix4f[] bones = {
                body,
                head,
                limb(new Matrix4f(body), SHOULDER_X, SHOULDER_Y, pose.armLPitch, pose.armLOut),
                limb(new Matrix4f(body), -SHOULDER_X, SHOULDER_Y, pose.armRPitch, -pose.armROut),
                limb(new Matrix4f(), HIP_X, BODY_Y, pose.legLPitch, 0f),
                limb(new Matrix4f(), -HIP_X, BODY_Y, pose.legRPitch, 0f)
        };

        FMesh model = FMesh.get("fibi");
        VertexConsumer vc = buffers.m_6299_(RenderType.m_110458_(TEXTURE));
        // If the "fibi" mesh is absent only the body is skipped; face parts, armor and items are
        // still drawn on the bones.
        if (model != null) {
            model.renderSkinned(poseStack, vc, bones, light, overlay);
        }

        // The face is drawn in the head bone's frame, lifted by HEAD_Y, inside its own m_85836_ /
        // m_85849_ pair, so these changes do not reach the armor and items drawn next.
        poseStack.m_85836_();
        onBone(poseStack, head);
        poseStack.m_252880_(0, HEAD_Y, 0);
        // eye_cover must be drawn before vc is replaced, because it uses the TEXTURE consumer
        // while the other face parts use the WHITE one.
        if (!pose.eyes.equals("eyes_open")) draw(poseStack, vc, "eye_cover", light, overlay);
        vc = buffers.m_6299_(RenderType.m_110458_(WHITE));
        draw(poseStack, vc, pose.eyes, light, overlay);
        draw(poseStack, vc, pose.brows, light, overlay);
        draw(poseStack, vc, pose.mouth, light, overlay);
        if (pose.tears) draw(poseStack, vc, "tears", light, overlay);
        poseStack.m_85849_();

        armor(entity, poseStack, buffers, light, bones);

        // The m_21205_ stack is placed on the right arm bone and the m_21206_ stack on the left.
        handItem(entity, entity.m_21205_(), true, poseStack, buffers, bones[ARM_R], light);
        handItem(entity, entity.m_21206_(), false, poseStack, buffers, bones[ARM_L], light);

        ItemStack held = entity.getHeld();
        // The held stack is shown only when the emote set pose.item and held.m_41619_() is false.
        // It is placed in the stack frame, not on an arm bone, so it ignores arm angles but
        // follows bodyY and the squash scales.
        if (pose.item != 0 && !held.m_41619_()) {
            poseStack.m_85836_();
            switch (pose.item) {
                // Mode 1 sits 0.44 up and 0.26 forward; mode 2 is 0.05 lower and tipped -60
                // degrees about X; any other value, 3 in practice, is higher and further out at
                // (0, 0.55, 0.34).
                case 1 -> poseStack.m_85837_(0, 0.44, 0.26);
                case 2 -> {
                    poseStack.m_85837_(0, 0.39, 0.26);
                    poseStack.m_252781_(Axis.f_252529_.m_252977_(-60f));
                }
                default -> poseStack.m_85837_(0, 0.55, 0.34);
            }
            poseStack.m_85841_(0.39f, 0.39f, 0.39f);
            Minecraft.m_91087_().m_91291_().m_269128_(held, ItemDisplayContext.FIXED,
                    light, OverlayTexture.f_118083_, poseStack, buffers, entity.m_9236_(), entity.m_19879_());
            poseStack.m_85849_();
        }

        // This m_85849_ pairs with the one before the facing turn, so the super call runs in the
        // frame the caller passed in, free of the yaw, tilt and pose changes above.
        poseStack.m_85849_();
        super.m_7392_(entity, yaw, partialTick, poseStack, buffers, light);
    }

    /** Map PoseStack coords through a bone matrix (so vanilla renderers draw where the skinned mesh sits). */
    private static void onBone(PoseStack poseStack, Matrix4f bone) {
        // Both the position matrix and the normal matrix are multiplied so lighting turns with the
        // bone. Bones are built only from translations and rotations, so the 3x3 part copied into
        // Matrix3f is a pure rotation.
        poseStack.m_85850_().m_252922_().mul(bone);
        poseStack.m_85850_().m_252943_().mul(new Matrix3f(bone));
    }

    /**
     * A missing mesh name draws nothing instead of failing, so a Pose with an unknown face string
     * loses only that part.
     */
    private static void draw(PoseStack poseStack, VertexConsumer vc, String part, int light, int overlay) {
        FMesh mesh = FMesh.get(part);
        if (mesh != null) mesh.render(poseStack, vc, light, overlay);
    }

    /**
     * Rotates m about the pivot (px, py, 0): pitch about X, negated, then out about Z. For the
     * left arm the pivot is (0.1875, 0.5625, 0).
     */
    private static Matrix4f limb(Matrix4f m, float px, float py, float pitch, float out) {
        return m.translate(px, py, 0).rotateX(-pitch).rotateZ(out).translate(-px, -py, 0);
    }

    private void handItem(TorbeRiaEntity entity, ItemStack stack, boolean right,
                          PoseStack poseStack, MultiBufferSource buffers, Matrix4f arm, int light) {
        // Empty stacks return before any push, so there is no unmatched m_85849_.
        if (stack.m_41619_()) return;
        poseStack.m_85836_();
        onBone(poseStack, arm);
        // Hand-item placement relative to the arm bone, scaled to 60%.
        poseStack.m_252880_(right ? -0.25f : 0.25f, 0.30f, -0.03f);
        // The two X turns add up to +90 degrees about X; the 180-degree Y turn then faces the item
        // the other way.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(180f));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-90f));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180f));
        poseStack.m_85841_(0.6f, 0.6f, 0.6f);
        // This second sideways nudge of 1/16 is in the scaled frame, so it moves only 0.6/16
        // blocks in bone units.
        poseStack.m_252880_((right ? 1 : -1) / 16f, 0.125f, 0);
        // The flag after the display context is !right, so it is true only for the left-hand call.
        hands.m_269530_(entity, stack,
                right ? ItemDisplayContext.THIRD_PERSON_RIGHT_HAND : ItemDisplayContext.THIRD_PERSON_LEFT_HAND,
                !right, poseStack, buffers, light);
        poseStack.m_85849_();
    }

    private void armor(TorbeRiaEntity entity, PoseStack poseStack, MultiBufferSource buffers, int light,
                       Matrix4f[] bones) {
        for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            ItemStack s = entity.m_6844_(slot);
            // A stack is skipped unless it is an ArmorItem whose own m_40402_ slot equals the slot
            // it occupies, so armor in a wrong slot is not drawn.
            if (!(s.m_41720_() instanceof ArmorItem item) || item.m_40402_() != slot) continue;
            ModelPart m = slot == EquipmentSlot.LEGS ? innerArmor : outerArmor;
            float r = 1f, g = 1f, b = 1f;
            if (item instanceof DyeableLeatherItem dye) {
                // The packed 0xRRGGBB color is split into channels from 0 to 1; for example
                // 0x3366CC gives r 0.2, g 0.4, b 0.8.
                int c = dye.m_41121_(s);
                r = (c >> 16 & 0xff) / 255f;
                g = (c >> 8 & 0xff) / 255f;
                b = (c & 0xff) / 255f;
            }
            // Dyeable items take two passes: pass 0 uses the base texture tinted r, g, b, pass 1
            // the "overlay" texture untinted. Other armor takes one untinted pass.
            for (int pass = 0; pass < (item instanceof DyeableLeatherItem ? 2 : 1); pass++) {
                VertexConsumer vc = buffers.m_6299_(RenderType.m_110431_(armorTexture(entity, s, slot,
                        pass == 0 ? null : "overlay")));
                pieces(poseStack, vc, m, slot, bones, light, pass == 0 ? r : 1f, pass == 0 ? g : 1f,
                        pass == 0 ? b : 1f);
            }
            // When s.m_41790_() is true the same pieces are drawn once more through
            // RenderType.m_110484_(), in white and with no armor texture.
            if (s.m_41790_()) {
                pieces(poseStack, buffers.m_6299_(RenderType.m_110484_()), m, slot, bones, light, 1f, 1f, 1f);
            }
        }
    }

    private static void pieces(PoseStack poseStack, VertexConsumer vc, ModelPart m,
                               EquipmentSlot slot, Matrix4f[] bones, int light, float r, float g, float b) {
        // HEAD draws head and hat; CHEST draws body and both arms; LEGS draws body and both legs;
        // FEET, the only other slot that reaches here, draws the legs alone.
        switch (slot) {
            case HEAD -> {
                piece(poseStack, vc, m.m_171324_("head"), bones[HEAD], 0, 0.6f, -0.17f, 1.75f, 1.6f, 1.6f, light, r, g, b);
                piece(poseStack, vc, m.m_171324_("hat"), bones[HEAD], 0, 0.6f, -0.17f, 1.75f, 1.6f, 1.6f, light, r, g, b);
            }
            case CHEST -> {
                piece(poseStack, vc, m.m_171324_("body"), bones[BODY], 0, 0.58f, 0, 0.67f, 0.38f, 0.8f, light, r, g, b);
                piece(poseStack, vc, m.m_171324_("right_arm"), bones[ARM_R], -0.215f, 0.55f, -0.04f, 0.59f, 0.39f, 0.7f, light, r, g, b);
                piece(poseStack, vc, m.m_171324_("left_arm"), bones[ARM_L], 0.215f, 0.55f, -0.04f, 0.59f, 0.39f, 0.7f, light, r, g, b);
            }
            case LEGS -> {
                piece(poseStack, vc, m.m_171324_("body"), bones[BODY], 0, 0.58f, 0, 0.67f, 0.38f, 0.8f, light, r, g, b);
                legs(poseStack, vc, m, bones, light, r, g, b);
            }
            default -> legs(poseStack, vc, m, bones, light, r, g, b);
        }
    }

    private static void legs(PoseStack poseStack, VertexConsumer vc, ModelPart m, Matrix4f[] bones,
                             int light, float r, float g, float b) {
        // Legs sit at x = ±0.09, near the hip pivots of ±0.0975, and use the leg bones so the
        // armor swings with the mesh legs.
        piece(poseStack, vc, m.m_171324_("right_leg"), bones[LEG_R], -0.09f, 0.285f, 0.01f, 0.58f, 0.38f, 0.8f, light, r, g, b);
        piece(poseStack, vc, m.m_171324_("left_leg"), bones[LEG_L], 0.09f, 0.285f, 0.01f, 0.58f, 0.38f, 0.8f, light, r, g, b);
    }

    /** One armor model part, placed on a bone at the given offset and scale. */
    private static void piece(PoseStack poseStack, VertexConsumer vc, ModelPart part, Matrix4f bone,
                              float px, float py, float pz, float sx, float sy, float sz,
                              int light, float r, float g, float b) {
        // The push and pop keep each piece's placement from adding up with the next.
        poseStack.m_85836_();
        onBone(poseStack, bone);
        poseStack.m_252880_(px, py, pz);
        poseStack.m_252781_(Axis.f_252529_.m_252977_(180f));
        poseStack.m_85841_(sx, sy, sz);
        // The ModelPart is held by this renderer and reused for every call, so its rotation and
        // offset fields are zeroed each time; only the bone, offset, 180-degree X turn and scale
        // given here decide where it lands.
        part.f_104203_ = part.f_104204_ = part.f_104205_ = 0f;
        part.f_104200_ = part.f_104201_ = part.f_104202_ = 0f;
        part.m_104306_(poseStack, vc, light, OverlayTexture.f_118083_, r, g, b, 1f);
        poseStack.m_85849_();
    }

    private static ResourceLocation armorTexture(TorbeRiaEntity entity, ItemStack stack, EquipmentSlot slot, String type) {
        // The material string may carry a "domain:" prefix; without one the domain is minecraft.
        // For "mymod:bronze" in HEAD on the overlay pass the result is
        // "mymod:textures/models/armor/bronze_layer_1_overlay.png"; LEGS uses layer_2.
        String texture = ((ArmorItem) stack.m_41720_()).m_40401_().m_6082_();
        String domain = "minecraft";
        int idx = texture.indexOf(':');
        if (idx != -1) {
            domain = texture.substring(0, idx);
            texture = texture.substring(idx + 1);
        }
        String s = String.format(Locale.ROOT, "%s:textures/models/armor/%s_layer_%d%s.png",
                domain, texture, slot == EquipmentSlot.LEGS ? 2 : 1, type == null ? "" : "_" + type);
        // ForgeHooksClient may swap in another path, and the swapped string is what gets cached.
        s = ForgeHooksClient.getArmorTexture(entity, stack, s, slot, type);
        // One ResourceLocation is built per distinct path and reused afterwards; entries are never
        // removed.
        return ARMOR_TEXTURES.computeIfAbsent(s, ResourceLocation::new);
    }

    private static final Map<String, ResourceLocation> ARMOR_TEXTURES = new HashMap<>();

    /** Squash-and-stretch along the blast direction, with a spin during the first 20 ticks. */
    private static void blast(TorbeRiaEntity entity, PoseStack poseStack, float t, float bodyYaw) {
        // getBlastDir() is turned by the body yaw (degrees times 0.017453292 gives radians) so
        // that it matches the frame the pose stack was already turned into by m_7392_. It is
        // normalized so the spin axis and the stretch direction come only from its heading.
        Vector3f d = new Vector3f(entity.getBlastDir()).rotateY(bodyYaw * 0.017453292f).normalize();
        // s is the length scale along the blast direction. The 0.42 swing fades with exp(-t/7):
        // about 0.155 by t = 7 and 0.021 by t = 21, so the shape settles back toward 1.
        float s = 1f - 0.42f * (float) Math.exp(-t / 7f) * Mth.m_14089_(t * 0.55f);
        // The two side axes take 1 / m_14116_(s), the same relation pose() uses between sy and sz.
        float side = 1f / Mth.m_14116_(s);
        // All blast rotation and scaling pivots 0.72 above the feet; the matching move back is the
        // last line of this method.
        poseStack.m_85837_(0, 0.72, 0);
        if (t < 20f) {
            // The spin axis is up crossed with d; when d is nearly straight up or down the product
            // is near zero, so the length check skips the spin instead of normalizing a zero
            // vector.
            Vector3f axis = new Vector3f(0, 1, 0).cross(d);
            if (axis.lengthSquared() > 1.0E-4) {
                // The angle is (t/20) * 2π, so a full turn over 20 ticks; at t = 10 it is half a
                // turn.
                poseStack.m_252781_(new Quaternionf().rotationAxis((t / 20f) * 6.2831855f, axis.normalize()));
            }
        }
        // Turning +Z onto d, scaling, then turning back puts the stretch s along d and side on the
        // two axes across it, whatever way d points.
        Quaternionf toDir = new Quaternionf().rotationTo(0f, 0f, 1f, d.x, d.y, d.z);
        poseStack.m_252781_(toDir);
        poseStack.m_85841_(side, side, s);
        poseStack.m_252781_(toDir.conjugate(new Quaternionf()));
        poseStack.m_85837_(0, -0.72, 0);
    }

    private static Pose pose(TorbeRiaEntity entity, float partialTick) {
        Pose p = new Pose();
        // t is fractional ticks; the idle, dance and reaction terms below are all functions of it.
        float t = entity.f_19797_ + partialTick;
        float legPhase = entity.f_267362_.m_267590_(partialTick);
        float legSwing = Math.min(1f, entity.f_267362_.m_267711_(partialTick));

        // Head yaw is the blended head-minus-body yaw, passed through Mth.m_14036_ with bounds -30
        // and 30, then changed to radians and negated; head pitch gets bounds -15 and 20.
        p.headYaw = -Mth.m_14036_(Mth.m_14177_(Mth.m_14189_(partialTick, entity.f_20886_, entity.f_20885_)
                - Mth.m_14189_(partialTick, entity.f_20884_, entity.f_20883_)), -30f, 30f) * 0.017453292f;
        p.headPitch = Mth.m_14036_(entity.m_5686_(partialTick), -15f, 20f) * 0.017453292f;
        // legR is always the opposite of legL, and each arm takes 0.8 times the opposite leg's
        // angle, so arms swing against the legs. legSwing, capped at 1, scales all walking motion.
        p.legLPitch = Mth.m_14089_(legPhase * 0.9f) * 0.9f * legSwing;
        p.legRPitch = -p.legLPitch;
        p.armLPitch = -p.legLPitch * 0.8f;
        p.armRPitch = p.legLPitch * 0.8f;
        p.bodyY = Math.abs(Mth.m_14031_(legPhase * 0.9f)) * 0.03f * legSwing;
        p.bodyRoll = Mth.m_14031_(legPhase * 0.45f) * 0.1f * legSwing;

        // sy gets a slow idle term of ±0.012, and the arms an outward term around 0.08 on the same
        // t * 0.08 phase.
        p.sy = 1f + Mth.m_14031_(t * 0.08f) * 0.012f;
        p.armLOut = p.armROut = 0.08f + Mth.m_14031_(t * 0.08f) * 0.03f;

        // Holding a m_21205_ item halves the right arm swing and adds 0.3 rad.
        if (!entity.m_21205_().m_41619_()) p.armRPitch = p.armRPitch * 0.5f + 0.3f;

        float dy = (float) (entity.m_20186_() - entity.f_19855_);
        // In the air and not m_20159_, sy grows with vertical speed: |dy| 0.1 gives 1.08, and from
        // |dy| 0.1875 up it stays at the 1.15 cap.
        if (!entity.m_20096_() && !entity.m_20159_()) {
            p.sy *= 1f + Math.min(0.15f, Math.abs(dy) * 0.8f);
        }
        float since = t - entity.landTick;
        // For 12 ticks after landTick a squash is applied whose size fades with exp(-since/3),
        // starting from 0.18.
        if (since < 12f) {
            p.sy *= 1f - 0.18f * (float) Math.exp(-since / 3f) * Mth.m_14089_(since * 0.9f);
        }

        // opinion
        if (entity.getLove() <= -30) {
            p.brows = "brows_sad";
            p.mouth = "mouth_frown";
        } else if (entity.getLove() >= 60 && (entity.f_19797_ + entity.m_19879_() * 13) % 200 < 60) {
            p.eyes = "eyes_happy";
        }
        // blink
        if ((entity.f_19797_ + entity.m_19879_() * 37) % 90 < 4) {
            p.eyes = "eyes_closed";
        }
        if (entity.getHunger() < 6) {
            p.brows = "brows_sad";
            p.mouth = "mouth_frown";
        }

        // passive reactions
        if (entity.isShivering()) {
            p.brows = "brows_sad";
            p.mouth = "mouth_wavy";
            p.bodyRoll += Mth.m_14031_(t * 2.6f) * 0.04f;
            crossArms(p);
        } else if (!entity.isResting() && !entity.m_20159_() && entity.m_9236_().m_46758_(entity.m_20183_().m_7494_())) {
            p.brows = "brows_sad";
            p.mouth = "mouth_wavy";
            p.eyes = "eyes_happy";
            p.armRPitch = 2.8f;
            p.armLPitch = 2.8f;
            p.armROut = -0.3f;
            p.armLOut = -0.3f;
        }
        if (entity.isSulking()) {
            p.brows = "brows_angry";
            p.mouth = "mouth_frown";
            crossArms(p);
        }
        // sit() runs for resting or m_20159_; when m_20159_ is true the next block then overwrites
        // the leg and arm-out values sit() and earlier steps set.
        if (entity.isResting() || entity.m_20159_()) sit(p);
        if (entity.m_20159_()) { // riding: flailing leg swing
            p.legLPitch = 1.3f + Mth.m_14031_(t * 0.2f) * 0.2f;
            p.legRPitch = 1.3f - Mth.m_14031_(t * 0.2f) * 0.2f;
            p.armLOut = p.armROut = 1.2f + Mth.m_14031_(t * 0.15f) * 0.2f;
            p.eyes = "eyes_happy";
        }
        if (entity.isInArms()) {
            p.armRPitch = p.armLPitch = 2.6f;
            p.armROut = p.armLOut = 0.45f;
            p.legLPitch = 0.5f + Mth.m_14031_(t * 0.5f) * 0.3f;
            p.legRPitch = 0.5f - Mth.m_14031_(t * 0.5f) * 0.3f;
            p.mouth = "mouth_open";
        }
        if (entity.m_5912_() && entity.m_21205_().m_41720_() instanceof BowItem) {
            p.armRPitch = 1.55f;
            p.armROut = -0.15f;
            p.armLPitch = 1.45f;
            p.armLOut = -0.5f;
            p.brows = "brows_angry";
        }
        if (entity.isNapping()) {
            p.eyes = "eyes_closed";
            p.mouth = "mouth_smile";
            p.headPitch = 0.3f + Mth.m_14031_(t * 0.05f) * 0.05f;
            p.headRoll = 0.2f;
            p.sy *= 1f + Mth.m_14031_(t * 0.06f) * 0.02f;
        }
        // Bed lying zeroes bodyY and the head, leg and arm pitches set so far; a cuddle direction
        // is checked after and overwrites it again, the same priority m_7392_ uses for facing.
        if (entity.getBedDir() != null) {
            p.bodyY = 0;
            p.headYaw = p.headRoll = p.headPitch = p.legRPitch = p.legLPitch = p.armRPitch = p.armLPitch = 0f;
            p.armROut = p.armLOut = 0.15f;
        }
        if (entity.getCuddleDir() != null) {
            p.bodyY = 0;
            p.headPitch = p.headRoll = p.legRPitch = p.legLPitch = 0f;
            p.headYaw = 1.3f;
            p.armRPitch = p.armLPitch = 2.9f;
            p.armROut = p.armLOut = 0.35f;
        }
        // Dance only plays with no emote, since emote() runs after and would overwrite it.
        if (entity.isDancing() && entity.getEmote() == Emote.NONE) {
            dance(p, t);
        }

        // Emote, then swing, so an attack swing overrides the emote's right arm, body pitch, brows
        // and eyes.
        emote(p, entity.getEmote(), entity.emoteAge(partialTick));
        swing(p, entity.m_21324_(partialTick));

        // This runs last, so sx and sz always follow the final sy, including changes from emote()
        // and swing(). An sx factor set earlier (the scared shiver) is kept on top.
        p.sz = 1f / Mth.m_14116_(p.sy);
        p.sx *= p.sz;
        return p;
    }

    private static void sit(Pose p) {
        // Subtracts rather than sets, so the walk bob and other bodyY lifts still add on top.
        p.bodyY -= 0.22f;
        p.legRPitch = 1.45f;
        p.legLPitch = 1.45f;
        p.armRPitch = 0.3f;
        p.armLPitch = 0.3f;
    }

    private static void crossArms(Pose p) {
        p.armRPitch = 0.9f;
        p.armLPitch = 0.9f;
        p.armROut = -0.5f;
        p.armLOut = -0.5f;
    }

    private static void dance(Pose p, float t) {
        // b drives everything: the body rolls with it while the head rolls the other way, the arms
        // spread in opposite phase, and only one leg lifts at a time, left while b > 0 and right
        // while b < 0.
        float b = Mth.m_14031_(t * 0.5f);
        p.bodyY += Math.abs(b) * 0.06f;
        p.bodyRoll = b * 0.2f;
        p.headRoll = -b * 0.15f;
        p.armLOut = 1.6f + b * 0.9f;
        p.armROut = 1.6f - b * 0.9f;
        p.legLPitch = Math.max(0f, b) * 0.5f;
        p.legRPitch = Math.max(0f, -b) * 0.5f;
        p.eyes = "eyes_happy";
        p.mouth = "mouth_open";
    }

    /** Attack swing: wind-up, strike, then return to the rest pose. */
    private static void swing(Pose p, float a) {
        // a at or below 0 means no swing, leaving the Pose untouched.
        if (a <= 0f) return;
        // rest is read before any change so the last phase can bring the arm back to the pose the
        // earlier steps chose.
        float rest = p.armRPitch;
        if (a < 0.3f) {
            p.armRPitch = Mth.m_14179_(Mth.m_14031_(a / 0.3f * 1.5707964f), rest, 3.0f);
            p.bodyPitch = -0.15f * a / 0.3f;
        } else if (a < 0.6f) {
            // Strike phase: k runs 0 to 1 over a = 0.3 to 0.6; at a = 0.45, k = 0.5 and k*k =
            // 0.25, so the arm is only a quarter of the way from 3.0 toward 0.2, a slow start.
            float k = (a - 0.3f) / 0.3f;
            p.armRPitch = Mth.m_14179_(k * k, 3.0f, 0.2f);
            p.bodyPitch = Mth.m_14179_(k, -0.15f, 0.25f);
        } else {
            float k = (a - 0.6f) / 0.4f;
            p.armRPitch = Mth.m_14179_(k, 0.2f, rest);
            p.bodyPitch = 0.25f * (1f - k);
        }
        p.armROut = 0.15f;
        p.armLOut += 0.6f * Mth.m_14031_(a * 3.1415927f);
        p.bodyY += Mth.m_14031_(a * 3.1415927f) * 0.06f;
        // The squash peaks exactly at a = 0.6, the end of the strike: sy times 0.9. At a = 0.7,
        // hit = 1 and the factor is about 0.963.
        float hit = (a - 0.6f) * 10f;
        p.sy *= 1f - 0.1f * (float) Math.exp(-hit * hit);
        p.brows = "brows_angry";
        p.eyes = "eyes_happy";
        if (a < 0.8f) p.mouth = "mouth_open";
    }

    /** Emote-specific pose overrides, applied on top of the idle pose. */
    private static void emote(Pose p, Emote emote, float et) {
        // wave is shared by HAPPY and TOSS; the other cases build their own terms from et.
        float wave = Mth.m_14031_(et * 0.7f);
        switch (emote) {
            case HAPPY -> {
                p.bodyY += et < 30f ? Math.abs(Mth.m_14031_(et * 0.35f)) * 0.12f : 0f;
                p.armLOut = p.armROut = 2.4f + wave * 0.3f;
                p.eyes = "eyes_happy";
                p.mouth = "mouth_open";
                p.brows = "brows";
            }
            case LOVE -> {
                p.bodyY += Math.abs(Mth.m_14031_(et * 0.3f)) * 0.06f;
                p.armRPitch = p.armLPitch = 1.6f;
                p.armLOut = p.armROut = -0.55f + Mth.m_14031_(et * 0.6f) * 0.1f;
                p.eyes = "eyes_happy";
                p.mouth = "mouth_open";
                p.brows = "brows";
                p.item = 1;
            }
            case PET -> {
                p.sy *= 0.93f + 0.04f * Mth.m_14031_(et * 0.6f);
                p.headRoll = 0.2f * Mth.m_14031_(et * 0.3f);
                p.headPitch = -0.15f;
                p.eyes = "eyes_happy";
                p.mouth = "mouth_smile";
                p.brows = "brows";
            }
            case EAT, EAT_GRUMPY -> {
                boolean grumpy = emote == Emote.EAT_GRUMPY;
                p.armRPitch = p.armLPitch = 1.1f;
                p.armROut = p.armLOut = -0.35f;
                p.headPitch = 0.08f + Mth.m_14031_(et * 0.9f) * 0.1f;
                // The mouth flips every 3 ticks: et 0 to 3 open, 3 to 6 the smile or wavy shape,
                // and so on. The food shows only for the first 32 ticks.
                boolean chew = (int) (et / 3f) % 2 == 0;
                p.mouth = chew ? "mouth_open" : grumpy ? "mouth_wavy" : "mouth_smile";
                p.eyes = grumpy ? "eyes_open" : "eyes_happy";
                p.brows = grumpy ? "brows_angry" : "brows";
                p.item = et < 32f ? 1 : 0;
            }
            case ANGRY -> {
                float stomp = Mth.m_14031_(et * 0.7f);
                // Only one leg lifts at a time: left while stomp is positive, right while
                // negative.
                p.legLPitch = stomp > 0 ? stomp * 0.5f : 0f;
                p.legRPitch = stomp < 0 ? -stomp * 0.5f : 0f;
                p.bodyY += Math.abs(stomp) * 0.02f;
                p.armROut = p.armLOut = 0.35f + Mth.m_14031_(et * 1.6f) * 0.1f;
                p.armRPitch = p.armLPitch = 0f;
                p.brows = "brows_angry";
                p.mouth = et < 10f ? "mouth_open" : "mouth_frown";
            }
            case REFUSE -> {
                p.headYaw += Mth.m_14031_(et * 0.6f) * 0.5f;
                p.brows = "brows_angry";
                p.mouth = "mouth_frown";
                crossArms(p);
            }
            case FULL -> {
                p.headYaw += Mth.m_14031_(et * 0.4f) * 0.35f;
                p.eyes = "eyes_happy";
                p.armLPitch = 0.6f;
                p.armLOut = -0.4f;
            }
            case DISGUST -> {
                p.eyes = "eyes_x";
                p.brows = "brows_angry";
                p.mouth = "mouth_wavy";
                p.bodyPitch = -0.25f;
                p.bodyRoll = Mth.m_14031_(et * 2.5f) * 0.05f;
                p.armRPitch = p.armLPitch = 1.3f;
            }
            case CRY, WAIL, PANIC -> {
                // WAIL and PANIC count as big: wider body roll, head tipped back and a bounce.
                // PANIC flings the arms out; CRY and WAIL raise them instead.
                boolean big = emote != Emote.CRY;
                p.eyes = "eyes_x";
                p.brows = "brows_sad";
                p.mouth = "mouth_open";
                p.tears = true;
                p.bodyRoll = Mth.m_14031_(et * 1.2f) * (big ? 0.14f : 0.08f);
                if (emote == Emote.PANIC) {
                    p.armLOut = 2.6f + Mth.m_14031_(et * 1.8f) * 0.5f;
                    p.armROut = 2.6f - Mth.m_14031_(et * 1.8f) * 0.5f;
                } else {
                    p.armRPitch = p.armLPitch = 2.2f + Mth.m_14031_(et * 1.4f) * 0.15f;
                    p.armROut = p.armLOut = -0.45f;
                }
                if (big) {
                    p.headPitch = -0.2f;
                    p.bodyY += Math.abs(Mth.m_14031_(et * 0.5f)) * 0.03f;
                }
            }
            case SCARED -> {
                p.brows = "brows_sad";
                p.mouth = "mouth_wavy";
                p.sx *= 1f + Mth.m_14031_(et * 3f) * 0.015f;
                p.armRPitch = p.armLPitch = 1.8f;
                p.armROut = p.armLOut = -0.3f;
            }
            case BLAST -> {
                p.eyes = "eyes_x";
                p.brows = "brows_sad";
                p.mouth = "mouth_open";
                p.armLOut = 2.5f + Mth.m_14031_(et * 1.5f) * 0.6f;
                p.armROut = 2.5f - Mth.m_14031_(et * 1.5f) * 0.6f;
            }
            case AMAZED -> {
                // Adds a lift only for et below 10, after which bodyY is left as it was.
                p.bodyY += et < 10f ? Mth.m_14031_(et / 10f * 3.1415927f) * 0.08f : 0f;
                p.mouth = "mouth_open";
                p.brows = "brows";
                p.armRPitch = p.armLPitch = 1.5f;
                p.armROut = p.armLOut = -0.2f;
                p.item = 3;
            }
            case READ -> {
                sit(p);
                p.armRPitch = p.armLPitch = 0.9f;
                p.armROut = p.armLOut = -0.3f;
                p.headPitch = 0.35f;
                // The happy face shows for et between 60 and 80 in each 120-tick cycle, 20 of
                // every 120 ticks.
                if (et % 120f > 60f && et % 120f < 80f) {
                    p.eyes = "eyes_happy"; // occasional "aha!"
                    p.mouth = "mouth_open";
                }
                p.item = 2;
            }
            case TALK -> {
                // The mouth flaps every 3 ticks for the first 16 ticks; otherwise whatever mouth
                // earlier steps chose is kept.
                p.mouth = et < 16f && (int) (et / 3f) % 2 == 0 ? "mouth_open" : p.mouth;
                p.bodyY += Math.abs(Mth.m_14031_(et * 0.4f)) * 0.015f;
            }
            case SICK -> {
                p.eyes = "eyes_closed";
                p.brows = "brows_sad";
                p.mouth = "mouth_wavy";
                p.bodyRoll = Mth.m_14031_(et * 0.3f) * 0.2f;
            }
            case OUCH -> {
                p.eyes = "eyes_x";
                p.mouth = "mouth_open";
                // The lean fades from -0.3 at et 0 to about -0.11 at et 6.
                p.bodyPitch = -0.3f * (float) Math.exp(-et / 6f);
            }
            case TOSS -> {
                p.armLOut = p.armROut = 2.6f + wave * 0.2f;
                // Legs are tucked at 1 rad only during the 24-tick flip that m_7392_ plays for
                // TOSS.
                p.legRPitch = p.legLPitch = et < 24f ? 1f : 0f;
                p.eyes = "eyes_happy";
                p.mouth = "mouth_open";
                p.brows = "brows";
            }
            case GIFT -> {
                p.bodyY += Math.abs(Mth.m_14031_(et * 0.4f)) * 0.03f;
                p.armRPitch = p.armLPitch = 1.2f;
                p.armROut = p.armLOut = -0.4f;
                p.eyes = "eyes_happy";
                p.mouth = "mouth_smile";
                p.brows = "brows";
                p.item = 1;
            }
            case CHASE -> {
                p.armLPitch = 1.7f + Mth.m_14031_(et * 0.9f) * 0.3f;
                p.armRPitch = 1.7f - Mth.m_14031_(et * 0.9f) * 0.3f;
                p.armROut = p.armLOut = -0.1f;
                p.bodyPitch = 0.15f;
                p.eyes = "eyes_happy";
                p.mouth = "mouth_open";
                p.brows = "brows";
            }
            case WOW -> {
                // Adds a lift only while et is below 12.
                p.bodyY += et < 12f ? Mth.m_14031_(et / 12f * 3.1415927f) * 0.1f : 0f;
                p.armLOut = p.armROut = 1.9f + Mth.m_14031_(et * 0.5f) * 0.15f;
                p.headPitch = -0.2f;
                p.eyes = "eyes_open";
                p.mouth = "mouth_open";
                p.brows = "brows";
            }
            case BORED -> {
                p.legLPitch = 0.6f + Mth.m_14031_(et * 0.8f) * 0.6f;
                p.legRPitch = 0.6f - Mth.m_14031_(et * 0.8f) * 0.6f;
                p.armLOut = 2.0f + Mth.m_14031_(et * 0.7f) * 0.6f;
                p.armROut = 2.0f - Mth.m_14031_(et * 0.7f) * 0.6f;
                p.eyes = "eyes_closed";
                p.brows = "brows_sad";
                // The mouth switches between open and wavy every 8 ticks.
                p.mouth = (int) (et / 8f) % 2 == 0 ? "mouth_open" : "mouth_wavy";
            }
            default -> {}
        }
    }
}
