// Stand-in for the Forge host class net.minecraftforge.common.MinecraftForge; not part of the mod.
package net.minecraftforge.common;

import net.minecraftforge.event.EventBus;

public class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();
}
