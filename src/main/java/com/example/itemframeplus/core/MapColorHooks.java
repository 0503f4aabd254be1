package com.example.itemframeplus.core;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.block.material.MapColor;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.storage.MapData;

/**
 * Hooks and helpers for expanded map coloring system.
 *
 * Responsibilities:
 * - Provide color index mapping for special blocks (wool, stained clay, carpet, slabs, logs, etc.)
 * - Choose the best color index for a column of pixels based on dominant block counts
 */
public class MapColorHooks {

    /**
     * Base index of synthetic count slots for stone slab variants.
     * Entries occupy slots [272..279]: one per stone slab variant (metadata & 7).
     * NOTE: these IDs are synthetic and not used by Minecraft itself.
     */
    private static final int SLAB_META_BASE = 272;

    /**
     * Map colour index per stone slab variant.
     */
    private static final int[] STONE_SLAB_COLORS = { 11, 2, 13, 11, 28, 11, 35, 14 };

    /**
     * Base index of synthetic count slots for plank variants.
     * Entries occupy slots [280..285]: one per plank colour slot.
     * NOTE: these IDs are synthetic and not used by Minecraft itself.
     */
    private static final int PLANK_META_BASE = 280;

    /**
     * Map colour index per plank variant (metadata & 7); also used for wooden slabs.
     */
    private static final int[] PLANK_COLORS = { 13, 34, 2, 10, 15, 26 };

    /**
     * Base index of synthetic count slots for logs.
     * Entries occupy slots [286..293]: 4 for upright logs, 4 for logs lying sideways.
     * NOTE: these IDs are synthetic and not used by Minecraft itself.
     */
    private static final int LOG_META_BASE = 286;

    /**
     * Map colour index per log species for upright logs.
     */
    private static final int[] VERTICAL_LOG_COLORS = { 13, 34, 2, 10 };

    /**
     * Map colour index per log species for logs lying sideways.
     */
    private static final int[] SIDE_LOG_COLORS = { 34, 26, 14, 34 };

    /**
     * Base index of synthetic count slots for carpet.
     * Entries occupy slots [310..325]: one per carpet colour (metadata 0..15).
     * NOTE: these IDs are synthetic and not used by Minecraft itself.
     */
    private static final int CARPET_META_BASE = 310;

    /**
     * Base index of synthetic count slots for wool.
     * Entries occupy slots [294..309]: one per wool colour (metadata 0..15).
     * NOTE: these IDs are synthetic and not used by Minecraft itself.
     */
    private static final int WOOL_META_BASE = 294;

    /**
     * Base index of synthetic count slots for wooden slabs.
     * Entries occupy slots [326..331]: one per plank colour slot.
     * NOTE: these IDs are synthetic and not used by Minecraft itself.
     */
    private static final int WOOD_SLAB_META_BASE = 326;

    /**
     * Carries the colour chosen by chooseModernColorIndex to writeExpandedPixel and
     * shouldUpdatePixel on the same thread. The choice must therefore run first for each column.
     * Each thread starts at colour 0.
     */
    private static final ThreadLocal<Integer> LAST_MODERN_COLOR = new ThreadLocal<Integer>() {
        protected Integer initialValue() {
            return 0;
        }
    };

    /**
     * Base index of synthetic count slots for stained clay.
     * Entries occupy slots 256..271; slot index = clay metadata (0..15).
     */
    private static final int STAINED_CLAY_META_BASE = 256;

    /**
     * Colour index for each stained clay metadata slot; also used for wool and carpet.
     * Slot index == block metadata (0 = white, 15 = black, etc.).
     */
    private static final int[] STAINED_CLAY_COLORS = {
        8,   // 0  white
        15,  // 1  orange
        16,  // 2  magenta
        17,  // 3  light_blue
        18,  // 4  yellow
        19,  // 5  lime
        20,  // 6  pink
        21,  // 7  gray
        22,  // 8  light_gray
        23,  // 9  cyan
        24,  // 10 purple
        25,  // 11 blue
        26,  // 12 brown
        27,  // 13 green
        28,  // 14 red
        29   // 15 black
    };

