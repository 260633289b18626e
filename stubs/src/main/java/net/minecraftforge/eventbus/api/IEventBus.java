// Stand-in for the game's IEventBus: plain, with only what the mod calls.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    // A class: its static @SubscribeEvent methods.
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> listener);

    // A class given to register, or a listener given to addListener.
    void unregister(Object target);

    // Returns whether the event was cancelled.
    boolean post(Event event);
}
