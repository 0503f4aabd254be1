// Stand-in for the Minecraft host class net.minecraft.entity.item.EntityItemFrame; not part of the mod.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityItemFrame extends Entity {
    public EntityItemFrame(World world) {
        super(world);
    }
}
