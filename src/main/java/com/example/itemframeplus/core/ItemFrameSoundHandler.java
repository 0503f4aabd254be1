package com.example.itemframeplus.core;

import net.minecraft.entity.item.EntityItemFrame;
import net.minecraft.world.World;
import net.minecraftforge.event.ForgeSubscribe;
import net.minecraftforge.event.entity.player.EntityInteractEvent;

/**
 * Plays a click when a player right-clicks an item frame.
 */
public class ItemFrameSoundHandler {

    @ForgeSubscribe
    public void onEntityInteract(EntityInteractEvent event) {
        // Only the server plays the sound; the game sends it on to the players nearby.
        if (event.target instanceof EntityItemFrame) {
            World world = event.target.field_70170_p;
            if (!world.field_72995_K) {
                world.func_72956_a(event.target, "random.click", 1.0F, 1.0F);
            }
        }
    }
}
