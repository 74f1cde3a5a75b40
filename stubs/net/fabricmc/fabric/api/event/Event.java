/*
 * Stand-in for Fabric API's event (not Fabric API itself): a list of registered callbacks, and an
 * invoker the game side (the example or a test) calls to run them all in order.
 */
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class Event<T> {

    private final List<T> listeners = new ArrayList<>();
    private final Function<List<T>, T> invoker;

    /** {@code invoker} makes one callback that runs every listener it is given. */
    public Event(Function<List<T>, T> invoker) { this.invoker = invoker; }

    public void register(T listener) { listeners.add(listener); }

    public T invoker() { return invoker.apply(List.copyOf(listeners)); }
}
