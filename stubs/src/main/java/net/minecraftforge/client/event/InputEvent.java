// Stand-in for the game's InputEvent: plain, with only what the mod calls.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public abstract class InputEvent extends Event {
    public static class InteractionKeyMappingTriggered extends InputEvent {
        private final boolean attack, useItem;
        private boolean swingHand = true;

        /**
         * Takes the two flags directly; Forge derives them from the key mapping pressed.
         */
        public InteractionKeyMappingTriggered(boolean attack, boolean useItem) { this.attack = attack; this.useItem = useItem; }
        public boolean isAttack() { return attack; }
        public boolean isUseItem() { return useItem; }
        public void setSwingHand(boolean swing) { swingHand = swing; }
        public boolean shouldSwingHand() { return swingHand; }
    }
}
