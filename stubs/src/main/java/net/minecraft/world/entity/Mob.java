// Stand-in for the game's Mob: plain, with only what the mod calls.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private final LookControl lookControl = new LookControl();
    @Nullable
    private LivingEntity target;
    public boolean noAi, aggressive;
    private int ambientSoundTime;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (level != null && !level.f_46443_) m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() { return new AttributeSupplier.Builder(); }
    protected void m_8099_() {}
    // On the server a living mob plays its ambient sound when a draw below 1000 falls under a counter that rises each
    // tick, each play setting it back to -m_8100_(); then, unless its AI is off, the target goals, the goals and the navigation run.
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) return;
        if (m_6084_() && f_19796_.m_188503_(1000) < ambientSoundTime++) {
            ambientSoundTime = -m_8100_();
            m_8032_();
        }
        if (noAi) return;
        f_21346_.tick();
        f_21345_.tick();
        navigation.tick();
    }
    public InteractionResult m_6071_(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public PathNavigation m_21573_() { return navigation; }
    public LookControl m_21563_() { return lookControl; }
    @Nullable
    public LivingEntity m_5448_() { return target; }
    public void m_6710_(@Nullable LivingEntity target) { this.target = target; }
    public void m_21530_() {}
    public void m_21409_(EquipmentSlot slot, float chance) {}
    // A melee hit: its attack damage plus the held weapon's, as a mob attack.
    @Override
    public boolean m_7327_(Entity target) { return target.m_6469_(m_269291_().m_269333_(this), (float) attribute(Attributes.f_22281_) + m_21205_().m_41720_().attackDamage()); }
    public void m_21557_(boolean noAi) { this.noAi = noAi; }
    public boolean m_21525_() { return noAi; }
    public void m_21561_(boolean aggressive) { this.aggressive = aggressive; }
    public boolean m_5912_() { return aggressive; }
    @Nullable
    protected SoundEvent m_7515_() { return null; }
    public void m_8032_() {}
    public int m_8100_() { return 80; }
    public boolean m_6785_(double dist) { return true; }
}
