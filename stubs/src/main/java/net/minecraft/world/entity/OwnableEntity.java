// Stand-in for the game's OwnableEntity: plain, with only what the mod calls.
package net.minecraft.world.entity;

import java.util.UUID;

import javax.annotation.Nullable;

public interface OwnableEntity {
    @Nullable
    UUID m_21805_();

    @Nullable
    LivingEntity m_269323_();
}
