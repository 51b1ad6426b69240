// Stand-in for Forge's IEventBus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

/**
 * post gives nothing back here, where Forge's returns whether the event was cancelled.
 */
public interface IEventBus {
    /** Listens to the event type that the consumer takes. */
    <T extends Event> void addListener(Consumer<T> listener);

    /** Hands the event to every listener of its type. */
    void post(Event event);
}