    /**
     * Packs the block ID above the low 4 metadata bits. For example, block 300 with metadata 5
     * gives 300 * 16 + 5 = 4805. Metadata above 15 is masked, so it cannot spill into the ID bits.
     */
    private static int makeExternalKey(int blockID, int metadata) {
        return (blockID << 4) | (metadata & 0xF);
    }

    /**
     * Keyed by makeExternalKey. A second registration for the same block and metadata replaces the
     * earlier colour.
     */
    private static final Map<Integer, Integer> EXTERNAL_MAP_COLORS = new HashMap<Integer, Integer>();
    /**
     * Any block ID with at least one registered colour is in this set. chooseModernColorIndex then
     * ignores that ID's raw count, so these blocks vote only through EXTERNAL_COLOR_COUNTS.
     */
    private static final Set<Integer> EXTERNAL_BLOCK_IDS = new HashSet<Integer>();
    // Per-thread votes for externally registered colours; cleared after each chooseModernColorIndex call.
    private static final ThreadLocal<int[]> EXTERNAL_COLOR_COUNTS = new ThreadLocal<int[]>() {
        protected int[] initialValue() {
            // One counter per map colour index 0..63, which is the range registerBlockMapColor
            // accepts, so a registered colour always has a slot.
            return new int[64];
        }
    };

    /**
     * Throws IllegalArgumentException for metadata outside 0..15 or a colour outside 0..63.
     * Nothing is stored in either case.
     */
    public static void registerBlockMapColor(int blockID, int metadata, int colorIndex) {
        if (metadata < 0 || metadata > 15) {
            throw new IllegalArgumentException("Metadata must be 0-15");
        }
        if (colorIndex < 0 || colorIndex >= 64) {
            throw new IllegalArgumentException("Map color must be 0-63");
        }

        int key = makeExternalKey(blockID, metadata);
        EXTERNAL_MAP_COLORS.put(key, colorIndex);
        EXTERNAL_BLOCK_IDS.add(blockID);
        System.out.println("[ItemFramePlus] Registered external map color: " +
                blockID + ":" + metadata + " -> " + colorIndex);
    }

    /*
     * Count a stone slab occurrence in its synthetic per-variant slot.
     */
    public static void countStoneSlabMetadata(int[] blockCounts, Chunk chunk, int x, int y, int z, int blockId) {
        // Only stone slab IDs are counted, and only with new-style maps enabled. The & 7 drops the
        // upper-half bit, so the top and bottom slabs of a variant share one slot.
        if (MapStyleConfig.newStyleMaps && (blockId == 43 || blockId == 44)) {
            int metadata = chunk.func_76628_c(x, y, z) & 7;
            int index = SLAB_META_BASE + metadata;
            // Counting is skipped when the array is too short to hold the synthetic slots.
            if (index < blockCounts.length) {
                blockCounts[index]++;
            }
        }
    }

