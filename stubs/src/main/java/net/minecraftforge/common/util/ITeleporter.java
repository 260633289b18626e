// Stand-in for the game's ITeleporter: plain, with only what the mod calls.
package net.minecraftforge.common.util;

import java.util.function.Function;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.portal.PortalInfo;

/**
 * All three are abstract here; Forge gives each a default body.
 */
public interface ITeleporter {
    Entity placeEntity(Entity entity, ServerLevel currentWorld, ServerLevel destWorld, float yaw, Function<Boolean, Entity> repositionEntity);

    PortalInfo getPortalInfo(Entity entity, ServerLevel destWorld, Function<ServerLevel, PortalInfo> defaultPortalInfo);

    boolean playTeleportSound(ServerPlayer player, ServerLevel sourceWorld, ServerLevel destWorld);
}
