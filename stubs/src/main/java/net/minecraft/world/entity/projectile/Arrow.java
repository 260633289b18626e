// Stand-in for the game's Arrow: plain, with only what the mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Arrow extends AbstractArrow {
    static final EntityType<Arrow> TYPE = EntityType.vanilla("arrow", Arrow::new, 0.5f, 0.5f);

    public Arrow(EntityType<? extends Arrow> type, Level level) { super(type, level); }
}
