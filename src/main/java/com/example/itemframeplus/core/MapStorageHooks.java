package com.example.itemframeplus.core;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.storage.MapData;

/**
 * Hooks for expanded map data storage.
 *
 * Note: This implementation is keyed by the MapData instance itself.
 * If you reload maps by creating new instances that represent the same map,
 * you may need to migrate data explicitly (or key by map name instead).
 */
public class MapStorageHooks {

    private static final int MAP_SIZE = 128 * 128;

    /**
     * Weak keys let an entry go once its MapData is no longer otherwise referenced.
     */
    private static final Map<MapData, byte[]> EXPANDED_COLORS =
            new WeakHashMap<MapData, byte[]>();

    /**
     * Creates a zeroed array on the first request and stores it, so the result is never null and
     * repeated calls share one array.
     */
    public static byte[] getExpandedColors(MapData mapData) {
        byte[] colors = EXPANDED_COLORS.get(mapData);
        if (colors == null) {
            colors = new byte[MAP_SIZE];
            EXPANDED_COLORS.put(mapData, colors);
        }
        return colors;
    }

    public static void saveExpandedColors(MapData mapData, NBTTagCompound nbt) {
        // Nothing is written until an array exists for this map.
        byte[] colors = EXPANDED_COLORS.get(mapData);
        if (colors != null && colors.length == MAP_SIZE) {
            nbt.func_74773_a("ItemFramePlusColors", colors);
        }
    }

    public static void loadExpandedColors(MapData mapData, NBTTagCompound nbt, byte[] vanillaColors) {
        byte[] saved = nbt.func_74770_j("ItemFramePlusColors");
        byte[] colors = new byte[MAP_SIZE];

        // The saved array is used only when it is exactly 128 * 128 bytes. Otherwise the colours
        // start as a copy of the vanilla bytes, at most 16384 of them.
        if (saved != null && saved.length == MAP_SIZE) {
            System.arraycopy(saved, 0, colors, 0, MAP_SIZE);
        } else if (vanillaColors != null) {
            System.arraycopy(vanillaColors, 0, colors, 0, Math.min(vanillaColors.length, MAP_SIZE));
        }

        EXPANDED_COLORS.put(mapData, colors);
    }

    /**
     * Returns the encoded byte to render for this pixel: the expanded colour when
     * new style maps are enabled and one is stored, otherwise the vanilla colour.
     */
    public static byte getRenderColor(MapData mapData, int pixelIndex) {
        // Unlike getExpandedColors, this never creates an entry. A negative index renders as 0.
        if (mapData == null || pixelIndex < 0) return 0;
        if (MapStyleConfig.newStyleMaps) {
            byte[] expanded = EXPANDED_COLORS.get(mapData);
            if (expanded != null && pixelIndex < expanded.length) {
                return expanded[pixelIndex];
            }
        }
        if (mapData.field_76198_e != null && pixelIndex < mapData.field_76198_e.length) {
            return mapData.field_76198_e[pixelIndex];
        }
        return 0;
    }
}
