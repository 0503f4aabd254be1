/*
 * Registers the mod with Forge, loading map style settings from the suggested configuration file
 * during pre-initialization and then registering an item frame sound handler on the Forge event
 * bus during initialization, which Forge runs after every mod's pre-initialization.
 */
package com.example.itemframeplus;

import com.example.itemframeplus.core.ItemFrameSoundHandler;
import com.example.itemframeplus.core.MapStyleConfig;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import net.minecraftforge.common.MinecraftForge;

/**
 * Main mod class for ItemFrame Plus.
 */
@Mod(
        modid = ItemFramePlus.MODID,
        name = "ItemFrame Plus",
        version = ItemFramePlus.VERSION
)
public class ItemFramePlus {
    /**
     * Also passed to the Mod annotation as the mod ID.
     */
    public static final String MODID = "itemframeplus";
    public static final String VERSION = "1.2";

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        MapStyleConfig.load(event.getSuggestedConfigurationFile());
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        MinecraftForge.EVENT_BUS.register(new ItemFrameSoundHandler());
    }
}
