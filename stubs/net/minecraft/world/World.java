// Stand-in for the Minecraft host class net.minecraft.world.World; not part of the mod.
package net.minecraft.world;

import net.minecraft.entity.Entity;

public class World {
    /** True on the client's world. */
    public boolean field_72995_K;

    public World(boolean isRemote) {
        this.field_72995_K = isRemote;
    }

    /**
     * Plays a sound at an entity; this stand-in has no sound engine, so it prints it.
     */
    public void func_72956_a(Entity entity, String sound, float volume, float pitch) {
        System.out.println("[World] sound " + sound + " at " + entity.getClass().getSimpleName()
                + " (volume " + volume + ", pitch " + pitch + ")");
    }
}
