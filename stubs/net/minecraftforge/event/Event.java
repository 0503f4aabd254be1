// Stand-in for the Forge host class net.minecraftforge.event.Event; not part of the mod.
package net.minecraftforge.event;

public class Event {
}
