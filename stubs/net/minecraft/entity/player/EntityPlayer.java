// Stand-in for the Minecraft host class net.minecraft.entity.player.EntityPlayer; not part of the mod.
package net.minecraft.entity.player;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityPlayer extends Entity {
    public EntityPlayer(World world) {
        super(world);
    }
}
