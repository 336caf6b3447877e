// Stand-in for Forge's event bus: calls each listener whose event type the posted event is an instance of.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class IEventBus {
    private record Listener(Class<?> type, Consumer<Object> action) {}

    private final List<Listener> listeners = new ArrayList<>();

    /** Registers each static @SubscribeEvent method of the class; generic events match on the raw class. */
    public void register(Class<?> target) {
        for (Method method : target.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(method.getModifiers())) continue;
            method.setAccessible(true);
            // No priorities here; listeners run in registration order, unlike Forge's
            // EventPriority ordering.
            listeners.add(new Listener(method.getParameterTypes()[0], event -> {
                try {
                    method.invoke(null, event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }));
        }
    }

    public <T extends Event> void addListener(Class<T> type, Consumer<T> listener) {
        listeners.add(new Listener(type, event -> listener.accept(type.cast(event))));
    }

    /** Returns true when the event was cancelled; a cancelled event reaches no later listener. */
    public boolean post(Event event) {
        for (Listener listener : listeners) {
            // Stops at cancellation, unlike Forge, which still calls listeners that receive
            // cancelled events.
            if (event.isCanceled()) break;
            if (listener.type.isInstance(event)) listener.action.accept(event);
        }
        return event.isCanceled();
    }
}
