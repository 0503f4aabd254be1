// Stand-in for the FML host class cpw.mods.fml.common.event.FMLInitializationEvent; not part of the mod.
package cpw.mods.fml.common.event;

public class FMLInitializationEvent {
}
