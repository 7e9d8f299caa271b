// Stand-in for Fabric API's Event: keeps its listeners; the invoker calls each in turn.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public abstract class Event<T> {
    public final List<T> listeners = new ArrayList<>();

    public static <T> Event<T> of(Function<List<T>, T> invoker) {
        return new Event<>() {
            @Override
            public T invoker() {
                return invoker.apply(listeners);
            }
        };
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    public abstract T invoker();
}
