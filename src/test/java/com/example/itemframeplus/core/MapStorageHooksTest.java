/*
 * Tests that expanded colours survive an NBT save and load. A saved array of the wrong length
 * falls back to a copy of the vanilla bytes, and rendering reads the expanded byte only while the
 * flag is on.
 */
package com.example.itemframeplus.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.storage.MapData;

public class MapStorageHooksTest {

    @After
    public void resetFlag() {
        MapStyleConfig.newStyleMaps = true;
    }

    @Test
    public void saveThenLoadKeepsExpandedColours() {
        MapData map = new MapData();
        MapStorageHooks.getExpandedColors(map)[300] = 113;
        NBTTagCompound nbt = new NBTTagCompound();
        MapStorageHooks.saveExpandedColors(map, nbt);

        MapData loaded = new MapData();
        // The loaded map's vanilla array is the fallback; the saved array has the full length
        // here, so it is used instead.
        MapStorageHooks.loadExpandedColors(loaded, nbt, loaded.field_76198_e);
        assertEquals(113, MapStorageHooks.getExpandedColors(loaded)[300]);
    }

    @Test
    public void savedArrayOfOtherLengthLoadsVanillaCopy() {
        NBTTagCompound nbt = new NBTTagCompound();
        // Puts 100 bytes instead of 128 * 128 under the expanded key, so the length check rejects
        // them.
        nbt.func_74773_a("ItemFramePlusColors", new byte[100]);
        MapData loaded = new MapData();
        loaded.field_76198_e[300] = 45;
        MapStorageHooks.loadExpandedColors(loaded, nbt, loaded.field_76198_e);
        assertArrayEquals(loaded.field_76198_e, MapStorageHooks.getExpandedColors(loaded));
    }

    @Test
    public void renderColourFollowsFlag() {
        MapData map = new MapData();
        map.field_76198_e[300] = 13;
        MapStorageHooks.getExpandedColors(map)[300] = 113;
        assertEquals(113, MapStorageHooks.getRenderColor(map, 300));
        // An index outside the map gives 0.
        assertEquals(0, MapStorageHooks.getRenderColor(map, -1));
        MapStyleConfig.newStyleMaps = false;
        assertEquals(13, MapStorageHooks.getRenderColor(map, 300));
    }
}