    /*
     * Count a block occurrence for multi-metadata block IDs.
     * Externally registered colours are counted directly per colour; the known
     * vanilla blocks are counted in their synthetic per-variant slots.
     */
    public static void countModernBlockMetadata(int[] blockCounts, Chunk chunk, int x, int y, int z, int blockId) {
        if (!MapStyleConfig.newStyleMaps) {
            return;
        }

        // The metadata is read once. A registered external colour takes priority over the built-in
        // handling below, even for vanilla block IDs.
        int metadata = chunk.func_76628_c(x, y, z);

        Integer externalColor = EXTERNAL_MAP_COLORS.get(makeExternalKey(blockId, metadata & 0xF));
        if (externalColor != null) {
            // External votes go to the per-thread colour array rather than blockCounts. They are
            // added in and reset by the next chooseModernColorIndex call on this thread.
            EXTERNAL_COLOR_COUNTS.get()[externalColor]++;
            return;
        }

        if (blockId == 159) { // Stained Clay
            int index = STAINED_CLAY_META_BASE + (metadata & 0xF);
            if (index < blockCounts.length) blockCounts[index]++;
            return;
        }

        if (blockId == 43 || blockId == 44) { // Stone Slab / Double Stone Slab
            int index = SLAB_META_BASE + (metadata & 0x7);
            if (index < blockCounts.length) blockCounts[index]++;
            return;
        }

        if (blockId == 5) { // Plank Blocks
            int variant = metadata & 0x7;
            // Variants 6 and 7 have no colour entry and are not counted.
            if (variant < PLANK_COLORS.length) {
                int index = PLANK_META_BASE + variant;
                if (index < blockCounts.length) blockCounts[index]++;
            }
            return;
        }

        if (blockId == 17) { // Logs (Oak, Spruce, Birch, Jungle)
            // The low 2 bits select the species and bits 2-3 the orientation. Any nonzero
            // orientation counts as sideways. For example, metadata 6 gives base 2 and orientation
            // 4, so the slot is 286 + 2 + 4 = 292.
            int base = metadata & 3;
            int orientation = metadata & 0xC;
            int index = LOG_META_BASE + (base + (orientation == 0 ? 0 : 4));
            if (index < blockCounts.length) blockCounts[index]++;
            return;
        }

        if (blockId == 35) { // Wool (all 16)
            int index = WOOL_META_BASE + (metadata & 0xF);
            if (index < blockCounts.length) blockCounts[index]++;
            return;
        }

        if (blockId == 171) { // Carpet (all 16)
            int index = CARPET_META_BASE + (metadata & 0xF);
            if (index < blockCounts.length) blockCounts[index]++;
            return;
        }

        if (blockId == 125 || blockId == 126) { // Double Wooden Slab / Wooden Slab
            int plankSlot = metadata & 0x7; // drop the upper-half bit
            if (plankSlot < PLANK_COLORS.length) {
                int index = WOOD_SLAB_META_BASE + plankSlot;
                if (index < blockCounts.length) {
                    blockCounts[index]++;
                }
            }
            return;
        }
    }

    private static boolean debugPrinted = false;

