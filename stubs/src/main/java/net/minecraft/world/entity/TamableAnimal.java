// Stand-in for the game's TamableAnimal: plain, with only what the mod calls.
package net.minecraft.world.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal implements OwnableEntity {
    @Nullable
    private UUID owner;
    /**
     * Plain fields, unlike the game's synched entity data.
     */
    private boolean tame, orderedToSit, inSittingPose;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }

    public boolean m_21824_() { return tame; }
    /**
     * Only sets the flag; the game's setTame also reassesses tame goals.
     */
    public void m_7105_(boolean tame) { this.tame = tame; }
    @Nullable
    public UUID m_21805_() { return owner; }
    public void m_21816_(@Nullable UUID owner) { this.owner = owner; }
    @Nullable
    public LivingEntity m_269323_() { return owner == null ? null : m_9236_().m_46003_(owner); }
    public boolean m_21830_(LivingEntity e) { return e != null && e == m_269323_(); }
    public boolean m_21827_() { return orderedToSit; }
    public void m_21839_(boolean sit) { orderedToSit = sit; }
    public boolean m_21825_() { return inSittingPose; }
    public void m_21837_(boolean sitting) { inSittingPose = sitting; }
    public boolean m_7757_(LivingEntity target, LivingEntity owner) { return true; }
}
