// Stand-in for the game's event bus: plain, with only what the mod calls.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;

// Listeners in the order added, each called for events of its parameter type or a subclass.
public class EventBus implements IEventBus {
    private record Listener(Object target, Class<?> type, Consumer<Event> call) {}

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void register(Object target) {
        // Only a Class is accepted; Forge also registers an instance's non-static methods.
        for (Method m : ((Class<?>) target).getDeclaredMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(m.getModifiers())
                    || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) continue;
            m.setAccessible(true);
            listeners.add(new Listener(target, m.getParameterTypes()[0], e -> {
                try {
                    m.invoke(null, e);
                } catch (InvocationTargetException x) {
                    throw x.getCause() instanceof RuntimeException r ? r : new RuntimeException(x.getCause());
                } catch (IllegalAccessException x) {
                    throw new RuntimeException(x);
                }
            }));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        listeners.add(new Listener(listener, TypeResolver.resolveRawArgument(Consumer.class, listener.getClass()), e -> listener.accept((T) e)));
    }

    @Override
    public void unregister(Object target) {
        listeners.removeIf(l -> l.target() == target);
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : listeners) {
            // Once cancelled, later listeners are skipped; Forge still calls ones marked
            // receiveCanceled, and orders by priority.
            if (event.isCanceled()) break;
            if (l.type().isInstance(event)) l.call().accept(event);
        }
        return event.isCanceled();
    }
}