    /*
     * Choose a modern color index for a column.
     *
     * Every counted block votes for its map colour; the colour with the most
     * votes (lowest index on ties) is stored for writeExpandedPixel and
     * shouldUpdatePixel. The vanilla index is returned unchanged.
     *
     * blockCounts holds raw counts by block ID plus the synthetic slots 256..331. Slots beyond the
     * array length are simply not read.
     */
    public static int chooseModernColorIndex(int vanillaColorIndex, int[] blockCounts) {
        if (!MapStyleConfig.newStyleMaps) {
            // Also set when new-style maps are off, so writeExpandedPixel then stores the vanilla
            // colour index.
            LAST_MODERN_COLOR.set(vanillaColorIndex);
            return vanillaColorIndex;
        }

        if (!debugPrinted) {
            debugPrinted = true;
            System.out.println("[ItemFramePlus DEBUG] chooseModernColorIndex IS RUNNING; lapis count=" +
                    (blockCounts.length > 22 ? blockCounts[22] : -1) +
                    ", vanillaColorIndex=" + vanillaColorIndex);
        }

        int[] colorCounts = new int[64];

        // External votes are added first. The array is the same per-thread instance that
        // countModernBlockMetadata fills.
        int[] externalCounts = EXTERNAL_COLOR_COUNTS.get();
        for (int i = 0; i < externalCounts.length; i++) {
            colorCounts[i] += externalCounts[i];
        }

        for (int blockId = 0; blockId < blockCounts.length && blockId < Block.field_71973_m.length; blockId++) {
            int count = blockCounts[blockId];
            if (count <= 0) {
                continue;
            }

            // These IDs already voted per colour through externalCounts. Counting their raw total
            // as well would vote twice.
            if (EXTERNAL_BLOCK_IDS.contains(blockId)) {
                continue;
            }

            if (blockId >= STAINED_CLAY_META_BASE && blockId < STAINED_CLAY_META_BASE + 16) {
                int metadata = blockId - STAINED_CLAY_META_BASE;
                int colorIndex = STAINED_CLAY_COLORS[metadata];
                colorCounts[colorIndex] += count;
                continue;
            }

            // These IDs are also tallied per variant in the synthetic slots. Their raw counts are
            // skipped so that each block votes once. Because stained clay slots start at 256,
            // checking them first does not change the result.
            if (blockId == 159 ||
                blockId == 43 || blockId == 44 ||
                blockId == 5 ||
                blockId == 17 ||
                blockId == 35 ||
                blockId == 171 ||
                blockId == 125 || blockId == 126) {
                continue;
            }

            if (blockId >= SLAB_META_BASE && blockId < SLAB_META_BASE + 8) {
                int metadata = blockId - SLAB_META_BASE;
                int colorIndex = STONE_SLAB_COLORS[metadata];
                colorCounts[colorIndex] += count;
                continue;
            }

            // Only 6 plank slots exist (280..285), one per PLANK_COLORS entry.
            if (blockId >= PLANK_META_BASE && blockId < PLANK_META_BASE + PLANK_COLORS.length) {
                int metadata = blockId - PLANK_META_BASE;
                int colorIndex = PLANK_COLORS[metadata];
                colorCounts[colorIndex] += count;
                continue;
            }

            if (blockId >= LOG_META_BASE && blockId < LOG_META_BASE + 8) {
                int slot = blockId - LOG_META_BASE;
                int colorIndex;
                // Slots 0..3 hold upright logs and slots 4..7 hold sideways logs, as laid out by
                // countModernBlockMetadata.
                if (slot < 4) { // upright
                    colorIndex = VERTICAL_LOG_COLORS[slot];
                } else { // lying sideways
                    colorIndex = SIDE_LOG_COLORS[slot - 4];
                }
                colorCounts[colorIndex] += count;
                continue;
            }

            if (blockId >= WOOL_META_BASE && blockId < WOOL_META_BASE + 16) {
                int wMetadata = blockId - WOOL_META_BASE;
                colorCounts[STAINED_CLAY_COLORS[wMetadata]] += count;
                continue;
            }

            if (blockId >= CARPET_META_BASE && blockId < CARPET_META_BASE + 16) {
                int cMetadata = blockId - CARPET_META_BASE;
                colorCounts[STAINED_CLAY_COLORS[cMetadata]] += count;
                continue;
            }

            if (blockId >= WOOD_SLAB_META_BASE && blockId < WOOD_SLAB_META_BASE + PLANK_COLORS.length) {
                int variant = blockId - WOOD_SLAB_META_BASE;
                int colorIndex = PLANK_COLORS[variant];
                colorCounts[colorIndex] += count;
                continue;
            }

            Block block = Block.field_71973_m[blockId];
            if (block != null) {
                int colorIndex;
                // The listed IDs use fixed colour indexes. Every other block falls back to its
                // material's map colour.
                switch (blockId) {
                    case 13:
                        colorIndex = 11;
                        break;
                    case 22:
                        colorIndex = 32;
                        break;
                    case 24:
                        colorIndex = 2;
                        break;
                    case 41:
                    case 147:
                        colorIndex = 30;
                        break;
                    case 45:
                    case 100:
                        colorIndex = 28;
                        break;
                    case 49:
                    case 122:
                    case 173:
                        colorIndex = 29;
                        break;
                    case 53:
                        colorIndex = 13;
                        break;
                    case 57:
                        colorIndex = 31;
                        break;
                    case 84:
                        colorIndex = 10;
                        break;
                    case 86:
                    case 137:
                        colorIndex = 15;
                        break;
                    case 87:
                    case 112:
                    case 113:
                    case 114:
                    case 153:
                        colorIndex = 35;
                        break;
                    case 88:
                        colorIndex = 26;
                        break;
                    case 89:
                    case 121:
                        colorIndex = 2;
                        break;
                    case 91:
                        colorIndex = 15;
                        break;
                    case 99:
                    case 136:
                        colorIndex = 10;
                        break;
                    case 103:
                        colorIndex = 19;
                        break;
                    case 110:
                        colorIndex = 24;
                        break;
                    case 115:
                    case 116:
                        colorIndex = 28;
                        break;
                    case 118:
                    case 154:
                        colorIndex = 11;
                        break;
                    case 120:
                        colorIndex = 27;
                        break;
                    case 128:
                    case 135:
                        colorIndex = 2;
                        break;
                    case 133:
                        colorIndex = 33;
                        break;
                    case 155:
                        colorIndex = 14;
                        break;
                    case 134:
                        colorIndex = 34;
                        break;
                    case 138:
                        colorIndex = 31;
                        break;
                    case 152:
                        colorIndex = 4;
                        break;
                    case 170:
                        colorIndex = 18;
                        break;
                    case 172:
                        colorIndex = 15;
                        break;
                    default:
                        MapColor color = block.field_72018_cp.field_76234_F;
                        if (color == null) {
                            // A block whose material has no map colour casts no vote.
                            continue;
                        }
                        colorIndex = color.field_76290_q;
                        break;
                }

                // Drops any index outside the 64-entry table.
                if (colorIndex >= 0 && colorIndex < colorCounts.length) {
                    colorCounts[colorIndex] += count;
                }
            }
        }

        int bestIndex = vanillaColorIndex;
        // Starting at -1 means index 0 wins when there are no votes at all, so the vanilla index
        // never survives as the result. The strict > makes the lowest index win ties. For example,
        // 3 votes for 8 and 3 votes for 15 choose 8.
        int bestCount = -1;
        for (int i = 0; i < colorCounts.length; i++) {
            if (colorCounts[i] > bestCount) {
                bestCount = colorCounts[i];
                bestIndex = i;
            }
        }

        // Reset so the next column on this thread starts with no external votes.
        for (int i = 0; i < externalCounts.length; i++) {
            externalCounts[i] = 0;
        }

        LAST_MODERN_COLOR.set(bestIndex);
        // Callers keep the vanilla index. The modern choice reaches them only through
        // LAST_MODERN_COLOR.
        return vanillaColorIndex;
    }

