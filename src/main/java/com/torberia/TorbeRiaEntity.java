/*
 * A tamable companion mob whose moods, hunger, love, discipline, bed and cuddle direction are kept
 * in synced entity data that both sides read, while server-side counters and cooldowns drive the
 * timing. Player clicks are routed by what is held: an empty hand pets or carries her, food is fed
 * through a like/dislike table, and books, shiny items and big gifts each get their own reaction;
 * sit, come, home and attack orders pass through a discipline roll in obeys. Each server tick
 * counts down timers, drains hunger, refreshes the nearby threat every 10 ticks, runs secondTick
 * every 20, picks up items every 5 and may eat from her bag every 40. The inner goal classes read
 * and clear the same shared fields that orders and the tick set, such as coming, atHome, threat,
 * mineQueue, nextGift and nextChase. Love, discipline and home are written both to the entity's
 * own tag and, through memory and recall, to the owner's saved data.
 */
package com.torberia;

import com.torberia.client.FibiVoice;

import java.util.ArrayDeque;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetPassengersPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.behavior.BehaviorUtils;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BarrelBlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PacketDistributor;

import org.joml.Vector3f;

/**
 * Mood fields that must reach the client live in the synced accessors below; the plain fields
 * after them are counters and targets the server keeps for itself.
 */
