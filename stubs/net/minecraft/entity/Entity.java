// Stand-in for the Minecraft host class net.minecraft.entity.Entity; not part of the mod.
package net.minecraft.entity;

import net.minecraft.world.World;

public class Entity {
    /** The entity's world. */
    public World field_70170_p;

    public Entity(World world) {
        this.field_70170_p = world;
    }
}
