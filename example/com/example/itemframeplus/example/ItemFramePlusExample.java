/*
 * Loads the mod as FML would and calls its hooks where the game calls them, printing each step.
 * The right-click goes over the event bus to the handler that init registered. Each of the five
 * pixels is then counted, coloured and written: capturePixelIndex runs before shouldUpdatePixel,
 * and writeExpandedPixel runs after chooseModernColorIndex, because it stores that call's pick.
 * The map then goes through an NBT save and load, and packets are pumped into a client map until
 * none is left.
 */
package com.example.itemframeplus.example;

import java.io.File;

import com.example.itemframeplus.ItemFramePlus;
import com.example.itemframeplus.core.MapColorHooks;
import com.example.itemframeplus.core.MapPacketHooks;
import com.example.itemframeplus.core.MapStorageHooks;
import com.example.itemframeplus.core.MapStyleConfig;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import net.minecraft.block.Block;
import net.minecraft.block.material.MapColor;
import net.minecraft.block.material.Material;
import net.minecraft.entity.item.EntityItemFrame;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.storage.MapData;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.EntityInteractEvent;

/**
 * Plays the host's part, as the game with FML would: loads the mod, then calls its hooks where the
 * game calls them. Usage: ItemFramePlusExample [config file], default config/itemframeplus.cfg.
 */
public class ItemFramePlusExample {

    /** Block id and metadata of the four top blocks under each drawn pixel. */
    private static final int[][] PIXEL_BLOCKS = {
        { 35, 14, 35, 14, 35, 14, 1, 0 },   // red wool and stone
        { 159, 1, 159, 1, 159, 1, 5, 1 },   // orange stained clay and spruce planks
        { 17, 6, 17, 6, 5, 1, 5, 0 },       // sideways birch logs and planks
        { 1, 0, 1, 0, 1, 0, 1, 0 },         // stone
        { 600, 0, 600, 0, 600, 0, 1, 0 }    // another mod's block and stone
    };

    public static void main(String[] args) {
        File config = new File(args.length > 0 ? args[0] : "config/itemframeplus.cfg");
        ItemFramePlus mod = new ItemFramePlus();
        mod.preInit(new FMLPreInitializationEvent(config));
        mod.init(new FMLInitializationEvent());
        System.out.println("1. Loaded the mod with " + config + ": newStyleMaps=" + MapStyleConfig.newStyleMaps);

        System.out.println("2. A player right-clicks an item frame on the server");
        World server = new World(false);
        EntityPlayer player = new EntityPlayer(server);
        // The false remote flag makes this the server world, so the handler prints the click once.
        MinecraftForge.EVENT_BUS.post(new EntityInteractEvent(player, new EntityItemFrame(server)));

        System.out.println("3. Registers the blocks; another mod colours its block 600:0");
        MapColor stone = new MapColor(11);
        MapColor wood = new MapColor(13);
        // Each constructor puts the block into the shared id table. Blocks 1, 159 and 600 get
        // colour index 11, and blocks 5 and 17 get index 13.
        new Block(1, new Material(stone));
        new Block(5, new Material(wood));
        new Block(17, new Material(wood));
        new Block(35, new Material(new MapColor(3)));
        new Block(159, new Material(stone));
        new Block(600, new Material(stone));
        MapColorHooks.registerBlockMapColor(600, 0, 8);

        System.out.println("4. Draws " + PIXEL_BLOCKS.length + " map pixels, each from 2 x 2 blocks");
        Chunk chunk = new Chunk();
        MapData map = new MapData();
        for (int pixel = 0; pixel < PIXEL_BLOCKS.length; pixel++) {
            for (int i = 0; i < 4; i++) {
                // Pixel p's blocks sit at x 2p or 2p + 1 and z 0 or 1. For pixel 2 and i 3 that is
                // x 5, z 1, holding block 5 with metadata 0.
                chunk.func_76592_a(pixel * 2 + i % 2, 64, i / 2, PIXEL_BLOCKS[pixel][i * 2], PIXEL_BLOCKS[pixel][i * 2 + 1]);
            }
            int[] blockCounts = new int[4096];
            for (int i = 0; i < 4; i++) {
                int x = pixel * 2 + i % 2;
                int id = chunk.func_76610_a(x, 64, i / 2);
                blockCounts[id]++;
                // Reads the metadata back from the chunk at the same spot, so it has to come after
                // the placement above.
                MapColorHooks.countModernBlockMetadata(blockCounts, chunk, x, 64, i / 2, id);
            }
            // The game takes the material colour of the most counted block; the shade of flat
            // ground is 1.
            int mostCounted = 0;
            // Only a strictly larger count replaces the current pick, so ties keep the lower id.
            // For pixel 4, block 600 with 3 counts beats stone's 1 and gives material index 11.
            for (int id = 1; id < Block.field_71973_m.length; id++) {
                if (Block.field_71973_m[id] != null && blockCounts[id] > blockCounts[mostCounted]) {
                    mostCounted = id;
                }
            }
            int colorIndex = MapColorHooks.chooseModernColorIndex(
                    Block.field_71973_m[mostCounted].field_72018_cp.field_76234_F.field_76290_q, blockCounts);
            byte newColor = (byte) (colorIndex * 4 + 1);
            MapColorHooks.capturePixelIndex(pixel);
            // With the flag on, a pixel whose vanilla byte is unchanged is still updated while its
            // expanded entry differs.
            if (MapColorHooks.shouldUpdatePixel(map.field_76198_e[pixel], newColor, map)) {
                map.field_76198_e[pixel] = newColor;
                MapColorHooks.writeExpandedPixel(pixel, newColor, map);
            }
        }

        System.out.println("5. Saves the map and loads it again, as a world save and reload does");
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74773_a("colors", map.field_76198_e);
        MapStorageHooks.saveExpandedColors(map, nbt);
        MapData loaded = new MapData();
        loaded.field_76198_e = nbt.func_74770_j("colors");
        // The loaded vanilla array is the fallback that the hook copies when the saved expanded
        // array has another length.
        MapStorageHooks.loadExpandedColors(loaded, nbt, loaded.field_76198_e);

        // The server sends an update each tick until the player's map is up to date.
        MapData client = new MapData();
        int packets = 0;
        int bytes = 0;
        // Taken before the loop so its type byte can be printed. The loop applies it first and
        // stops once the tracker has no dirty column left.
        byte[] packet = MapPacketHooks.getUpdatePacketData(loaded, new ItemStack(), server, player);
        int type = packet[0];
        for (; packet != null; packet = MapPacketHooks.getUpdatePacketData(loaded, new ItemStack(), server, player)) {
            MapPacketHooks.applyPacket(client, packet);
            packets++;
            bytes += packet.length;
        }
        System.out.println("6. Sent " + packets + " update packet(s) of type " + type + ", " + bytes
                + " bytes; the client draws:");
        for (int pixel = 0; pixel < PIXEL_BLOCKS.length; pixel++) {
            // The mask turns the signed byte into 0 to 255, so colour indexes of 32 or more print
            // positive.
            int vanilla = client.field_76198_e[pixel] & 255;
            // Gives the expanded byte while the flag is on and the vanilla byte when it is off.
            int render = MapStorageHooks.getRenderColor(client, pixel) & 255;
            System.out.println("   pixel " + pixel + ": vanilla byte " + vanilla + " (colour " + vanilla / 4
                    + "), rendered byte " + render + " (colour " + render / 4 + ", shade " + (render & 3) + ")");
        }
    }
}