public class TorbeRiaEntity extends TamableAnimal {
	/**
	 * Each accessor is registered against this class and gets its starting value in m_8097_; any
	 * accessor added here also needs a line there.
	 */
	private static final EntityDataAccessor<Integer> EMOTE = SynchedEntityData.m_135353_(TorbeRiaEntity.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Integer> HUNGER = SynchedEntityData.m_135353_(TorbeRiaEntity.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Boolean> SULKING = SynchedEntityData.m_135353_(TorbeRiaEntity.class, EntityDataSerializers.f_135035_);
	private static final EntityDataAccessor<Boolean> SLEEPING = SynchedEntityData.m_135353_(TorbeRiaEntity.class, EntityDataSerializers.f_135035_);
	private static final EntityDataAccessor<ItemStack> HELD = SynchedEntityData.m_135353_(TorbeRiaEntity.class, EntityDataSerializers.f_135033_);
	/**
	 * Written only by blast, with the direction m_6469_ works out from the damage source.
	 */
	private static final EntityDataAccessor<Vector3f> BLAST_DIR = SynchedEntityData.m_135353_(TorbeRiaEntity.class, EntityDataSerializers.f_268676_);
	private static final EntityDataAccessor<Boolean> SHIVER = SynchedEntityData.m_135353_(TorbeRiaEntity.class, EntityDataSerializers.f_135035_);
	private static final EntityDataAccessor<Integer> LOVE = SynchedEntityData.m_135353_(TorbeRiaEntity.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Integer> DISCIPLINE = SynchedEntityData.m_135353_(TorbeRiaEntity.class, EntityDataSerializers.f_135028_);
	/**
	 * Zero means she is not in a bed; otherwise it holds the direction's index plus one, which
	 * getBedDir decodes.
	 */
	private static final EntityDataAccessor<Integer> BED = SynchedEntityData.m_135353_(TorbeRiaEntity.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Boolean> IN_ARMS = SynchedEntityData.m_135353_(TorbeRiaEntity.class, EntityDataSerializers.f_135035_);
	private static final EntityDataAccessor<Boolean> COLLECT = SynchedEntityData.m_135353_(TorbeRiaEntity.class, EntityDataSerializers.f_135035_);
	/**
	 * Same encoding as BED: zero for no cuddle, otherwise direction index plus one, decoded by
	 * getCuddleDir.
	 */
	private static final EntityDataAccessor<Integer> CUDDLE = SynchedEntityData.m_135353_(TorbeRiaEntity.class, EntityDataSerializers.f_135028_);
	/**
	 * Hunger drops one point every 24000 / 20 = 1200 ticks in the tick, so a full bar of 20
	 * empties in 24000 ticks.
	 */
	public static final int MAX_HUNGER = 20;
	public static final int MAX_DISCIPLINE = 10;
	/**
	 * A discipline point is lost after 72000 ticks of level time without a change, in secondTick.
	 */
	private static final int DISCIPLINE_DECAY = 24000 * 3;
	/**
	 * HomeGoal treats a horizontal squared distance above 25 from home as away, and searches a box
	 * of plus or minus 5 on x and z and 2 on y.
	 */
	private static final int HOME_RADIUS = 5;

	/**
	 * Declaration order matters: putAway walks Food.values() in this order, so LOVED food claims
	 * the kept bites first.
	 */
	enum Food {
		LOVED, LIKED, DISLIKED, GROSS
	}

	/**
	 * Sixteen slots, saved under "Bag" with their slot numbers, dropped on death or discard, and
	 * also the arrow supply that BowGoal shoots from.
	 */
	public final SimpleContainer storage = new SimpleContainer(16);
	/**
	 * After every change to this object the new value is copied into the LOVE accessor so the
	 * client sees it.
	 */
	private final FibiLove love = new FibiLove();
	/**
	 * Set by orderCome, cleared by orderHome, orderAttack and by ComeGoal when it stops; while
	 * true FollowOwnerGoal is held back and sulking does not turn her away.
	 */
	private boolean coming;
	/**
	 * Set by orderHome and saved as "AtHome"; HomeGoal runs only while it is true, and leaving a
	 * bed requires it to stay true.
	 */
	private boolean atHome;
	@Nullable
	private BlockPos home;
	@Nullable
	private BlockPos bed;
	@Nullable
	private ResourceKey<Level> homeDim;
	/**
	 * Level time of the last discipline change; 0 is read as unset and replaced by the current
	 * time in secondTick.
	 */
	private long lastDisciplineChange;
	private int slipperCooldown;
	private int armsTicks;
	private int fullNotice;
	private int emoteTicks;
	private int hungerTimer;
	private int starveTimer;
	private int sulkTicks;
	private int scaredCooldown;
	private int screamCooldown;
	private int petCooldown;
	private int petCombo;
	private int lastPetTick;
	private int ownerIdleTicks;
	private int shiverTicks;
	private int darkSoundCooldown;
	private int jealousCooldown;
	private int wowCooldown;
	private long lastSawOwner;
	private long nextGift;
	private long nextChase;
	@Nullable
	private Vec3 ownerIdlePos;
	@Nullable
	private UUID lastWow;
	@Nullable
	private BlockPos cuddleBed;
	/**
	 * helpMine adds at most three positions here and MineGoal takes them from the head one at a
	 * time.
	 */
	private final ArrayDeque<BlockPos> mineQueue = new ArrayDeque<>();
	/**
	 * Follow-up emote that finishEmote plays when the current one runs out; eat queues it together
	 * with pendingSound.
	 */
	private Emote pendingEmote = Emote.NONE;
	@Nullable
	private SoundEvent pendingSound;
	/**
	 * A shiny item she is admiring, handed back by setEmote when the next emote replaces AMAZED;
	 * returnTo names the giver.
	 */
	private ItemStack returnStack = ItemStack.f_41583_;
	@Nullable
	private UUID returnTo;
	/**
	 * Recomputed every 10 ticks by findThreat; StayGoal, HideBehindOwnerGoal, CollectGoal,
	 * GiftGoal, ChaseGoal and the ambient sound all read it.
	 */
	@Nullable
	private Mob threat;
	/**
	 * Reset in m_7350_ whenever EMOTE changes, on both sides, and used by emoteAge.
	 */
	public int emoteStartTick;
	/**
	 * Starts well in the past; the client sets it to the current tick when she touches ground
	 * after being in the air.
	 */
	public int landTick = -100;
	private boolean wasOnGround = true;
	/**
	 * When true, one HAPPY sound plays on the first server tick after her tick counter passes 5,
	 * then it is cleared.
	 */
	boolean squealSoon;
	/**
	 * Set by m_6818_ while a record plays; the client drops it once she is more than 3.46 blocks
	 * away or the block there is no longer a jukebox.
	 */
	@Nullable
	private BlockPos jukebox;

	// Discipline at or above which an order is always obeyed.
	static final int SURE_SIT = 3;
	static final int SURE_COME = 5;
	static final int SURE_HOME = 5;
	/**
	 * SURE_ATTACK equals MAX_DISCIPLINE, so only at the very top of the scale is an attack order
	 * certain; anything lower goes to the roll in obeys.
	 */
	static final int SURE_ATTACK = 10;

	public TorbeRiaEntity(EntityType<? extends TamableAnimal> type, Level level) {
		super(type, level);
		m_21530_();
		for (EquipmentSlot s : EquipmentSlot.values()) {
			m_21409_(s, 2.0f);
		}
	}

	/**
	 * Overrides four attribute values on the tamable-animal defaults: 30, 0.3, 16 and 1.0.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		return TamableAnimal.m_21552_()
				.m_22268_(Attributes.f_22276_, 30.0)
				.m_22268_(Attributes.f_22279_, 0.3)
				.m_22268_(Attributes.f_22277_, 16.0)
				.m_22268_(Attributes.f_22281_, 1.0);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		f_19804_.m_135372_(EMOTE, 0);
		f_19804_.m_135372_(HUNGER, 16);
		f_19804_.m_135372_(SULKING, false);
		f_19804_.m_135372_(SLEEPING, false);
		f_19804_.m_135372_(HELD, ItemStack.f_41583_);
		f_19804_.m_135372_(BLAST_DIR, new Vector3f(0, 0, 1));
		f_19804_.m_135372_(SHIVER, false);
		f_19804_.m_135372_(CUDDLE, 0);
		f_19804_.m_135372_(LOVE, 20);
		f_19804_.m_135372_(DISCIPLINE, 0);
		f_19804_.m_135372_(BED, 0);
		f_19804_.m_135372_(IN_ARMS, false);
		f_19804_.m_135372_(COLLECT, true);
	}

	@Override
	protected void m_8099_() {
		f_21345_.m_25352_(0, new FloatGoal(this));
		f_21345_.m_25352_(1, new PanicGoal(this, 1.5D) {
			@Override
			public boolean m_8036_() {
				return !isArmed() && super.m_8036_();
			}
		});
		f_21345_.m_25352_(2, new SitWhenOrderedToGoal(this));
		f_21345_.m_25352_(2, new StayGoal());
		f_21345_.m_25352_(3, new MeleeAttackGoal(this, 1.3D, true) {
			@Override
			public boolean m_8036_() {
				return !hasBow() && super.m_8036_();
			}

			@Override
			public boolean m_8045_() {
				return !hasBow() && super.m_8045_();
			}
		});
		f_21345_.m_25352_(3, new BowGoal());
		f_21345_.m_25352_(3, new HideBehindOwnerGoal());
		f_21345_.m_25352_(3, new ComeGoal());
		f_21345_.m_25352_(4, new HomeGoal());
		f_21345_.m_25352_(4, new MineGoal());
		f_21345_.m_25352_(4, new ShelterGoal());
		f_21345_.m_25352_(5, new GiftGoal());
		f_21345_.m_25352_(5, new ChaseGoal());
		f_21345_.m_25352_(5, new CollectGoal());
		f_21345_.m_25352_(6, new FollowOwnerGoal(this, 1.15D, 5.0F, 2.0F, false) {
			@Override
			public boolean m_8036_() {
				return !isSulking() && !atHome && !coming && super.m_8036_();
			}
		});
		f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(this, 0.8D));
		f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 6.0F));
		f_21345_.m_25352_(9, new RandomLookAroundGoal(this));

		// Every retaliation target goal is gated on isArmed, so an unarmed Fibi never picks
		// targets through them.
		f_21346_.m_25352_(1, new OwnerHurtByTargetGoal(this) {
			@Override
			public boolean m_8036_() {
				return isArmed() && super.m_8036_();
			}
		});
		f_21346_.m_25352_(2, new OwnerHurtTargetGoal(this) {
			@Override
			public boolean m_8036_() {
				return isArmed() && super.m_8036_();
			}
		});
		f_21346_.m_25352_(3, new HurtByTargetGoal(this) {
			@Override
			public boolean m_8036_() {
				return isArmed() && super.m_8036_();
			}
		});
		f_21346_.m_25352_(3, new DadsAttackerGoal());
		// Monsters are also filtered by worthAttacking, and the sit order flag toggled by
		// toggleSit stops this search entirely.
		f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, Monster.class, 5, true, false, this::worthAttacking) {
			@Override
			public boolean m_8036_() {
				return isArmed() && !m_21827_() && super.m_8036_();
			}
		});
	}

	/** Bits above the low byte of EMOTE hold a sequence number so identical emotes still send a change. */
	public Emote getEmote() {
		// The low-byte mask only works while Emote has fewer than 256 constants.
		return Emote.values()[f_19804_.m_135370_(EMOTE) & 0xff];
	}

	public float emoteAge(float partialTick) {
		// Ticks since the emote changed plus the partial tick; an emote started at tick 100 and
		// read at tick 105 with partial 0.5 is 5.5 old.
		return f_19797_ - emoteStartTick + partialTick;
	}

	public void setEmote(Emote emote, ItemStack held) {
		// The item from a shiny-item interaction goes back toward the giver if they are in the
		// level, otherwise it drops at her feet, once the AMAZED emote ends or another replaces it.
		if (!returnStack.m_41619_()) {
			Player p = returnTo == null ? null : m_9236_().m_46003_(returnTo);
			BehaviorUtils.m_22613_(this, returnStack, p != null ? p.m_20182_() : m_20182_());
			returnStack = ItemStack.f_41583_;
		}
		// The previous sequence is bumped even when the same emote repeats; for example an old
		// value of (3 << 8) | 5 becomes (4 << 8) | the new ordinal, so the change is always sent
		// and m_7350_ restarts the emote clock.
		int seq = (f_19804_.m_135370_(EMOTE) >>> 8) + 1;
		f_19804_.m_135381_(EMOTE, (seq << 8) | emote.ordinal());
		f_19804_.m_135381_(HELD, held.m_255036_(1));
		// The tick counts emoteTicks down and calls finishEmote when it reaches zero.
		this.emoteTicks = emote.duration;
		// Setting NONE also drops any queued follow-up, so a cleared emote does not later replay
		// an old reaction.
		if (emote == Emote.NONE) {
			pendingEmote = Emote.NONE;
		}
	}

	public void setEmote(Emote emote) {
		setEmote(emote, ItemStack.f_41583_);
	}

	public int getHunger() {
		return f_19804_.m_135370_(HUNGER);
	}

	public void setHunger(int value) {
		// Clamped to 0 through 20; other writers of HUNGER apply their own bounds instead of going
		// through this method.
		f_19804_.m_135381_(HUNGER, Mth.m_14045_(value, 0, MAX_HUNGER));
	}

	public boolean isSulking() {
		return f_19804_.m_135370_(SULKING);
	}

	public boolean isNapping() {
		return f_19804_.m_135370_(SLEEPING);
	}

	public boolean isShivering() {
		return f_19804_.m_135370_(SHIVER);
	}

	public ItemStack getHeld() {
		return f_19804_.m_135370_(HELD);
	}

	public Vector3f getBlastDir() {
		return f_19804_.m_135370_(BLAST_DIR);
	}

	public boolean isDancing() {
		return jukebox != null;
	}

	public int getDiscipline() {
		return f_19804_.m_135370_(DISCIPLINE);
	}

	public boolean isInArms() {
		return f_19804_.m_135370_(IN_ARMS);
	}

	@Nullable
	public Direction getBedDir() {
		// Reverses the plus-one offset that startBed adds, so 0 stays null.
		int b = f_19804_.m_135370_(BED);
		return b == 0 ? null : Direction.m_122407_(b - 1);
	}

	public boolean isAtHome() {
		return atHome;
	}

	boolean isComing() {
		return coming;
	}

	/** Test-only snapshot of live behaviour state. */
	String debugForTest() {
		return "tick " + f_19797_ + " nap " + isNapping() + " emote " + getEmote() + "/" + pendingEmote + " et " + emoteTicks
				+ " hunger " + getHunger() + " noAi " + m_21525_() + " sit " + m_21827_() + "/" + m_21825_() + " sulk " + isSulking()
				+ " coming " + coming + " home " + atHome + " pos " + m_20183_() + " target " + m_5448_() + " threat " + threat
				+ " goals " + f_21345_.m_25386_().map(g -> g.m_26015_().getClass().getSimpleName()).toList();
	}

	/** Test-only: start a sulk directly. */
	void sulkForTest(int ticks) {
		sulkTicks = ticks;
		f_19804_.m_135381_(SULKING, true);
	}

	/** Test-only: clear every temporary emotional state the AI would otherwise wait out. */
	void calmForTest() {
		sulkTicks = 0;
		f_19804_.m_135381_(SULKING, false);
		petCooldown = 0;
		slipperCooldown = 0;
		coming = false;
		atHome = false;
		leaveBed();
	}

	/** Forces a discipline value and restarts the decay clock. */
	void setDiscipline(int value) {
		f_19804_.m_135381_(DISCIPLINE, Mth.m_14045_(value, -MAX_DISCIPLINE, MAX_DISCIPLINE));
		lastDisciplineChange = m_9236_().m_46467_();
	}

	/** Forces a love value. */
	void setLove(int value) {
		// Love is moved by the difference through love.add rather than set outright, and LOVE then
		// mirrors whatever value love ends up with.
		love.add(value - love.value());
		f_19804_.m_135381_(LOVE, love.value());
	}

	public boolean isCollecting() {
		return f_19804_.m_135370_(COLLECT);
	}

	public void toggleCollecting() {
		f_19804_.m_135381_(COLLECT, !isCollecting());
	}

	/** Disciplined Fibi always obeys; undisciplined Fibi sometimes doesn't. */
	private boolean obeys(int sure) {
		// Below the sure level the threshold is discipline + MAX_DISCIPLINE, against a bound of
		// 2 * MAX_DISCIPLINE. Discipline 0 gives 10 of 20, discipline 4 gives 14 of 20, and
		// discipline -10 gives 0, so at the floor no order with a positive sure level is ever obeyed.
		return getDiscipline() >= sure || f_19796_.m_188503_(2 * MAX_DISCIPLINE) < getDiscipline() + MAX_DISCIPLINE;
	}

	private void obeyed(Player p, Emote happy, @Nullable SoundEvent sound) {
		// The order has already been carried out by the caller; a sulk or negative love only
		// changes the reaction she shows.
		if (isSulking() || getLove() < 0) {
			setEmote(Emote.ANGRY);
			say(FibiSounds.ANGRY.get());
			p.m_5661_(Component.m_237115_("message.torberia.grumpy"), true);
		} else {
			setEmote(happy);
			say(sound);
		}
	}

	private void disobey(Player p) {
		setEmote(Emote.REFUSE);
		say(FibiSounds.DISOBEY.get());
		p.m_5661_(Component.m_237115_("message.torberia.disobey"), true);
	}

	public int getLove() {
		return f_19804_.m_135370_(LOVE);
	}

	private void kindness(FibiLove.Kind kind, int amount) {
		// Current level time goes along with each act of kindness, and LOVE is refreshed from the
		// result.
		love.kindness(kind, amount, m_9236_().m_46467_());
		f_19804_.m_135381_(LOVE, love.value());
	}

	private void loseLove(float amount) {
		love.add(-amount);
		f_19804_.m_135381_(LOVE, love.value());
	}

	private void sulk(int ticks) {
		// A new sulk never shortens a running one: the larger of the remaining ticks and
		// love.sulk's answer wins.
		sulkTicks = Math.max(sulkTicks, love.sulk(ticks));
		f_19804_.m_135381_(SULKING, true);
	}

	@Nullable
	public Direction getCuddleDir() {
		int c = f_19804_.m_135370_(CUDDLE);
		return c == 0 ? null : Direction.m_122407_(c - 1);
	}

	public boolean isResting() {
		// Resting covers the m_21825_ flag, napping and reading, whichever is on.
		return m_21825_() || isNapping() || getEmote() == Emote.READ;
	}

	private boolean worthAttacking(LivingEntity m) {
		// Creepers and neutral mobs are never picked automatically, however wild she is.
		if (m instanceof Creeper || m instanceof NeutralMob) {
			return false;
		}
		int d = getDiscipline();
		// At discipline -5 or lower she goes for any monster within 16 blocks (squared 256);
		// otherwise within 8 blocks (squared 64), and from discipline 5 with an owner present,
		// only monsters within 10 blocks of that owner (squared 100).
		if (d <= -5) {
			return m.m_20280_(this) < 256.0;
		}
		Player o = ownerPlayer();
		return m.m_20280_(this) < 64 && (d < 5 || o == null || m.m_20280_(o) < 100);
	}

	private boolean retreating() {
		// Retreat needs discipline 5 or more and m_21223_ below 30 percent of m_21233_; a less
		// disciplined Fibi keeps fighting.
		return getDiscipline() >= 5 && m_21223_() < m_21233_() * 0.3f;
	}

	public boolean isArmed() {
		Item item = m_21205_().m_41720_();
		// Sword, axe and trident count on their own; a bow counts only through hasBow, which also
		// needs arrows in the bag.
		return item instanceof SwordItem || item instanceof AxeItem || item instanceof TridentItem || hasBow();
	}

	public boolean hasBow() {
		return m_21205_().m_41720_() instanceof BowItem && arrowSlot() >= 0;
	}

	private int arrowSlot() {
		// Returns the first bag slot matching the tag that BowGoal fires from, or -1 when none
		// does, which also makes hasBow false.
		for (int i = 0; i < storage.m_6643_(); i++) {
			if (storage.m_8020_(i).m_204117_(ItemTags.f_13161_)) {
				return i;
			}
		}
		return -1;
	}

	void orderAttack(Player p, LivingEntity target) {
		// Ordering an unarmed Fibi to attack only scares her; the target is left untouched.
		if (!isArmed()) {
			setEmote(Emote.SCARED);
			say(FibiSounds.SCARED.get());
			p.m_5661_(Component.m_237115_("message.torberia.no_weapon"), true);
		} else if (target != this && m_7757_(target, p)) {
			if (!obeys(SURE_ATTACK)) {
				disobey(p);
			} else {
				// A successful attack order cancels any come order and the sit flag before the
				// target is set.
				coming = false;
				m_21839_(false);
				m_6710_(target);
				obeyed(p, Emote.NONE, FibiSounds.ATTACK.get());
			}
		}
	}

	/** An offhand shield sometimes blocks a hit from the front and knocks the attacker back. */
	private boolean blockedByShield(DamageSource source) {
		ItemStack shield = m_21206_();
		Vec3 from = source.m_7270_();
		// No source position, an offhand that isn't a shield, or damage in the excluded tag means
		// no block.
		if (!(shield.m_41720_() instanceof ShieldItem) || from == null || source.m_269533_(DamageTypeTags.f_276146_)) {
			return false;
		}
		Vec3 toAttacker = from.m_82546_(m_20182_()).m_82541_();
		// A dot product of zero or less means the attacker is beside or behind her; from the front
		// a roll above 0.6 still misses, so a frontal block succeeds 60 percent of the time.
		if (toAttacker.m_82526_(m_20252_(1)) <= 0 || f_19796_.m_188501_() > 0.6f) {
			return false; // Didn't raise it in time.
		}
		// Each successful block costs the shield one point of durability.
		shield.m_41622_(1, this, f -> f.m_21166_(EquipmentSlot.OFFHAND));
		m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_12346_, SoundSource.NEUTRAL, 0.8f, 1.0f);
		if (source.m_7640_() instanceof LivingEntity attacker) {
			attacker.m_147240_(0.5, m_20185_() - attacker.m_20185_(), m_20189_() - attacker.m_20189_());
		}
		return true;
	}

	@Override
	public void m_7350_(EntityDataAccessor<?> key) {
		super.m_7350_(key);
		if (EMOTE.equals(key)) {
			emoteStartTick = f_19797_;
		}
	}

	void say(@Nullable SoundEvent sound) {
		// Null sounds, the non-server side and the m_20067_ state all send nothing, which is why
		// callers may pass a nullable sound.
		if (sound != null && !m_9236_().f_46443_ && !m_20067_()) {
			// Sent to every player tracking her, with a pitch picked between 0.95 and 1.05.
			FibiNet.CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> this),
				new FibiNet.Voice(m_19879_(), sound.m_11660_(), 0.95f + f_19796_.m_188501_() * 0.1f));
		}
	}

	private void particles(ParticleOptions type, int count) {
		// Only a ServerLevel spawns them, 1.4 above her feet with a small spread.
		if (m_9236_() instanceof ServerLevel sl) {
			sl.m_8767_(type, m_20185_(), m_20186_() + 1.4, m_20189_(), count, 0.25, 0.15, 0.25, 0.02);
		}
	}

	@Nullable
	private Player ownerPlayer() {
		return m_269323_() instanceof Player p ? p : null;
	}

	/**
	 * All of these are data-driven tags in the torberia namespace, so their contents come from
	 * data files, not from this class.
	 */
	static final TagKey<Item> LOVED_FOOD = tag("loved_food");
	static final TagKey<Item> DISLIKED_FOOD = tag("disliked_food");
	static final TagKey<Item> GROSS_FOOD = tag("gross_food");
	static final TagKey<Item> BOOKS = tag("books");
	static final TagKey<Item> SHINY = tag("shiny");
	static final TagKey<Item> BIG_GIFT = tag("big_gift");
	static final TagKey<EntityType<?>> CHASE = TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("torberia", "chase"));
	static final TagKey<EntityType<?>> AMAZING = TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("torberia", "amazing"));

	private static TagKey<Item> tag(String name) {
		return ItemTags.create(new ResourceLocation("torberia", name));
	}

	@Nullable
	static Food foodOf(ItemStack s) {
		// The checks run in order: an item in both the loved and gross tags counts as LOVED, and
		// only items in none of the three tags fall back to LIKED when m_41614_ is true, or null
		// otherwise.
		if (s.m_204117_(LOVED_FOOD)) return Food.LOVED;
		if (s.m_204117_(GROSS_FOOD)) return Food.GROSS;
		if (s.m_204117_(DISLIKED_FOOD)) return Food.DISLIKED;
		return s.m_41614_() ? Food.LIKED : null;
	}

	static boolean isBook(ItemStack s) {
		return s.m_204117_(BOOKS);
	}

	static boolean isShiny(ItemStack s) {
		return s.m_204117_(SHINY);
	}

	static boolean isAmazing(LivingEntity e) {
		// Entities for which m_6162_ holds never amaze her.
		return e.m_6095_().m_204039_(AMAZING) && !e.m_6162_();
	}

	static boolean isPrey(LivingEntity e) {
		// Amazing creatures and anything riding are never treated as prey.
		return e.m_6095_().m_204039_(CHASE) && !isAmazing(e) && !e.m_20159_();
	}

	@Override
	public InteractionResult m_6071_(Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		// Only an empty hand and items she reacts to are handled; everything else passes through.
		boolean handled = stack.m_41619_() || stack.m_204117_(BIG_GIFT) || foodOf(stack) != null || isBook(stack) || isShiny(stack)
			|| stack.m_204117_(ItemTags.f_13149_);
		if (!handled) {
			return InteractionResult.PASS;
		}
		// The client only reports success; every state change happens on the server.
		if (m_9236_().f_46443_) {
			return InteractionResult.SUCCESS;
		}
		Emote now = getEmote();
		// While eating or blasted with more than 8 ticks of that emote left, the click is
		// swallowed.
		if ((now == Emote.EAT || now == Emote.EAT_GRUMPY || now == Emote.BLAST) && emoteTicks > 8) {
			return InteractionResult.CONSUME;
		}
		boolean owner = m_21830_(player);
		// Any handled click wakes her from a nap before anything else happens.
		f_19804_.m_135381_(SLEEPING, false);

		if (stack.m_41619_()) {
			// A sneaking owner with an empty hand toggles carrying; she is set down about one
			// block ahead of the owner, measured horizontally.
			if (owner && player.m_6144_()) {
				if (m_20202_() == player) {
					putDown(player.m_20182_().m_82549_(player.m_20154_().m_82542_(1, 0, 1).m_82541_()));
				} else {
					carry(player);
				}
			} else if (owner && isSulking()) {
				setEmote(Emote.REFUSE);
				say(FibiSounds.REFUSE.get());
			} else if (owner && getLove() < -30 && f_19796_.m_188499_()) {
				setEmote(Emote.REFUSE);
				say(FibiSounds.REFUSE.get());
			} else if (petCooldown <= 0) {
				petCooldown = 15;
				if (owner) kindness(FibiLove.Kind.PET, 1);
				petCombo = f_19797_ - lastPetTick < 40 ? petCombo + 1 : 1;
				lastPetTick = f_19797_;
				// The toss needs love of 0 or more and that she is not riding.
				if (petCombo >= 3 && !m_20159_() && getLove() >= 0) {
					petCombo = 0;
					m_21839_(false);
					setEmote(Emote.TOSS);
					say(FibiSounds.HAPPY.get());
					m_20334_(0, 0.75, 0);
					f_19864_ = true;
					particles(ParticleTypes.f_123748_, 6);
				} else {
					setEmote(Emote.PET);
					say(FibiSounds.GIGGLE.get());
					particles(ParticleTypes.f_123750_, getLove() >= 50 ? 5 : 2);
				}
			}
			return InteractionResult.SUCCESS;
		}

		// Only the owner's big gift goes to bigGift; a non-owner's falls through the checks below
		// and ends in the last branch like a shiny item.
		if (stack.m_204117_(BIG_GIFT) && owner) {
			bigGift(player, stack);
			return InteractionResult.SUCCESS;
		}

		Food food = foodOf(stack);
		// A sulk makes the owner's food refused unless it is loved; food from other players is not
		// refused for sulking.
		if (owner && isSulking() && food != Food.LOVED) {
			setEmote(Emote.REFUSE);
			say(FibiSounds.REFUSE.get());
		} else if (food != null) {
			int hungerBefore = getHunger();
			if (!feed(player, stack, food)) {
				// Refused food is not consumed and earns nothing.
				return InteractionResult.SUCCESS;
			}
			// A full belly means it wasn't wanted, so no credit for pushing food.
			if (owner && hungerBefore <= (food == Food.LOVED ? 18 : 14)) {
				// Credit is 3 for loved food, 2 for liked and 1 for disliked or gross.
				kindness(FibiLove.Kind.FOOD, food == Food.LOVED ? 3 : food == Food.LIKED ? 2 : 1);
			}
		} else if (isBook(stack)) {
			setEmote(Emote.READ, stack);
			say(FibiSounds.HAPPY.get());
			if (owner) kindness(FibiLove.Kind.CARE, 1);
		} else if (stack.m_204117_(ItemTags.f_13149_)) {
			if (owner) kindness(FibiLove.Kind.CARE, 2);
			setEmote(Emote.LOVE, stack);
			say(FibiSounds.LOVE.get());
			particles(ParticleTypes.f_123750_, 5);
			use(player, stack);
		} else {
			setEmote(Emote.AMAZED, stack);
			say(FibiSounds.AMAZED.get());
			particles(ParticleTypes.f_175828_, 8);
			// One copy is remembered and handed back to this player when the AMAZED emote ends or
			// another replaces it, in setEmote.
			returnStack = stack.m_255036_(1);
			returnTo = player.m_20148_();
			use(player, stack);
		}
		return InteractionResult.SUCCESS;
	}

	private void use(@Nullable Player player, ItemStack stack) {
		// A null player, as in eating from the bag, always consumes one; a player whose ability
		// flag f_35937_ is set does not.
		if (player == null || !player.m_150110_().f_35937_) {
			stack.m_41774_(1);
		}
	}

	/** Highest hunger level at which she still eats this kind of food. */
	static int maxHungerFor(Food food) {
		// Loved food is always accepted (up to 20), liked up to 18, disliked only at 7 or below
		// and gross only when hunger is 0.
		return switch (food) {
			case LOVED -> MAX_HUNGER;
			case LIKED -> MAX_HUNGER - 2;
			case DISLIKED -> 7;
			case GROSS -> 0;
		};
	}

	/** @return true if eaten, false if refused. */
	private boolean feed(@Nullable Player player, ItemStack stack, Food food) {
		// Hunger never exceeds 20, so loved food is never refused and the default branch below is
		// reached only by gross food.
		if (getHunger() > maxHungerFor(food)) {
			switch (food) {
				case LIKED -> {
					setEmote(Emote.FULL);
					say(FibiSounds.REFUSE.get());
				}
				case DISLIKED -> {
					setEmote(Emote.ANGRY);
					say(FibiSounds.ANGRY.get());
					particles(ParticleTypes.f_123792_, 3);
				}
				default -> {
					setEmote(Emote.DISGUST);
					say(FibiSounds.DISGUST.get());
				}
			}
			return false;
		}
		switch (food) {
			case LOVED -> {
				if (isSulking()) {
					// Favourite food ends a sulk, unless she's deeply hurt or holding
					// a grudge; then it only shortens it.
					if (getLove() >= -20 && !love.grudging()) {
						sulkTicks = 0;
						f_19804_.m_135381_(SULKING, false);
					} else {
						// A sulk that cannot be ended is halved, for example 600 ticks left become
						// 300.
						sulkTicks /= 2;
					}
				}
				eat(player, stack, 6, Emote.EAT, FibiSounds.EAT.get(),
					f_19796_.m_188499_() ? Emote.LOVE : Emote.HAPPY, FibiSounds.LOVE.get());
			}
			case LIKED -> eat(player, stack, 5, Emote.EAT, FibiSounds.EAT.get(), Emote.HAPPY, FibiSounds.HAPPY.get());
			case DISLIKED -> eat(player, stack, 3, Emote.EAT_GRUMPY, FibiSounds.EAT_GRUMPY.get(), Emote.NONE, null);
			case GROSS -> {
				eat(player, stack, 2, Emote.EAT_GRUMPY, FibiSounds.EAT_GRUMPY.get(), Emote.SICK, FibiSounds.SICK.get());
				// The effect lasts 100 ticks.
				m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 0));
			}
		}
		return true;
	}

	private void eat(@Nullable Player player, ItemStack stack, int value, Emote eatEmote, SoundEvent eatSound,
					 Emote after, @Nullable SoundEvent afterSound) {
		setEmote(eatEmote, stack);
		say(eatSound);
		particles(new ItemParticleOption(ParticleTypes.f_123752_, stack.m_255036_(1)), 8);
		f_19804_.m_135381_(HUNGER, Math.min(MAX_HUNGER, getHunger() + value));
		m_5634_(value);
		hungerTimer = 0;
		pendingEmote = after;
		pendingSound = afterSound;
		use(player, stack);
	}

	/** Food kinds she eats from her bag at this hunger, in the order she tries them. */
	static Food[] eatOrder(int hunger) {
		// Hunger 19 to 20 eats nothing, 15 to 18 only loved, 8 to 14 liked then loved, 1 to 7
		// disliked first, and 0 also accepts gross; each tier sits within maxHungerFor, so feed
		// never refuses what this order offers.
		if (hunger > MAX_HUNGER - 2) return new Food[0]; // Not hungry.
		if (hunger >= 15) return new Food[]{Food.LOVED};
		if (hunger >= 8) return new Food[]{Food.LIKED, Food.LOVED};
		if (hunger >= 1) return new Food[]{Food.DISLIKED, Food.LIKED, Food.LOVED};
		return new Food[]{Food.DISLIKED, Food.LIKED, Food.LOVED, Food.GROSS};
	}

	private void eatFromBag() {
		// Eats at most one item per call, from the first slot holding the most wanted kind, then
		// stops.
		for (Food want : eatOrder(getHunger())) {
			for (int i = 0; i < storage.m_6643_(); i++) {
				if (foodOf(storage.m_8020_(i)) == want) {
					feed(null, storage.m_8020_(i), want);
					storage.m_6596_();
					return;
				}
			}
		}
	}

	public void openInventory(ServerPlayer player) {
		// && binds tighter than ||, so she refuses when someone other than her owner asks or when
		// the player is more than 8 blocks away (squared 64).
		if (m_269323_() != null && !m_21830_(player) || player.m_20280_(this) > 64) {
			setEmote(Emote.REFUSE);
			say(FibiSounds.REFUSE.get());
			return;
		}
		// Her entity id is written to the buffer so the opening side can find her for the menu.
		NetworkHooks.openScreen(player, new SimpleMenuProvider(
			(id, inv, p) -> new FibiMenu(id, inv, new FibiMenu.Inv(this), this), m_5446_()),
			buf -> buf.m_130130_(m_19879_()));
	}

	public void toggleSit(Player p) {
		// Discipline 3 or more always sits or stands her up; below that obeys rolls.
		if (!obeys(SURE_SIT)) {
			disobey(p);
			return;
		}
		m_21839_(!m_21827_());
		obeyed(p, Emote.TALK, FibiSounds.OBEY.get());
	}

	void orderCome(Player p) {
		if (!obeys(SURE_COME)) {
			disobey(p);
			return;
		}
		// Coming overrides home and bed; ComeGoal picks up the coming flag and the target is
		// dropped so she doesn't stop to fight.
		leaveBed();
		atHome = false;
		coming = true;
		m_21839_(false);
		m_6710_(null);
		obeyed(p, Emote.TALK, FibiSounds.OBEY.get());
	}

	void setHome(Player p, BlockPos pos) {
		home = pos.m_7949_();
		// The dimension is stored with the position so orderHome and HomeGoal only act in that
		// dimension.
		homeDim = m_9236_().m_46472_();
		p.m_5661_(Component.m_237110_("message.torberia.home_set", pos.m_123341_(), pos.m_123342_(), pos.m_123343_()), true);
	}

	void orderHome(Player p) {
		// Missing home and home in another dimension each get their own message and no discipline
		// roll.
		if (home == null || homeDim != m_9236_().m_46472_()) {
			p.m_5661_(Component.m_237115_(home == null ? "message.torberia.no_home" : "message.torberia.home_elsewhere"), true);
			return;
		}
		if (!obeys(SURE_HOME)) {
			disobey(p);
			return;
		}
		if (m_20159_()) {
			putDown(null);
		}
		coming = false;
		atHome = true;
		m_21839_(false);
		m_6710_(null);
		obeyed(p, Emote.HAPPY, FibiSounds.OBEY.get());
		Vec3 h = Vec3.m_82539_(home).m_82520_(0, 1, 0);
		// More than 48 blocks from the spot one above home (squared 2304) she is moved there
		// straight away instead of walking.
		if (m_20238_(h) > 48.0 * 48.0) {
			m_6021_(h.f_82479_, h.f_82480_, h.f_82481_);
		}
	}

	private void slipper(Player p) {
		// A 30-tick cooldown stops one swing from counting twice.
		if (slipperCooldown > 0) {
			return;
		}
		slipperCooldown = 30;
		// Each slipper hit raises discipline by one up to 10, restarts the decay clock, costs 5
		// love and starts a 200-tick sulk.
		f_19804_.m_135381_(DISCIPLINE, Math.min(MAX_DISCIPLINE, getDiscipline() + 1));
		lastDisciplineChange = m_9236_().m_46467_();
		loseLove(5);
		leaveBed();
		m_6710_(null);
		setEmote(Emote.CRY);
		say(FibiSounds.SLIPPER.get());
		m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_12314_, SoundSource.PLAYERS, 0.8f, 1.4f);
		m_147240_(0.3, p.m_20185_() - m_20185_(), p.m_20189_() - m_20189_());
		sulk(200);
	}

	/** A big gift goes into her bag, ends any sulk and earns the giver a hug. */
	private void bigGift(Player player, ItemStack stack) {
		ItemStack gift = stack.m_255036_(1);
		use(player, stack);
		// The gift has a count of one, so a non-empty remainder means nothing went in and the
		// whole gift is dropped instead.
		if (!storage.m_19173_(gift).m_41619_()) {
			m_19983_(gift);
		}
		if (isSulking()) {
			sulkTicks = 0;
			f_19804_.m_135381_(SULKING, false);
		}
		kindness(FibiLove.Kind.CARE, 6);
		leaveBed();
		m_21839_(false);
		if (m_20159_()) {
			putDown(null);
		}
		// If she mounts the giver, she is held in their arms for 100 ticks before the tick puts
		// her down.
		if (m_7998_(player, true)) {
			syncPassengers(player);
			f_19804_.m_135381_(IN_ARMS, true);
			armsTicks = 100;
		}
		setEmote(Emote.LOVE, gift);
		say(FibiSounds.JOY.get());
		particles(ParticleTypes.f_123750_, 10);
	}

	/** Lets her ride on the player; no love is earned for it. */
	private void carry(Player player) {
		m_21839_(false);
		if (!m_7998_(player, true)) {
			return;
		}
		syncPassengers(player);
		setEmote(Emote.HAPPY);
		say(FibiSounds.GIGGLE.get());
	}

	/**
	 * Ends carrying. She moves to {@code at} only if it has room for her;
	 * null leaves her where she is.
	 */
	public void putDown(@Nullable Vec3 at) {
		f_19804_.m_135381_(IN_ARMS, false);
		// The vehicle is read before dismounting so its passenger list can be resent afterwards.
		Entity vehicle = m_20202_();
		m_8127_();
		// m_45756_ checks her box at the target spot; when it fails she stays where she
		// dismounted.
		if (at != null && m_9236_().m_45756_(this, m_6095_().m_20585_(at.f_82479_, at.f_82480_, at.f_82481_))) {
			m_6021_(at.f_82479_, at.f_82480_, at.f_82481_);
		}
		if (vehicle != null) {
			syncPassengers(vehicle);
		}
	}

	/** Tells a carrying player's client that its passengers changed. */
	private static void syncPassengers(Entity vehicle) {
		if (vehicle instanceof ServerPlayer sp) {
			sp.f_8906_.m_9829_(new ClientboundSetPassengersPacket(sp));
		}
	}

	@Override
	public void m_6083_() {
		super.m_6083_();
		// In arms she sits 0.45 ahead of the player's body yaw, 0.75 up, facing the player;
		// otherwise she rides on top at the player's height less 0.05, facing where the player
		// looks.
		if (m_20202_() instanceof Player p) {
			if (isInArms()) {
				Vec3 front = Vec3.m_82498_(0, p.f_20883_).m_82490_(0.45);
				m_6034_(p.m_20185_() + front.f_82479_, p.m_20186_() + 0.75, p.m_20189_() + front.f_82481_);
				m_146922_(p.f_20883_ + 180);
				f_20883_ = f_20885_ = p.f_20883_ + 180;
			} else {
				m_6034_(p.m_20185_(), p.m_20186_() + p.m_20206_() - 0.05, p.m_20189_());
				// Riding on top: face where the player looks.
				m_146922_(p.m_6080_());
				f_20883_ = f_20885_ = p.m_6080_();
			}
		}
	}

	@Override
	public boolean m_5830_() {
		// Always false while riding, whatever the parent would answer.
		return !m_20159_() && super.m_5830_();
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// The owner's slipper never hurts her; the client also returns false, but only the server
		// applies the slipper.
		if (source.m_7639_() instanceof Player p && m_21830_(p) && p.m_21205_().m_150930_(TorbeRiaMod.SLIPPER.get())) {
			if (!m_9236_().f_46443_) {
				slipper(p);
			}
			return false;
		}
		if (!m_9236_().f_46443_ && blockedByShield(source)) {
			return false;
		}
		boolean hurt = super.m_6469_(source, amount);
		// Reactions only follow damage that was applied and did not kill her.
		if (hurt && !m_9236_().f_46443_ && !m_21224_()) {
			f_19804_.m_135381_(SLEEPING, false);
			leaveBed();
			pendingEmote = Emote.NONE;
			// The damage-type tags are checked before who struck her, so an owner's hit of a
			// tagged type gets that reaction instead of the owner-hit sulk.
			if (source.m_269533_(DamageTypeTags.f_268415_)) {
				Vec3 from = source.m_7270_();
				// Without a source position the direction is a random horizontal yaw; otherwise it
				// points from the source to a spot 0.45 above her feet.
				Vec3 dir = from == null
					? Vec3.m_82498_(0, f_19796_.m_188501_() * 360)
					: m_20182_().m_82520_(0, 0.45, 0).m_82546_(from).m_82541_();
				if (m_20159_()) {
					putDown(null);
				}
				blast(dir);
				// Thrown along that direction at 0.9 horizontally, with 0.55 upward plus up to 0.3
				// more from any upward part of the direction.
				m_20256_(m_20184_().m_82520_(dir.f_82479_ * 0.9, 0.55 + Math.max(0, dir.f_82480_) * 0.3, dir.f_82481_ * 0.9));
				f_19864_ = true;
			} else if (source.m_269533_(DamageTypeTags.f_268745_)) {
				// The scream is limited to once every 40 ticks.
				if (screamCooldown <= 0) {
					screamCooldown = 40;
					setEmote(Emote.PANIC);
					say(FibiSounds.SCREAM.get());
				}
			} else if (source.m_269533_(DamageTypeTags.f_268549_)) {
				setEmote(Emote.OUCH);
				say(FibiSounds.OUCH.get());
			} else if (m_269323_() != null && source.m_7639_() == m_269323_()) {
				setEmote(Emote.WAIL);
				say(FibiSounds.WAIL.get());
				love.hit();
				f_19804_.m_135381_(LOVE, love.value());
				// Being hit by the owner costs love through love.hit and starts a sulk of at least
				// 600 ticks.
				sulk(600);
			} else if (isArmed() && source.m_7639_() != null) {
				setEmote(Emote.OUCH);
				say(FibiSounds.OUCH.get());
			} else {
				setEmote(Emote.CRY);
				say(FibiSounds.CRY.get());
			}
		}
		return hurt;
	}

	public void blast(Vec3 dir) {
		// Stored direction is synced so the client can show which way she was blasted.
		f_19804_.m_135381_(BLAST_DIR, dir.m_252839_());
		setEmote(Emote.BLAST);
		say(FibiSounds.SCREAM.get());
	}

	@Override
	public boolean m_7327_(Entity target) {
		boolean hit = super.m_7327_(target);
		if (hit) {
			// Each landed hit wears the held weapon by one, with a 40 percent chance of an attack
			// sound.
			m_21205_().m_41622_(1, this, f -> f.m_21166_(EquipmentSlot.MAINHAND));
			if (f_19796_.m_188501_() < 0.4f) {
				say(FibiSounds.ATTACK.get());
			}
		}
		return hit;
	}

	/** Never turns on creepers, ghasts, other Fibis, tame pets or players her owner may not harm. */
	public boolean m_7757_(LivingEntity target, LivingEntity owner) {
		if (target instanceof Creeper || target instanceof Ghast || target instanceof TorbeRiaEntity) {
			return false;
		}
		if (target instanceof TamableAnimal t && t.m_21824_()) {
			return false;
		}
		if (target instanceof AbstractHorse h && h.m_30614_()) {
			return false;
		}
		// Players are spared unless the owner's m_7099_ allows harming them.
		return !(target instanceof Player p && owner instanceof Player o && !o.m_7099_(p));
	}

	/** Wears down each armour piece; fire-resistant armour is spared by fire damage. */
	@Override
	protected void m_6472_(DamageSource source, float damage) {
		if (damage <= 0) {
			return;
		}
		// Wear is a quarter of the damage, rounded down, but at least 1: 10 damage wears 2 per
		// piece, 3 damage wears 1.
		int wear = Math.max(1, (int) (damage / 4));
		for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
			ItemStack s = m_6844_(slot);
			if (s.m_41720_() instanceof ArmorItem && !(source.m_269533_(DamageTypeTags.f_268745_) && s.m_41720_().m_41475_())) {
				s.m_41622_(wear, this, f -> f.m_21166_(slot));
			}
		}
	}

	@Nullable
	@Override
	protected SoundEvent m_7975_(DamageSource source) {
		return null; // Replaced with per-damage-type emotes and sounds.
	}

	@Nullable
	@Override
	protected SoundEvent m_5592_() {
		return null;
	}

	@Override
	protected void m_5907_() {
		super.m_5907_();
		dropBag();
	}

	private void dropBag() {
		// Each slot's stack, as returned by m_8016_, is spawned as an item at her position.
		for (int i = 0; i < storage.m_6643_(); i++) {
			m_19983_(storage.m_8016_(i));
		}
	}

	@Override
	public void m_6667_(DamageSource source) {
		super.m_6667_(source);
		if (m_9236_() instanceof ServerLevel sl && m_21805_() != null) {
			// Keep her memory in the owner's saved data.
			FibiData d = FibiData.get(sl.m_7654_());
			d.owner(m_21805_()).memory = memory();
			d.m_77762_();
		}
		say(FibiSounds.DEATH.get());
		if (m_269323_() instanceof ServerPlayer owner) {
			owner.m_213846_(Component.m_237115_("message.torberia.died"));
		}
	}

	@Override
	public void m_142687_(Entity.RemovalReason reason) {
		// A discard spills the bag and all equipment on the server before the parent's removal
		// runs.
		if (reason == Entity.RemovalReason.DISCARDED && !m_9236_().f_46443_) {
			dropBag();
			// Worn kit would otherwise be lost entirely.
			for (EquipmentSlot s : EquipmentSlot.values()) {
				m_19983_(m_6844_(s));
				m_8061_(s, ItemStack.f_41583_);
			}
		}
		super.m_142687_(reason);
		if (m_9236_() instanceof ServerLevel sl && m_21805_() != null) {
			// A kill is reported with its time; other removals for which m_146965_ is true make
			// FibiData forget her.
			if (reason == Entity.RemovalReason.KILLED) {
				FibiData.get(sl.m_7654_()).onDeath(m_21805_(), m_20148_(), sl.m_46467_());
			} else if (reason.m_146965_()) {
				FibiData.get(sl.m_7654_()).forget(m_21805_(), m_20148_());
			}
		}
	}

	/** Gets jealous, at most once every 600 ticks. */
	void jealous() {
		// Skipped while napping; otherwise it costs 2 love and starts a 160-tick sulk.
		if (jealousCooldown > 0 || isNapping()) {
			return;
		}
		jealousCooldown = 600;
		setEmote(Emote.REFUSE);
		say(FibiSounds.ANGRY.get());
		particles(ParticleTypes.f_123792_, 3);
		loseLove(2);
		sulk(160);
	}

	/** The owner killed something; she's grateful if it was a danger to her. */
	void ownerKilled(LivingEntity dead) {
		// Only counts if the dead mob was her current threat, her m_21188_, or a mob targeting
		// her.
		if (dead != threat && dead != m_21188_() && !(dead instanceof Mob m && m.m_5448_() == this)) {
			return;
		}
		kindness(FibiLove.Kind.CARE, 3);
		setEmote(Emote.HAPPY);
		say(FibiSounds.HAPPY.get());
		particles(ParticleTypes.f_123750_, 4);
	}

	void thunder() {
		// Thunder wakes her, makes her cry, and sends her toward the owner at speed 1.5 unless
		// told to sit or riding.
		f_19804_.m_135381_(SLEEPING, false);
		setEmote(Emote.CRY);
		say(FibiSounds.CRY.get());
		Player owner = ownerPlayer();
		if (owner != null && !m_21827_() && !m_20159_()) {
			m_21573_().m_5624_(owner, 1.5);
		}
	}

	/** Heard a break nearby: line up a little help with the digging. */
	void helpMine(BlockPos broken, BlockState state) {
		ItemStack tool = m_21205_();
		// Needs a digging tool that can dig this state, fewer than three queued blocks, and that
		// she isn't sitting or riding.
		if (!(tool.m_41720_() instanceof DiggerItem) || !canDig(tool, state) || mineQueue.size() >= 3 || m_21827_() || m_20159_()) {
			return;
		}
		// Queue the nearest exposed block of the same kind around the broken one.
		BlockPos best = null;
		// Scans a 7 by 5 by 7 box around the broken block, skipping queued positions, and keeps
		// the nearest match with at least one open side.
		for (BlockPos p : BlockPos.m_121940_(broken.m_7918_(-3, -2, -3), broken.m_7918_(3, 2, 3))) {
			if (!p.equals(broken) && !mineQueue.contains(p) && m_9236_().m_8055_(p).m_60713_(state.m_60734_())
				&& exposed(p) && (best == null || p.m_123331_(broken) < best.m_123331_(broken))) {
				best = p.m_7949_();
			}
		}
		if (best != null) {
			mineQueue.add(best);
		}
	}

	private static boolean canDig(ItemStack tool, BlockState state) {
		// Rejects states for which m_155947_ holds, tools whose speed on the state is 1 or less,
		// and states needing a proper tool (m_60834_) that this tool does not pass with m_41735_.
		return !state.m_155947_() && tool.m_41691_(state) > 1.0f && (!state.m_60834_() || tool.m_41735_(state));
	}

	private boolean exposed(BlockPos p) {
		// True as soon as any of the six neighbours passes m_46859_, the same test the note-block
		// search uses for the space above.
		for (Direction d : Direction.values()) {
			if (m_9236_().m_46859_(p.m_121945_(d))) {
				return true;
			}
		}
		return false;
	}

	public void m_6818_(BlockPos pos, boolean playing) {
		jukebox = playing ? pos : null;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();

		// Client-side work: landing detection, jukebox validity and singing every 160 ticks,
		// offset by entity id so several Fibis don't sing together; everything after this branch
		// is server-only.
		if (m_9236_().f_46443_) {
			if (m_20096_() && !wasOnGround) {
				landTick = f_19797_;
			}
			wasOnGround = m_20096_();
			// 3.46 is about the square root of 12, so she must stay within roughly that many
			// blocks of the jukebox.
			if (jukebox != null && (!jukebox.m_203195_(m_20182_(), 3.46) || !m_9236_().m_8055_(jukebox).m_60713_(Blocks.f_50131_))) {
				jukebox = null;
			}
			if (jukebox != null && (f_19797_ + m_19879_()) % 160 == 0) {
				DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> FibiVoice.playLocal(this, FibiSounds.SING.get()));
			}
			return;
		}

		// A queued squeal plays once she has been around for a few ticks.
		if (squealSoon && f_19797_ > 5) {
			squealSoon = false;
			say(FibiSounds.HAPPY.get());
		}
		if (petCooldown > 0) petCooldown--;
		if (slipperCooldown > 0) slipperCooldown--;
		if (fullNotice > 0) fullNotice--;
		// armsTicks counts down from 100; she is then set down 1.2 blocks ahead of the owner's
		// yaw.
		if (isInArms() && --armsTicks <= 0) {
			Player p = ownerPlayer();
			putDown(p == null ? null : p.m_20182_().m_82549_(Vec3.m_82498_(0, p.m_146908_()).m_82490_(1.2)));
		}
		// Bed pinning runs before emote expiry and hunger so her position is fixed first each
		// tick.
		if (getBedDir() != null) {
			bedTick();
		}
		if (screamCooldown > 0) screamCooldown--;
		if (scaredCooldown > 0) scaredCooldown--;
		if (jealousCooldown > 0) jealousCooldown--;
		if (wowCooldown > 0) wowCooldown--;
		if (emoteTicks > 0 && --emoteTicks == 0) {
			finishEmote();
		}

		love.tick(m_9236_().m_46467_());

		// Every 1200 ticks hunger drops by one; reaching 0 costs 3 love and landing below 6 (20 *
		// 3 / 10) costs 1, so a drop from 6 to 5 loses one love.
		if (++hungerTimer >= 24000 / MAX_HUNGER) {
			hungerTimer = 0;
			f_19804_.m_135381_(HUNGER, Math.max(0, getHunger() - 1));
			if (getHunger() == 0) {
				loseLove(3);
			} else if (getHunger() < MAX_HUNGER * 3 / 10) {
				loseLove(1);
			}
		}
		// Starving deals 1 damage every 200 ticks through m_6469_, so the normal hurt reactions
		// and wake-up follow.
		if (getHunger() == 0) {
			if (++starveTimer >= 200) {
				starveTimer = 0;
				m_6469_(m_269291_().m_269064_(), 1);
			}
		}
		if (sulkTicks > 0 && --sulkTicks == 0) {
			f_19804_.m_135381_(SULKING, false);
		}

		// No weapon, or retreating: stop fighting.
		if ((!isArmed() || retreating()) && m_5448_() != null) {
			m_6710_(null);
		}
		// Only her living, awake, non-spectating owner may carry her.
		Player owner = ownerPlayer();
		if (m_20202_() instanceof Player rider && (rider != owner || !rider.m_6084_() || rider.m_5803_() || rider.m_5833_())) {
			putDown(null);
		}
		if (getCuddleDir() != null) {
			cuddleTick(owner);
		}

		// Every 10 ticks: she naps if her owner sleeps within 20 blocks (squared 400), if she is
		// in a bed, or at home at night while the m_21825_ flag is on and she hasn't been told to
		// sit.
		if (f_19797_ % 10 == 0) {
			boolean ownerAsleep = owner != null && owner.m_5803_() && m_20280_(owner) < 400;
			boolean napping = ownerAsleep || getBedDir() != null
				|| atHome && m_9236_().m_46462_() && m_21825_() && !m_21827_();
			if (napping != isNapping()) {
				f_19804_.m_135381_(SLEEPING, napping);
			}
			// Cuddling needs the owner asleep within 20 blocks and love of -30 or more, and replaces
			// her own bed.
			if (ownerAsleep && getCuddleDir() == null && !m_21827_() && getLove() >= -30) {
				leaveBed();
				startCuddle(owner);
			}
			// Only an unarmed, awake Fibi shows fear; a new SCARED emote starts only over NONE,
			// and the scared sound is limited to once per 100 ticks.
			threat = findThreat(owner);
			if (threat != null && !isNapping() && !isArmed()) {
				if (getEmote() == Emote.SCARED) {
					emoteTicks = Emote.SCARED.duration; // Keep looking scared.
				} else if (getEmote() == Emote.NONE) {
					setEmote(Emote.SCARED);
				}
				if (scaredCooldown <= 0) {
					scaredCooldown = 100;
					say(FibiSounds.SCARED.get());
				}
			}
		}

		if (f_19797_ % 20 == 0) {
			secondTick(owner);
		}

		if (f_19797_ % 5 == 0 && !isNapping() && !m_20159_()) {
			pickUpItems();
		}

		// Every 40 ticks, when idle with nothing queued and awake, she eats from the bag if hunger
		// is 18 or less or m_21223_ is under half of m_21233_.
		if (f_19797_ % 40 == 0 && getEmote() == Emote.NONE && pendingEmote == Emote.NONE && !isNapping()
			&& (getHunger() <= MAX_HUNGER - 2 || m_21223_() < m_21233_() / 2f)) {
			eatFromBag();
		}

		// Sulking: turn her back on the owner.
		if (isSulking() && !coming && owner != null && m_20280_(owner) < 100) {
			// atan2 of her offset from the owner, converted to degrees by 180 / pi, less 90 gives
			// the yaw that faces away from the owner.
			float away = (float) (Mth.m_14136_(m_20189_() - owner.m_20189_(), m_20185_() - owner.m_20185_()) * 57.2957763671875) - 90;
			m_146922_(away);
			f_20883_ = away;
			f_20885_ = away;
		}

		// Every 100 ticks, if FibiData no longer lists her as alive for this owner, she removes
		// herself with m_146870_.
		if (f_19797_ % 100 == 0 && m_21805_() != null && !FibiData.get(m_20194_()).isAlive(m_21805_(), m_20148_())) {
			m_146870_();
		}
	}

	@Nullable
	private Mob findThreat(@Nullable Player owner) {
		Mob best = null;
		// Looks 12 blocks around her; a non-neutral monster within 8 blocks (squared 64), or any
		// mob targeting her or her owner, counts, and the nearest one wins.
		for (Mob m : m_9236_().m_6443_(Mob.class, m_20191_().m_82400_(12), LivingEntity::m_6084_)) {
			boolean hostile = (m instanceof Monster && !(m instanceof NeutralMob) && m.m_20280_(this) < 64)
				|| m.m_5448_() != null && (m.m_5448_() == this || m.m_5448_() == owner);
			if (hostile && m != this && (best == null || m.m_20280_(this) < best.m_20280_(this))) {
				best = m;
			}
		}
		return best;
	}

	private void pickUpItems() {
		for (ItemEntity it : m_9236_().m_45976_(ItemEntity.class, m_20191_().m_82377_(1, 0.5, 1))) {
			// A full bag is noticed at most once per 1200 ticks: the owner gets a message and she
			// shows SICK.
			if (isCollecting() && !it.m_32063_() && it.m_19749_() != this && !storage.m_19183_(it.m_32055_()) && fullNotice <= 0) {
				fullNotice = 1200;
				Player o = ownerPlayer();
				if (o != null) {
					o.m_5661_(Component.m_237115_("message.torberia.bag_full"), true);
				}
				setEmote(Emote.SICK);
				say(FibiSounds.HEAVY.get());
			}
			if (!wantsItem(it)) {
				continue;
			}
			// The ground stack is offered to the bag; taken is the original count minus what is
			// left, and nothing happens if none fit.
			ItemStack left = storage.m_19173_(it.m_32055_().m_41777_());
			int taken = it.m_32055_().m_41613_() - left.m_41613_();
			if (taken <= 0) {
				continue;
			}
			m_7938_(it, taken);
			// A fully taken item entity is removed; otherwise it keeps the remainder.
			if (left.m_41619_()) {
				it.m_146870_();
			} else {
				it.m_32045_(left);
			}
		}
	}

	/**
	 * Counted in single items across all food stacks, not in stacks.
	 */
	private static final int KEEP_FOOD = 16;

	/** Tidy needs doing if she's holding anything that isn't food, or too much of it. */
	private boolean needsTidy() {
		int food = 0;
		// For example food stacks of 10, 5 and 4 total 19, which is over 16, so a tidy is due; any
		// non-food item makes it due at once.
		for (int i = 0; i < storage.m_6643_(); i++) {
			ItemStack st = storage.m_8020_(i);
			if (st.m_41619_()) {
				continue;
			}
			if (foodOf(st) == null) {
				return true;
			}
			food += st.m_41613_();
		}
		return food > KEEP_FOOD;
	}

	/** Keeps up to KEEP_FOOD bites in total and moves everything else into the container. */
	private void putAway(Container box) {
		int keep = KEEP_FOOD;
		for (Food f : Food.values()) { // Loved first, so the favourite survives the tidy.
			for (int i = 0; i < storage.m_6643_(); i++) {
				ItemStack st = storage.m_8020_(i);
				if (foodOf(st) != f) {
					continue;
				}
				// With 10 loved and 10 liked, loved keeps all 10 and leaves a budget of 6, so
				// liked keeps 6 and offers 4 to the container.
				int stay = Math.min(keep, st.m_41613_());
				keep -= stay;
				ItemStack out = st.m_255036_(st.m_41613_() - stay);
				if (!out.m_41619_()) {
					// Whatever the container won't take is added back to the kept count in the
					// same slot, so nothing is lost.
					ItemStack left = HopperBlockEntity.m_59326_(null, box, out, null);
					storage.m_6836_(i, st.m_255036_(stay + left.m_41613_()));
				}
			}
		}
		// Non-food is moved in full; the hopper helper's leftover stays in the slot.
		for (int i = 0; i < storage.m_6643_(); i++) {
			ItemStack st = storage.m_8020_(i);
			if (!st.m_41619_() && foodOf(st) == null) {
				storage.m_6836_(i, HopperBlockEntity.m_59326_(null, box, st, null));
			}
		}
		storage.m_6596_();
		box.m_6596_();
	}

	private boolean wantsItem(ItemEntity it) {
		// Collecting must be on, the item alive and non-empty, m_32063_ false, its m_19749_ not
		// this entity, and the bag able to take it.
		return isCollecting() && it.m_6084_() && !it.m_32055_().m_41619_() && !it.m_32063_() && it.m_19749_() != this && storage.m_19183_(it.m_32055_());
	}

	private void secondTick(@Nullable Player owner) {
		long now = m_9236_().m_46467_();
		boolean free = !isNapping() && !m_20159_() && getEmote() == Emote.NONE;

		// Neglect costs a little love each minute.
		if (f_19797_ % (20 * 60) == 0 && love.neglected(now) && getLove() > -50) {
			loseLove(1);
		}
		if (lastDisciplineChange == 0) {
			lastDisciplineChange = now; // Start the decay clock.
		}
		// One point lost per 72000 ticks without a change, down to -10; discipline 4 left alone
		// that long becomes 3, and setDiscipline or the slipper restart the clock.
		if (now - lastDisciplineChange >= DISCIPLINE_DECAY) {
			lastDisciplineChange = now;
			f_19804_.m_135381_(DISCIPLINE, Math.max(-MAX_DISCIPLINE, getDiscipline() - 1));
		}

		// Deeply unloved: now and then a long sulk.
		if (getLove() <= -60 && !isSulking() && f_19796_.m_188503_(180) == 0) {
			sulk(600);
			setEmote(Emote.REFUSE);
			say(FibiSounds.REFUSE.get());
		}

		// Owner nearby: greet after a while apart, get bored when they stand idle.
		if (owner != null && m_20280_(owner) < 256) {
			// lastSawOwner is only updated while the owner is within 16 blocks (squared 256), so
			// the greeting comes after more than 1200 ticks out of that range.
			if (lastSawOwner > 0 && now - lastSawOwner > 1200 && getLove() >= -30) {
				setEmote(Emote.HAPPY);
				say(FibiSounds.HAPPY.get());
				particles(ParticleTypes.f_123750_, 6);
				if (!m_21827_() && !m_20159_()) {
					m_21573_().m_5624_(owner, 1.6);
				}
			}
			lastSawOwner = now;
			// Owner hasn't moved for two minutes.
			if (ownerIdlePos != null && owner.m_20182_().m_82557_(ownerIdlePos) < 1) {
				// Each check adds 20 while the owner stays within 1 block of the remembered spot;
				// at 2400 she gets bored, and the reset to 1200 brings the next boredom after one
				// more minute.
				ownerIdleTicks += 20;
			} else {
				ownerIdlePos = owner.m_20182_();
				ownerIdleTicks = 0;
			}
			if (ownerIdleTicks >= 2400 && free && !m_21827_() && !owner.m_5803_()) {
				ownerIdleTicks = 1200;
				setEmote(Emote.BORED);
				say(FibiSounds.BORED.get());
			}
		}

		// Alone in the dark she shivers.
		boolean dark = m_9236_().m_46803_(m_20183_()) <= 4 && !isNapping() && !m_20159_();
		// Shivering starts beyond 6 blocks (squared 36) but only stops within 4 (squared 16), so
		// standing between the two doesn't make it flicker.
		boolean alone = owner == null || m_20280_(owner) > (isShivering() ? 16 : 36);
		if (dark && alone) {
			if (!isShivering()) {
				f_19804_.m_135381_(SHIVER, true);
				shiverTicks = 0;
				darkSoundCooldown = 0;
			}
			shiverTicks += 20;
			// The scared sound repeats every 12 checks, about 12 seconds.
			if (--darkSoundCooldown <= 0) {
				darkSoundCooldown = 12;
				say(FibiSounds.SCARED.get());
			}
		} else if (isShivering()) {
			f_19804_.m_135381_(SHIVER, false);
			// Relief shows only after at least 60 ticks of shivering, that is three checks.
			if (shiverTicks >= 60 && getEmote() == Emote.NONE) {
				setEmote(Emote.HAPPY);
				say(FibiSounds.HAPPY.get());
				particles(ParticleTypes.f_123748_, 5);
			}
		}

		// Something amazing in sight: stop and stare.
		if (wowCooldown <= 0 && free) {
			List<LivingEntity> big = m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82400_(10),
				e -> isAmazing(e) && !e.m_20148_().equals(lastWow) && m_142582_(e));
			if (!big.isEmpty()) {
				LivingEntity it = big.get(0);
				lastWow = it.m_20148_();
				wowCooldown = 1200;
				m_21573_().m_26573_();
				m_21563_().m_24960_(it, 30, 30);
				setEmote(Emote.WOW);
				say(FibiSounds.WOW.get());
			}
		}
	}

	private void startBed(BlockPos head, Direction dir) {
		// The head position is kept for bedTick and leaveBed; the direction is stored plus one so
		// zero can mean no bed.
		bed = head;
		f_19804_.m_135381_(BED, dir.m_122416_() + 1);
		f_19804_.m_135381_(SLEEPING, true);
		m_21573_().m_26573_();
		setEmote(Emote.NONE);
	}

	private void bedTick() {
		Direction dir = getBedDir();
		BlockState st = bed == null ? null : m_9236_().m_8055_(bed);
		// She leaves the bed if it is gone, she is no longer at home, or m_46461_ holds.
		if (dir == null || st == null || !st.m_204336_(BlockTags.f_13038_) || !atHome || m_9236_().m_46461_()) {
			leaveBed();
			return;
		}
		// f_19794_ and m_20242_ are switched on and velocity zeroed so she stays put; leaveBed
		// switches both back.
		f_19794_ = true;
		m_20242_(true);
		m_20256_(Vec3.f_82478_);
		// Placed one block against the bed direction from the head; for a direction with x step +1
		// and z step 0 that is head x + 0.5 - 1, y + 0.7, head z + 0.5.
		m_6034_(bed.m_123341_() + 0.5 - dir.m_122429_(), bed.m_123342_() + 0.7, bed.m_123343_() + 0.5 - dir.m_122431_());
	}

	private void leaveBed() {
		// Safe to call when not in bed; it returns at once.
		if (getBedDir() == null) {
			return;
		}
		Direction dir = getBedDir();
		f_19804_.m_135381_(BED, 0);
		f_19804_.m_135381_(SLEEPING, false);
		f_19794_ = false;
		m_20242_(false);
		if (bed != null) {
			// Stands her up at the spot the bed helper offers, if any; otherwise she stays where
			// she is.
			BedBlock.m_260958_(m_6095_(), m_9236_(), bed, dir, m_146908_())
				.ifPresent(v -> m_6021_(v.f_82479_, v.f_82480_, v.f_82481_));
		}
		bed = null;
	}

	private void startCuddle(Player owner) {
		Direction dir = owner.m_21259_();
		// The owner must report both a bed direction and a bed position.
		if (dir == null || owner.m_21257_().isEmpty()) {
			return;
		}
		// Only one Fibi cuddles per owner: any other within 3 blocks already cuddling blocks this
		// one.
		if (!m_9236_().m_6443_(TorbeRiaEntity.class, owner.m_20191_().m_82400_(3),
			f -> f != this && f.getCuddleDir() != null).isEmpty()) {
			return; // Another Fibi already has the spot.
		}
		if (m_20159_()) {
			putDown(null);
		}
		cuddleBed = owner.m_21257_().get();
		f_19804_.m_135381_(CUDDLE, dir.m_122416_() + 1);
		kindness(FibiLove.Kind.CARE, 5);
		m_21573_().m_26573_();
		setEmote(Emote.NONE);
	}

	private void cuddleTick(@Nullable Player owner) {
		Direction dir = getCuddleDir();
		// Ends as soon as the owner is gone or awake, clearing CUDDLE and standing her up beside
		// the remembered bed.
		if (owner == null || !owner.m_5803_() || dir == null) {
			f_19804_.m_135381_(CUDDLE, 0);
			f_19794_ = false;
			m_20242_(false);
			if (cuddleBed != null && dir != null) {
				BedBlock.m_260958_(m_6095_(), m_9236_(), cuddleBed, dir, m_146908_())
					.ifPresent(v -> m_6021_(v.f_82479_, v.f_82480_, v.f_82481_));
			}
			cuddleBed = null;
			return;
		}
		f_19794_ = true;
		m_20242_(true);
		m_20256_(Vec3.f_82478_);
		// Placed 1.55 blocks against the owner's bed direction and 0.62 above the owner.
		m_6034_(owner.m_20185_() - dir.m_122429_() * 1.55, owner.m_20186_() + 0.62, owner.m_20189_() - dir.m_122431_() * 1.55);
	}

	private void finishEmote() {
		// pendingEmote is cleared before setEmote so the follow-up runs only once; a null
		// pendingSound plays nothing because say ignores null.
		if (pendingEmote != Emote.NONE) {
			Emote next = pendingEmote;
			pendingEmote = Emote.NONE;
			setEmote(next);
			say(pendingSound);
			if (next == Emote.LOVE) {
				particles(ParticleTypes.f_123750_, 5);
			}
			if (next == Emote.HAPPY) {
				particles(ParticleTypes.f_123748_, 6);
			}
		} else {
			setEmote(Emote.NONE);
		}
	}

	@Override
	protected SoundEvent m_7515_() {
		// Checked in order: napping, sulking, hunger below 6, an unarmed threat or shivering;
		// otherwise giggle 30 percent of the time.
		if (isNapping()) return FibiSounds.SLEEPY.get();
		if (isSulking()) return FibiSounds.REFUSE.get();
		if (getHunger() < MAX_HUNGER * 3 / 10) return FibiSounds.HUNGRY.get();
		if (threat != null && !isArmed() || isShivering()) return FibiSounds.SCARED.get();
		return f_19796_.m_188501_() < 0.3f ? FibiSounds.GIGGLE.get() : FibiSounds.IDLE.get();
	}

	@Override
	public void m_8032_() {
		// Ambient sounds go through say like every other voice line, and an idle awake Fibi shows
		// TALK while she speaks.
		say(m_7515_());
		if (!m_9236_().f_46443_ && getEmote() == Emote.NONE && !isNapping()) {
			setEmote(Emote.TALK);
		}
	}

	@Override
	public int m_8100_() {
		return 300;
	}

	/** The part of her state kept in the owner's saved data. */
	CompoundTag memory() {
		// Uses the same keys as m_7380_, so recall and m_7378_ read both formats the same way.
		CompoundTag t = new CompoundTag();
		t.m_128365_("Love", love.save());
		t.m_128405_("Discipline", getDiscipline());
		t.m_128356_("LastDisciplineChange", lastDisciplineChange);
		if (home != null && homeDim != null) {
			t.m_128356_("Home", home.m_121878_());
			t.m_128359_("HomeDim", homeDim.m_135782_().toString());
		}
		return t;
	}

	void recall(CompoundTag t) {
		// Missing keys read as zero or empty, so a blank tag gives discipline 0 and no change of
		// time or home.
		love.load(t.m_128469_("Love"));
		f_19804_.m_135381_(LOVE, love.value());
		f_19804_.m_135381_(DISCIPLINE, t.m_128451_("Discipline"));
		lastDisciplineChange = t.m_128454_("LastDisciplineChange");
		if (t.m_128441_("Home")) {
			home = BlockPos.m_122022_(t.m_128454_("Home"));
			homeDim = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(t.m_128461_("HomeDim")));
		}
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		tag.m_128405_("Hunger", getHunger());
		tag.m_128405_("SulkTicks", sulkTicks);
		ListTag bag = new ListTag();
		for (int i = 0; i < storage.m_6643_(); i++) {
			if (!storage.m_8020_(i).m_41619_()) {
				CompoundTag t = storage.m_8020_(i).m_41739_(new CompoundTag());
				// The slot index is kept so m_7378_ can put each stack back where it was.
				t.m_128344_("Slot", (byte) i);
				bag.add(t);
			}
		}
		tag.m_128365_("Bag", bag);
		tag.m_128379_("Collect", isCollecting());
		tag.m_128356_("LastSawOwner", lastSawOwner);
		tag.m_128365_("Love", love.save());
		tag.m_128405_("Discipline", getDiscipline());
		tag.m_128356_("LastDisciplineChange", lastDisciplineChange);
		tag.m_128379_("AtHome", atHome);
		if (home != null && homeDim != null) {
			tag.m_128356_("Home", home.m_121878_());
			tag.m_128359_("HomeDim", homeDim.m_135782_().toString());
		}
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		if (tag.m_128441_("Hunger")) f_19804_.m_135381_(HUNGER, tag.m_128451_("Hunger"));
		sulkTicks = tag.m_128451_("SulkTicks");
		// SULKING is restored from the saved tick count rather than saved separately.
		f_19804_.m_135381_(SULKING, sulkTicks > 0);
		for (Tag e : tag.m_128437_("Bag", 10)) {
			CompoundTag t = (CompoundTag) e;
			// Back into the saved slot if it's free, otherwise wherever it fits.
			int slot = t.m_128441_("Slot") ? t.m_128445_("Slot") & 0xff : -1;
			ItemStack st = ItemStack.m_41712_(t);
			if (slot >= 0 && slot < storage.m_6643_() && storage.m_8020_(slot).m_41619_()) {
				storage.m_6836_(slot, st);
			} else {
				storage.m_19173_(st);
			}
		}
		if (tag.m_128441_("Collect")) f_19804_.m_135381_(COLLECT, tag.m_128471_("Collect"));
		lastSawOwner = tag.m_128454_("LastSawOwner");
		love.load(tag.m_128469_("Love"));
		f_19804_.m_135381_(DISCIPLINE, tag.m_128451_("Discipline"));
		lastDisciplineChange = tag.m_128454_("LastDisciplineChange");
		atHome = tag.m_128471_("AtHome");
		if (tag.m_128441_("Home")) {
			home = BlockPos.m_122022_(tag.m_128454_("Home"));
			homeDim = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(tag.m_128461_("HomeDim")));
		}
		// LOVE is mirrored only after love.load has finished.
		f_19804_.m_135381_(LOVE, love.value());
	}

	@Override
	public boolean m_6898_(ItemStack stack) {
		return false;
	}

	@Nullable
	@Override
	public AgeableMob m_142606_(ServerLevel level, AgeableMob other) {
		return null;
	}

	@Override
	public boolean m_6785_(double dist) {
		return false;
	}

	/** True once every ten server ticks, staggered by entity id. */
	private boolean halfSecond() {
		// With entity id 7, this is true on server ticks ending in 3, because (t + 7) % 10 == 0
		// needs t % 10 == 3.
		return (m_20194_().m_129921_() + m_19879_()) % 10 == 0;
	}

	/** Napping, sulking, being carried, or busy with a quiet emote: stand still. */
	class StayGoal extends Goal {
		StayGoal() {
			m_7021_(EnumSet.of(Flag.MOVE, Flag.JUMP));
		}

		@Override
		public boolean m_8036_() {
			// Never while m_20072_ holds, while a threat is near or a target is set; a sulk holds
			// her still only if she is not coming or at home.
			return !m_20072_() && threat == null && m_5448_() == null && (isNapping()
				|| isSulking() && !coming && !atHome
				|| m_20159_() || getEmote() == Emote.READ || getEmote() == Emote.BORED
				|| getEmote() == Emote.WOW);
		}

		@Override
		public void m_8056_() {
			m_21573_().m_26573_();
		}
	}

	/** Unarmed or retreating with a threat about: hide behind the owner, or flee. */
	class HideBehindOwnerGoal extends Goal {
		HideBehindOwnerGoal() {
			m_7021_(EnumSet.of(Flag.MOVE));
		}

		@Override
		public boolean m_8036_() {
			return (!isArmed() || retreating()) && threat != null && threat.m_6084_() && !m_21827_() && !m_20159_();
		}

		@Override
		public void m_8037_() {
			if (threat == null || !halfSecond()) {
				return;
			}
			LivingEntity owner = m_269323_();
			Vec3 spot;
			// With the owner within 20 blocks (squared 400) she aims for a point 1.5 blocks behind
			// the owner on the side away from the threat; farther off she asks DefaultRandomPos
			// for a spot up to 12 blocks out relative to the threat.
			if (owner != null && m_20280_(owner) < 400) {
				// Stand on the far side of the owner from the threat.
				Vec3 away = owner.m_20182_().m_82546_(threat.m_20182_()).m_82542_(1, 0, 1).m_82541_().m_82490_(1.5);
				spot = owner.m_20182_().m_82549_(away);
			} else {
				spot = DefaultRandomPos.m_148407_(TorbeRiaEntity.this, 12, 6, threat.m_20182_());
				if (spot == null) {
					return;
				}
			}
			m_21573_().m_26519_(spot.f_82479_, spot.f_82480_, spot.f_82481_, 1.4);
		}
	}

	/** With a bow and arrows: keep her distance and shoot. */
	class BowGoal extends Goal {
		private int cooldown;

		BowGoal() {
			m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
		}

		@Override
		public boolean m_8036_() {
			return hasBow() && m_5448_() != null && m_5448_().m_6084_();
		}

		@Override
		public void m_8056_() {
			m_21561_(true);
			// The first shot comes 20 ticks after the goal starts, then every 30 ticks.
			cooldown = 20;
		}

		@Override
		public void m_8041_() {
			m_21561_(false);
			m_21573_().m_26573_();
		}

		@Override
		public void m_8037_() {
			LivingEntity t = m_5448_();
			if (t == null) return;
			m_21563_().m_24960_(t, 30, 30);
			double d = m_20280_(t);
			boolean sees = m_142582_(t);
			// Beyond 12 blocks or out of sight she closes in; under 5 blocks she backs off; in
			// between she stands and shoots.
			if (!sees || d > 12 * 12) {
				m_21573_().m_5624_(t, 1.2);
			} else if (d < 5 * 5) {
				// Too close: back off to bow range.
				Vec3 back = DefaultRandomPos.m_148407_(TorbeRiaEntity.this, 6, 3, t.m_20182_());
				if (back != null) {
					m_21573_().m_26519_(back.f_82479_, back.f_82480_, back.f_82481_, 1.25);
				}
			} else {
				m_21573_().m_26573_();
			}
			// Shots need sight and a target within 20 blocks.
			if (--cooldown <= 0 && sees && d < 20 * 20) {
				cooldown = 30;
				shoot(t);
			}
		}

		private void shoot(LivingEntity t) {
			int slot = arrowSlot();
			if (slot < 0) return;
			ItemStack arrowStack = storage.m_8020_(slot);
			AbstractArrow arrow = ProjectileUtil.m_37300_(TorbeRiaEntity.this, arrowStack, 1.0F);
			double dx = t.m_20185_() - m_20185_();
			double dz = t.m_20189_() - m_20189_();
			// She aims at a third of the target's height; 0.2 times the horizontal distance is
			// added for the arc, so dx 8 and dz 6 give distance 10 and 2 extra.
			double dy = t.m_20227_(0.3333) - arrow.m_20186_();
			arrow.m_6686_(dx, dy + Math.sqrt(dx * dx + dz * dz) * 0.2, dz, 1.6f, 4);
			m_9236_().m_7967_(arrow);
			m_5496_(SoundEvents.f_11687_, 1, 1.2f);
			// Each shot takes one arrow from the bag slot and wears the bow by one.
			arrowStack.m_41774_(1);
			storage.m_6596_();
			m_21205_().m_41622_(1, TorbeRiaEntity.this, f -> f.m_21166_(EquipmentSlot.MAINHAND));
			if (f_19796_.m_188501_() < 0.3f) {
				say(FibiSounds.ATTACK.get());
			}
		}
	}

	/** Come when called: run to the owner. */
	class ComeGoal extends Goal {
		private int time;

		ComeGoal() {
			m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
		}

		@Override
		public boolean m_8036_() {
			return coming && ownerPlayer() != null && !m_20159_();
		}

		@Override
		public void m_8056_() {
			time = 0;
		}

		@Override
		public boolean m_8045_() {
			Player o = ownerPlayer();
			// Gives up after 600 ticks, or stops once within 2 blocks (squared 4).
			return coming && o != null && time < 600 && m_20280_(o) > 4;
		}

		@Override
		public void m_8037_() {
			Player o = ownerPlayer();
			if (o == null) {
				return;
			}
			m_21563_().m_148051_(o);
			// The path is refreshed every 10 ticks instead of every tick.
			if (time++ % 10 == 0) {
				m_21573_().m_5624_(o, 1.35);
			}
		}

		@Override
		public void m_8041_() {
			// Stopping clears coming, so following the owner can resume.
			coming = false;
			m_21573_().m_26573_();
		}
	}

	/** At home: sleep in a bed at night, tidy her bag into a chest, play a note block or wander. */
	class HomeGoal extends Goal {
		/**
		 * Kind codes for find and work; CHEST is the default branch in both.
		 */
		private static final int BED = 0;
		private static final int NOTE = 1;
		private static final int CHEST = 2;

		private int busy;
		private int time;
		private int kind;
		@Nullable
		private BlockPos spot;
		private boolean tidying;
		private int closeIn;

		HomeGoal() {
			m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
		}

		@Override
		public boolean m_8036_() {
			return atHome && home != null && m_9236_().m_46472_() == homeDim && !m_20159_() && getCuddleDir() == null;
		}

		@Override
		public void m_8041_() {
			// Cut short mid-tidy, the lid still closes and the next visit puts items away again.
			if (tidying && spot != null) m_9236_().m_7696_(spot, m_9236_().m_8055_(spot).m_60734_(), 1, 0);
			tidying = false;
			closeIn = 0;
			spot = null;
			busy = 0;
			if (m_21825_() && !m_21827_()) {
				m_21837_(false);
			}
		}

		@Override
		public void m_8037_() {
			// While she is in a bed the bed tick pins her, so the goal does nothing.
			if (home == null || getBedDir() != null) {
				return;
			}
			Vec3 h = Vec3.m_82539_(home);
			// Outside the 5-block radius, measured at her own height, she walks to one above home,
			// repathing every half second.
			if (m_20275_(h.f_82479_, m_20186_(), h.f_82481_) > HOME_RADIUS * HOME_RADIUS) {
				if (m_21825_() && !m_21827_()) {
					m_21837_(false);
				}
				spot = null;
				if (halfSecond()) {
					m_21573_().m_26519_(h.f_82479_, home.m_123342_() + 1, h.f_82481_, 1.1);
				}
				return;
			}
			if (spot != null) {
				work();
				return;
			}
			// busy counts down the ticks she spends on the last choice before choosing again.
			if (--busy > 0) {
				return;
			}
			if (m_21825_() && !m_21827_()) {
				m_21837_(false);
			}
			BlockPos bedHead = find(BED);
			BlockPos chest = needsTidy() ? find(CHEST) : null;
			// At night she heads for the nearest bed head, or curls up on the spot for 200 ticks
			// without one; by day a tidy comes first.
			if (m_9236_().m_46462_()) {
				if (bedHead != null) {
					go(bedHead, BED);
				} else {
					m_21837_(true); // No bed to find: just curl up here.
					busy = 200;
				}
			} else if (chest != null) {
				go(chest, CHEST);
			} else {
				BlockPos note = find(NOTE);
				int roll = f_19796_.m_188503_(3);
				if (roll == 0 && bedHead != null) {
					go(bedHead, BED);
				} else if (roll == 1 && note != null) {
					go(note, NOTE);
				} else {
					// Otherwise she wanders to a random point within plus or minus 5 blocks of
					// home and lingers 100 to 199 ticks.
					Vec3 to = h.m_82520_(f_19796_.m_188503_(11) - 5, 0, f_19796_.m_188503_(11) - 5);
					m_21573_().m_26519_(to.f_82479_, home.m_123342_() + 1, to.f_82481_, 0.8);
					busy = 100 + f_19796_.m_188503_(100);
				}
			}
		}

		private void go(BlockPos to, int what) {
			spot = to;
			kind = what;
			time = 0;
		}

		private void work() {
			Vec3 c = Vec3.m_82512_(spot);
			time++;
			// Walks until within 2 blocks, repathing every 10 ticks, and drops the target after
			// 200 ticks.
			if (m_20238_(c) > 2 * 2) {
				if (time % 10 == 1) m_21573_().m_26519_(c.f_82479_, c.f_82480_, c.f_82481_, 1);
				if (time > 200) {
					spot = null; // Couldn't reach it: give up on this one.
					busy = 40;
				}
				return;
			}
			m_21573_().m_26573_();
			m_21563_().m_24946_(c.f_82479_, c.f_82480_, c.f_82481_);
			BlockState st = m_9236_().m_8055_(spot);
			switch (kind) {
				case BED -> {
					if (!st.m_204336_(BlockTags.f_13038_)) {
						spot = null;
						break;
					}
					Direction dir = st.m_61143_(BedBlock.f_54117_);
					// At night a bed whose m_49441_ property is false becomes her bed; otherwise
					// she sits on it for 200 to 399 ticks.
					if (m_9236_().m_46462_() && !st.m_61143_(BedBlock.f_49441_)) {
						startBed(spot, dir);
						spot = null;
					} else {
						m_6021_(spot.m_123341_() + 0.5, spot.m_123342_() + 0.6, spot.m_123343_() + 0.5);
						m_21837_(true);
						spot = null;
						busy = 200 + f_19796_.m_188503_(200);
					}
				}
				case NOTE -> {
					if (!st.m_60713_(Blocks.f_50065_)) {
						spot = null;
						break;
					}
					// A note every 12 ticks for 140 ticks, about eleven notes, then 100 ticks of
					// rest.
					if (time % 12 == 0) {
						m_6674_(InteractionHand.MAIN_HAND);
						m_9236_().m_7696_(spot, Blocks.f_50065_, 0, 0);
						if (f_19796_.m_188503_(4) == 0) {
							say(FibiSounds.GIGGLE.get());
						}
					}
					if (time > 140) {
						spot = null;
						busy = 100;
					}
				}
				default -> {
					Container box = HopperBlockEntity.m_59390_(m_9236_(), spot);
					if (box == null) {
						spot = null;
						break;
					}
					// The bag is emptied once when the lid opens; the lid closes after 25 more
					// ticks.
					if (!tidying) {
						tidying = true;
						m_9236_().m_7696_(spot, st.m_60734_(), 1, 1); // Open the lid.
						m_9236_().m_5594_(null, spot, SoundEvents.f_11749_, SoundSource.BLOCKS, 0.5f, 1.1f);
						m_6674_(InteractionHand.MAIN_HAND); // Rummaging.
						putAway(box);
					}
					if (tidying && ++closeIn > 25) {
						m_9236_().m_7696_(spot, st.m_60734_(), 1, 0);
						m_9236_().m_5594_(null, spot, SoundEvents.f_11747_, SoundSource.BLOCKS, 0.5f, 1.1f);
						tidying = false;
						closeIn = 0;
						spot = null;
						busy = 60;
					}
				}
			}
		}

		@Nullable
		private BlockPos find(int what) {
			BlockPos best = null;
			// Scans an 11 by 5 by 11 box around home and keeps the match nearest to her; a bed
			// counts only at its head part.
			for (BlockPos p : BlockPos.m_121940_(home.m_7918_(-HOME_RADIUS, -2, -HOME_RADIUS), home.m_7918_(HOME_RADIUS, 2, HOME_RADIUS))) {
				BlockState st = m_9236_().m_8055_(p);
				boolean hit = switch (what) {
					case BED -> st.m_204336_(BlockTags.f_13038_) && st.m_61143_(BedBlock.f_49440_) == BedPart.HEAD;
					case NOTE -> st.m_60713_(Blocks.f_50065_) && m_9236_().m_46859_(p.m_7494_());
					default -> m_9236_().m_7702_(p) instanceof ChestBlockEntity || m_9236_().m_7702_(p) instanceof BarrelBlockEntity;
				};
				if (hit && (best == null || p.m_123331_(m_20183_()) < best.m_123331_(m_20183_()))) {
					best = p.m_7949_();
				}
			}
			return best;
		}
	}

	/** Armed: target the nearest mob attacking her owner. */
	class DadsAttackerGoal extends TargetGoal {
		@Nullable
		private Mob attacker;

		DadsAttackerGoal() {
			super(TorbeRiaEntity.this, false);
			m_7021_(EnumSet.of(Flag.TARGET));
		}

		@Override
		public boolean m_8036_() {
			Player o = ownerPlayer();
			if (!isArmed() || o == null || m_21827_()) {
				return false;
			}
			attacker = null;
			// Looks within 16 blocks of the owner for living mobs targeting the owner, skips those
			// m_7757_ rules out, and keeps the one nearest the owner.
			for (Mob m : m_9236_().m_6443_(Mob.class, o.m_20191_().m_82400_(16),
				mob -> mob.m_5448_() == o && mob.m_6084_())) {
				if (m_7757_(m, o) && (attacker == null || m.m_20280_(o) < attacker.m_20280_(o))) {
					attacker = m;
				}
			}
			return attacker != null;
		}

		@Override
		public void m_8056_() {
			// The target is set before the parent's start so it runs with the chosen attacker.
			f_26135_.m_6710_(attacker);
			super.m_8056_();
		}
	}

	/** Walk over to nearby items she wants for her bag. */
	class CollectGoal extends Goal {
		@Nullable
		private ItemEntity item;

		CollectGoal() {
			m_7021_(EnumSet.of(Flag.MOVE));
		}

		@Override
		public boolean m_8036_() {
			if (!halfSecond() || m_21827_() || m_20159_() || isNapping() || threat != null || m_5448_() != null) {
				return false;
			}
			Player o = ownerPlayer();
			// Items within 8 blocks horizontally and 3 vertically, and within 20 blocks of the
			// owner when there is one; the first listed is taken, not the nearest.
			List<ItemEntity> items = m_9236_().m_6443_(ItemEntity.class,
				m_20191_().m_82377_(8, 3, 8), it -> wantsItem(it) && (o == null || it.m_20280_(o) < 400));
			item = items.isEmpty() ? null : items.get(0);
			return item != null;
		}

		@Override
		public boolean m_8045_() {
			// Stops once the item no longer qualifies, for example after pickUpItems takes it.
			return item != null && wantsItem(item) && threat == null && m_5448_() == null;
		}

		@Override
		public void m_8037_() {
			if (item != null && halfSecond()) {
				m_21573_().m_5624_(item, 1.2);
			}
		}

		@Override
		public void m_8041_() {
			item = null;
		}
	}

	/** Digs out the blocks queued by helpMine. */
	class MineGoal extends Goal {
		@Nullable
		private BlockPos target;
		private float progress;
		private int time;

		MineGoal() {
			m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
		}

		@Override
		public boolean m_8036_() {
			return !mineQueue.isEmpty() && !m_21827_() && !m_20159_() && m_5448_() == null;
		}

		@Override
		public void m_8056_() {
			// The queue head is removed on start, so a block that fails is not retried.
			target = mineQueue.poll();
			progress = 0;
			time = 0;
		}

		@Override
		public boolean m_8045_() {
			// Gives up after 300 ticks or when a target appears.
			return target != null && time < 300 && m_5448_() == null;
		}

		@Override
		public void m_8037_() {
			if (target == null) {
				return;
			}
			time++;
			BlockState st = m_9236_().m_8055_(target);
			ItemStack tool = m_21205_();
			// Drops the block once it is air or the held tool can no longer dig it.
			if (st.m_60795_() || !canDig(tool, st)) {
				target = null;
				return;
			}
			Vec3 c = Vec3.m_82512_(target);
			m_21563_().m_24946_(c.f_82479_, c.f_82480_, c.f_82481_);
			if (m_20238_(c) > 2.5 * 2.5) {
				if (time % 10 == 1) m_21573_().m_26519_(c.f_82479_, c.f_82480_, c.f_82481_, 1.1);
				return;
			}
			m_21573_().m_26573_();
			// Progress per tick is speed / hardness / 30, with enchantment level e adding e * e +
			// 1 to speed when above 0; speed 6 on hardness 1.5 gives about 0.133 a tick, so 8
			// ticks.
			float speed = tool.m_41691_(st);
			int eff = EnchantmentHelper.m_44926_(TorbeRiaEntity.this);
			if (eff > 0) {
				speed += eff * eff + 1;
			}
			float hard = st.m_60800_(m_9236_(), target);
			// A hardness of zero or below finishes in a single tick.
			progress += hard <= 0 ? 1 : speed / hard / 30;
			if (time % 6 == 0) {
				m_6674_(InteractionHand.MAIN_HAND);
				m_9236_().m_5594_(null, target, st.m_60827_().m_56778_(), SoundSource.NEUTRAL, 0.5f, 1);
			}
			// Crack stage is progress times 10, less 1; stopping early sends -1 to clear the
			// cracks.
			m_9236_().m_6801_(m_19879_(), target, (int) (progress * 10) - 1);
			if (progress >= 1) {
				dig(target, st, tool);
				target = null;
			}
		}

		@Override
		public void m_8041_() {
			if (target != null) {
				m_9236_().m_6801_(m_19879_(), target, -1);
			}
			target = null;
		}

		private void dig(BlockPos pos, BlockState st, ItemStack tool) {
			// Digging needs a ServerLevel and approval from Forge's block-destroy event.
			if (!(m_9236_() instanceof ServerLevel sl) || !ForgeEventFactory.onEntityDestroyBlock(TorbeRiaEntity.this, pos, st)) {
				return;
			}
			// Drops are worked out before the block is removed, go into the bag first, and
			// whatever doesn't fit is spawned at her feet.
			List<ItemStack> drops = Block.m_49874_(st, sl, pos, null, TorbeRiaEntity.this, tool);
			st.m_222967_(sl, pos, tool, true);
			sl.m_46953_(pos, false, TorbeRiaEntity.this);
			tool.m_41622_(1, TorbeRiaEntity.this, f -> f.m_21166_(EquipmentSlot.MAINHAND));
			for (ItemStack d : drops) {
				ItemStack left = storage.m_19173_(d);
				if (!left.m_41619_()) {
					m_19983_(left);
				}
			}
		}
	}

	/** Caught in the rain: run to her owner. */
	class ShelterGoal extends Goal {
		ShelterGoal() {
			m_7021_(EnumSet.of(Flag.MOVE));
		}

		@Override
		public boolean m_8036_() {
			Player o = ownerPlayer();
			// Starts when the owner is between 1.5 and 16 blocks away and m_46758_ holds for the
			// block above her, and continues until she is within 1 block.
			return o != null && !m_21827_() && !m_20159_()
				&& m_9236_().m_46758_(m_20183_().m_7494_())
				&& m_20280_(o) > 1.5 * 1.5 && m_20280_(o) < 16 * 16;
		}

		@Override
		public boolean m_8045_() {
			Player o = ownerPlayer();
			return o != null && m_9236_().m_46758_(m_20183_().m_7494_()) && m_20280_(o) > 1;
		}

		@Override
		public void m_8037_() {
			Player o = ownerPlayer();
			if (o != null && halfSecond()) {
				m_21573_().m_5624_(o, 1.3);
			}
		}
	}

	/** Now and then she picks something growing nearby and brings it to her owner. */
	class GiftGoal extends Goal {
		@Nullable
		private BlockPos spot;
		private ItemStack gift = ItemStack.f_41583_;
		private int time;
		private boolean given;

		GiftGoal() {
			m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
		}

		@Override
		public boolean m_8036_() {
			long now = m_9236_().m_46467_();
			// Schedule the first gift two minutes out.
			if (nextGift == 0) {
				nextGift = now + 2400;
			}
			Player o = ownerPlayer();
			if (now < nextGift || o == null || getLove() < -30 || m_21827_() || m_20159_()
				|| isNapping() || threat != null || getEmote() != Emote.NONE || m_20280_(o) > 16 * 16) {
				return false;
			}
			spot = null;
			// Up to 40 random tries in a 17 by 5 by 17 box around her; if all miss she tries again
			// in 1200 ticks.
			for (int i = 0; i < 40 && spot == null; i++) {
				BlockPos p = m_20183_().m_7918_(f_19796_.m_188503_(17) - 8, f_19796_.m_188503_(5) - 2, f_19796_.m_188503_(17) - 8);
				BlockState st = m_9236_().m_8055_(p);
				if (st.m_204336_(BlockTags.f_13037_) || st.m_60713_(Blocks.f_50034_)) {
					spot = p;
				}
			}
			if (spot == null) {
				nextGift = now + 1200; // None to be found: try again in a minute.
			}
			return spot != null;
		}

		@Override
		public void m_8056_() {
			time = 0;
			given = false;
			gift = ItemStack.f_41583_;
		}

		@Override
		public boolean m_8045_() {
			return !given && time < 600 && ownerPlayer() != null && !m_20159_() && threat == null;
		}

		@Override
		public void m_8037_() {
			time++;
			Player o = ownerPlayer();
			if (o == null || spot == null) {
				return;
			}
			if (gift.m_41619_()) {
				m_21563_().m_24946_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5);
				// Within about 1.58 blocks (squared 2.5) she picks the block, provided it is still
				// there and Forge allows it.
				if (m_20238_(Vec3.m_82539_(spot)) < 2.5) {
					BlockState st = m_9236_().m_8055_(spot);
					if (!st.m_204336_(BlockTags.f_13037_) && !st.m_60713_(Blocks.f_50034_)
						|| !ForgeEventFactory.onEntityDestroyBlock(TorbeRiaEntity.this, spot, st)) {
						given = true; // Gone or not allowed: give up.
						return;
					}
					// Blocks in the tag give their own item; the other accepted block gives a
					// fixed item.
					gift = st.m_204336_(BlockTags.f_13037_) ? new ItemStack(st.m_60734_()) : new ItemStack(Items.f_42404_);
					m_9236_().m_46953_(spot, false, TorbeRiaEntity.this);
					setEmote(Emote.GIFT, gift);
					say(FibiSounds.GIGGLE.get());
				} else if (time % 15 == 1) {
					m_21573_().m_26519_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5, 1.1);
				}
			} else {
				m_21563_().m_148051_(o);
				// GIFT is reapplied when replaced or nearly expired so she keeps showing the item
				// while she walks.
				if (getEmote() != Emote.GIFT || emoteTicks < 10) {
					setEmote(Emote.GIFT, gift);
				}
				// Within 2 blocks (squared 4) the gift is thrown toward a point one block above
				// the owner.
				if (m_20280_(o) < 4) {
					BehaviorUtils.m_22613_(TorbeRiaEntity.this, gift, o.m_20182_().m_82520_(0, 1, 0));
					gift = ItemStack.f_41583_;
					given = true;
					setEmote(Emote.HAPPY);
					say(FibiSounds.HAPPY.get());
					particles(ParticleTypes.f_123750_, 3);
				} else if (time % 10 == 0) {
					m_21573_().m_5624_(o, 1.25);
				}
			}
		}

		@Override
		public void m_8041_() {
			// The next gift comes 3600 to 7199 ticks later, halved when love is 50 or more.
			nextGift = m_9236_().m_46467_() + (3600 + f_19796_.m_188503_(3600)) / (getLove() >= 50 ? 2 : 1);
			if (!gift.m_41619_() && getEmote() == Emote.GIFT) {
				setEmote(Emote.NONE);
			}
			gift = ItemStack.f_41583_;
			m_21573_().m_26573_();
		}
	}

	/** Now and then she chases a nearby creature and pounces on it. */
	class ChaseGoal extends Goal {
		@Nullable
		private LivingEntity prey;
		private int time;
		private int lastLeap;

		ChaseGoal() {
			m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
		}

		@Override
		public boolean m_8036_() {
			Player o = ownerPlayer();
			if (m_9236_().m_46467_() < nextChase || o == null || m_20280_(o) > 16 * 16 || m_21827_()
				|| m_20159_() || isNapping() || threat != null || m_5448_() != null
				|| getEmote() != Emote.NONE) {
				return false;
			}
			// Prey must be within 10 blocks and in sight; one is picked at random, and with none
			// the check waits 100 ticks.
			List<LivingEntity> near = m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82400_(10),
				e -> isPrey(e) && m_142582_(e));
			if (near.isEmpty()) {
				nextChase = m_9236_().m_46467_() + 100; // Nothing chaseable just now: check again soon.
				return false;
			}
			prey = near.get(f_19796_.m_188503_(near.size()));
			return true;
		}

		@Override
		public void m_8056_() {
			time = 0;
			lastLeap = -100;
			setEmote(Emote.CHASE);
			say(FibiSounds.GIGGLE.get());
		}

		@Override
		public boolean m_8045_() {
			Player o = ownerPlayer();
			// Gives up after 200 ticks, when the prey is over 16 blocks away or the owner over 20.
			return prey != null && prey.m_6084_() && time < 200 && m_20280_(prey) < 16 * 16 && o != null
				&& m_20280_(o) < 20 * 20 && threat == null && m_5448_() == null && !m_20159_();
		}

		@Override
		public void m_8037_() {
			if (prey == null) {
				return;
			}
			time++;
			m_21563_().m_24960_(prey, 30, 30);
			if (getEmote() == Emote.NONE || getEmote() == Emote.CHASE && emoteTicks < 5) {
				setEmote(Emote.CHASE);
			}
			if (time % 50 == 0) {
				say(FibiSounds.GIGGLE.get());
			}
			if (time % 8 == 0) {
				m_21573_().m_5624_(prey, 1.35);
			}
			// Close and on the ground: pounce.
			if (m_20280_(prey) < 2.5 && m_20096_() && time - lastLeap > 20) {
				lastLeap = time;
				Vec3 d = prey.m_20182_().m_82546_(m_20182_()).m_82542_(1, 0, 1).m_82541_();
				m_20334_(d.f_82479_ * 0.35, 0.38, d.f_82481_ * 0.35);
				f_19864_ = true;
				prey.m_5997_(d.f_82479_ * 0.6, 0.3, d.f_82481_ * 0.6);
				prey.f_19864_ = true;
				say(FibiSounds.GIGGLE.get());
			}
		}

		@Override
		public void m_8041_() {
			// The next chase waits 600 to 1799 ticks.
			nextChase = m_9236_().m_46467_() + 600 + f_19796_.m_188503_(1200);
			prey = null;
			m_21573_().m_26573_();
			if (getEmote() == Emote.CHASE) {
				setEmote(Emote.NONE);
			}
		}
	}
}
