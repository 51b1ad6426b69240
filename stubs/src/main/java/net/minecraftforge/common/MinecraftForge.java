// Stand-in for Forge's MinecraftForge: the game's event bus, which the game side renews per start.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    /**
     * Not final here, unlike Forge, so the game side can put in a fresh bus.
     */
    public static IEventBus EVENT_BUS = new EventBus();
}
