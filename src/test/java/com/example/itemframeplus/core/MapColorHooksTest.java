/*
 * Tests the colour hooks on blocks written into one shared chunk: counting by id and metadata, the
 * expanded colour picked from those counts, registrations by other mods, and when a pixel needs an
 * update. chooseModernColorIndex keeps its pick for the next writeExpandedPixel, so the helpers
 * call them in that order. The static flag is reset after each test.
 */
package com.example.itemframeplus.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import net.minecraft.block.Block;
import net.minecraft.block.material.MapColor;
import net.minecraft.block.material.Material;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.storage.MapData;

public class MapColorHooksTest {

    private static final Chunk CHUNK = new Chunk();

    @BeforeClass
    public static void registerBlocks() {
        new Block(1, new Material(new MapColor(11)));   // stone
        new Block(700, new Material(new MapColor(11))); // another mod's blocks
        new Block(701, new Material(new MapColor(12)));
    }

    @After
    public void resetFlag() {
        MapStyleConfig.newStyleMaps = true;
    }

    /** Counts one block per id and metadata pair, as the game's map update does for each block. */
    private static int[] count(int... idAndMetadata) {
        int[] blockCounts = new int[4096];
        for (int i = 0; i < idAndMetadata.length; i += 2) {
            // Every block goes to position 0, 0, 0, which is enough because the hook reads the
            // metadata right after it is written.
            CHUNK.func_76592_a(0, 0, 0, idAndMetadata[i], idAndMetadata[i + 1]);
            blockCounts[idAndMetadata[i]]++;
            MapColorHooks.countModernBlockMetadata(blockCounts, CHUNK, 0, 0, 0, idAndMetadata[i]);
        }
        return blockCounts;
    }

    /** The colour index that writeExpandedPixel stores after choosing over these blocks. */
    private static int chosenColor(int... idAndMetadata) {
        MapData map = new MapData();
        // The vanilla index 0 and the return value are ignored; only the pick that
        // writeExpandedPixel then stores is read.
        MapColorHooks.chooseModernColorIndex(0, count(idAndMetadata));
        MapColorHooks.writeExpandedPixel(0, 0, map);
        // New colour 0 leaves shade 0, so dropping two bits gives the index. The mask keeps it
        // positive: index 34 is stored as byte -120, and 136 >> 2 gives 34.
        return (MapStorageHooks.getExpandedColors(map)[0] & 255) >> 2;
    }

    @Test
    public void pixelOverRedWoolGetsExpandedRed() {
        assertEquals(3, MapColorHooks.chooseModernColorIndex(3, count(35, 14, 35, 14, 1, 0)));
        MapData map = new MapData();
        // New colour 14 is index 3 with shade 2. The stored 114 is the expanded index 28 with that
        // shade kept.
        MapColorHooks.writeExpandedPixel(7, 3 * 4 + 2, map);
        assertEquals((byte) (28 * 4 + 2), MapStorageHooks.getExpandedColors(map)[7]);
    }

    @Test
    public void variantsVoteTheirTableColour() {
        assertEquals(15, chosenColor(159, 1));  // orange stained clay
        assertEquals(34, chosenColor(5, 1));    // spruce planks
        assertEquals(10, chosenColor(17, 3));   // upright jungle log
        assertEquals(26, chosenColor(17, 9));   // sideways spruce log
        assertEquals(28, chosenColor(44, 12));  // upper brick slab
        assertEquals(15, chosenColor(126, 12)); // upper jungle wooden slab
        // A tie between the two wool variants ends on the lower index 8.
        assertEquals(8, chosenColor(35, 1, 35, 0)); // tie of 8 and 15
    }

    @Test
    public void registeredColourWinsAndRawCountStopsVoting() {
        MapColorHooks.registerBlockMapColor(700, 2, 40);
        // Without the registration, three raw counts of block 700 would vote for 11.
        assertEquals(40, chosenColor(700, 2, 700, 5, 700, 5));
    }

    @Test
    public void invalidRegistrationThrowsAndStoresNothing() {
        // Metadata 16 and colour 64 each fall outside the accepted range.
        int[][] invalid = { { 16, 5 }, { 0, 64 } };
        for (int[] args : invalid) {
            try {
                MapColorHooks.registerBlockMapColor(701, args[0], args[1]);
                fail("accepted " + args[0] + ", " + args[1]);
            } catch (IllegalArgumentException expected) {
                // nothing stored
            }
        }
        // Block 701 still gets its material index 12, so neither failed call left a registration
        // behind.
        assertEquals(12, chosenColor(701, 0));
    }

    @Test
    public void flagOffStoresVanillaIndex() {
        MapStyleConfig.newStyleMaps = false;
        MapData map = new MapData();
        MapColorHooks.chooseModernColorIndex(7, count(35, 14));
        MapColorHooks.writeExpandedPixel(0, 1, map);
        // With the flag off, the wool's pick is dropped. The vanilla index 7 is stored with the
        // shade 1 of the new colour, giving 29.
        assertEquals(7 * 4 + 1, MapStorageHooks.getExpandedColors(map)[0]);
    }

    @Test
    public void pixelUpdatesOnVanillaOrExpandedChange() {
        MapData map = new MapData();
        MapColorHooks.chooseModernColorIndex(3, count(35, 14));
        MapColorHooks.capturePixelIndex(5);
        assertTrue(MapColorHooks.shouldUpdatePixel(0, 13, map));
        // The vanilla byte is the same, but pixel 5's expanded entry does not yet hold the pick,
        // so the pixel still updates.
        assertTrue(MapColorHooks.shouldUpdatePixel(13, 13, map));
        MapColorHooks.writeExpandedPixel(5, 13, map);
        assertFalse(MapColorHooks.shouldUpdatePixel(13, 13, map));
    }

    @Test
    public void pixelUpdatesOnlyOnVanillaChangeWhenFlagOff() {
        MapStyleConfig.newStyleMaps = false;
        MapData map = new MapData();
        MapColorHooks.chooseModernColorIndex(3, count(35, 14));
        MapColorHooks.capturePixelIndex(5);
        // With the flag off only the vanilla byte counts, so an unchanged 13 means no update.
        assertFalse(MapColorHooks.shouldUpdatePixel(13, 13, map));
        assertTrue(MapColorHooks.shouldUpdatePixel(0, 13, map));
    }
}
