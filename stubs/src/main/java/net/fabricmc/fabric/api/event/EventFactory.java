package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/** Stand-in for the Fabric API's event factory. */
public final class EventFactory {

    @SuppressWarnings("unchecked")
    public static <T> Event<T> createArrayBacked(Class<? super T> type, Function<T[], T> invokerFactory) {
        List<T> listeners = new CopyOnWriteArrayList<>();
        return new Event<>() {
            @Override
            public T invoker() {
                // Rebuilt on every call; Fabric's event rebuilds its invoker only on register.
                return invokerFactory.apply(listeners.toArray((T[]) Array.newInstance(type, 0)));
            }

            @Override
            public void register(T listener) {
                listeners.add(listener);
            }
        };
    }
}
