// Stand-in for the game's PlayerInteractEvent: plain, with only what the mod calls.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class PlayerInteractEvent extends PlayerEvent {
    private final InteractionHand hand;
    private InteractionResult cancellationResult = InteractionResult.PASS;

    public PlayerInteractEvent(Player player, InteractionHand hand) { super(player); this.hand = hand; }

    public InteractionHand getHand() { return hand; }

    public Level getLevel() { return getEntity().m_9236_(); }

    public InteractionResult getCancellationResult() { return cancellationResult; }

    public void setCancellationResult(InteractionResult result) { cancellationResult = result; }

    public static class EntityInteract extends PlayerInteractEvent {
        private final Entity target;

        public EntityInteract(Player player, InteractionHand hand, Entity target) { super(player, hand); this.target = target; }

        public Entity getTarget() { return target; }
    }

    /**
     * Forge's RightClickBlock also gives position, face and use-block/use-item results; this one
     * only the hit.
     */
    public static class RightClickBlock extends PlayerInteractEvent {
        private final BlockHitResult hitVec;

        public RightClickBlock(Player player, InteractionHand hand, BlockHitResult hitVec) { super(player, hand); this.hitVec = hitVec; }

        public BlockHitResult getHitVec() { return hitVec; }
    }
}
