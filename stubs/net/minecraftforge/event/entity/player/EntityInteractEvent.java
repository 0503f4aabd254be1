// Stand-in for the Forge host class net.minecraftforge.event.entity.player.EntityInteractEvent; not part of the mod.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.Event;

/**
 * Posted when a player right-clicks an entity.
 */
public class EntityInteractEvent extends Event {
    public final EntityPlayer entityPlayer;
    public final Entity target;

    public EntityInteractEvent(EntityPlayer entityPlayer, Entity target) {
        this.entityPlayer = entityPlayer;
        this.target = target;
    }
}