    /**
     * Encodes colour * 4 + shade, taking the shade from the low 2 bits of the vanilla byte.
     * Colours of 32 and above wrap negative in the byte: colour 35 with shade 1 gives 141, stored
     * as -115.
     */
    public static void writeExpandedPixel(int pixelIndex, int vanillaEncodedColor, MapData mapData) {
        if (mapData == null) {
            return;
        }

        byte[] expandedColors = MapStorageHooks.getExpandedColors(mapData);
        if (expandedColors == null || pixelIndex < 0 || pixelIndex >= expandedColors.length) {
            return;
        }

        int modernColorIndex = LAST_MODERN_COLOR.get();
        int shade = vanillaEncodedColor & 3;
        expandedColors[pixelIndex] = (byte)(modernColorIndex * 4 + shade);
    }

    private static final ThreadLocal<Integer> LAST_PIXEL_INDEX = new ThreadLocal<Integer>() {
        protected Integer initialValue() { return -1; }
    };

    /**
     * Must be called before shouldUpdatePixel for the same pixel. Until it is, the index stays at
     * -1 and shouldUpdatePixel reports no expanded change.
     */
    public static void capturePixelIndex(int pixelIndex) {
        LAST_PIXEL_INDEX.set(pixelIndex);
    }

    /**
     * Returns true when the vanilla byte changes. Otherwise it returns true only if the stored
     * expanded byte differs from what writeExpandedPixel would now write.
     */
    public static boolean shouldUpdatePixel(int oldVanillaColor, int newVanillaColor, MapData mapData) {
        if (oldVanillaColor != newVanillaColor) {
            return true;
        }
        if (!MapStyleConfig.newStyleMaps || mapData == null) {
            return false;
        }
        byte[] expandedColors = MapStorageHooks.getExpandedColors(mapData);
        if (expandedColors == null) {
            return false;
        }
        int pixelIndex = LAST_PIXEL_INDEX.get();
        if (pixelIndex < 0 || pixelIndex >= expandedColors.length) {
            return false;
        }
        int modernColorIndex = LAST_MODERN_COLOR.get();
        int shade = newVanillaColor & 3;
        byte newExpandedColor = (byte)(modernColorIndex * 4 + shade);
        return expandedColors[pixelIndex] != newExpandedColor;
    }

}
