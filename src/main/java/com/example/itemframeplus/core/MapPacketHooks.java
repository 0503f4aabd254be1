package com.example.itemframeplus.core;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraft.world.storage.MapCoord;
import net.minecraft.world.storage.MapData;
import net.minecraft.world.storage.MapInfo;

/**
 * Network packet support for map data.
 * 
 * When new-style maps are enabled, the mod uses packet type 3 to sync pixel updates
 * carrying both the vanilla and the expanded colour of each pixel.
 */
public class MapPacketHooks {

    /**
     * Builds the update packet data for a map, using payload type 3 when new-style maps are enabled.
     * 
     * Type 3 carries the dirty rectangle as pairs of vanilla and expanded colour bytes.
     * 
     * Note: If new style maps are disabled, this method behaves exactly the same as vanilla.
     */
    public static byte[] getUpdatePacketData(MapData mapData, ItemStack itemStack, World world, EntityPlayer player) {
        // The player's MapInfo tracks which row range of each column is dirty.
        MapInfo info = mapData.func_82568_a(player);
        if (!MapStyleConfig.newStyleMaps) {
            return info.func_76204_a(itemStack);
        }
        // Builds the bounding box of all dirty columns. A negative columnMin marks a clean column.
        // For example, columns 10..12 with rows 5..20 and 7..9 give x 10..12 and y 5..20, so width
        // 3 and height 16.
        int minX = 128, minY = 128, maxX = -1, maxY = -1;
        for (int x = 0; x < 128; x++) {
            int columnMin = info.field_76209_b[x];
            int columnMax = info.field_76210_c[x];
            if (columnMin < 0) {
                continue;
            }
            if (x < minX) minX = x;
            if (x > maxX) maxX = x;
            if (columnMin < minY) minY = columnMin;
            if (columnMax > maxY) maxY = columnMax;
        }
        byte[] vanillaPacket = info.func_76204_a(itemStack);
        // A nonzero first byte means the vanilla call chose another payload type. That packet is
        // sent unchanged.
        if (vanillaPacket != null && vanillaPacket.length > 0 && vanillaPacket[0] != 0) {
            return vanillaPacket;
        }
        // When nothing is dirty, the vanilla result is returned.
        if (maxX < minX || maxY < minY) {
            return vanillaPacket;
        }
        int width = maxX - minX + 1;
        int height = maxY - minY + 1;
        // A 5-byte header is followed by a vanilla and an expanded byte per pixel, row by row. A 3
        // x 16 box is 5 + 96 = 101 bytes. A width or height of 128 is written as -128, and the
        // receiver's & 255 restores it.
        byte[] packet = new byte[5 + width * height * 2];
        packet[0] = 3;
        packet[1] = (byte) minX;
        packet[2] = (byte) minY;
        packet[3] = (byte) width;
        packet[4] = (byte) height;
        int index = 5;
        byte[] expandedColors = MapStorageHooks.getExpandedColors(mapData);
        for (int y = minY; y <= maxY; y++) {
            for (int x = minX; x <= maxX; x++) {
                int pixelIndex = x + y * 128;
                packet[index++] = mapData.field_76198_e[pixelIndex];
                packet[index++] = expandedColors[pixelIndex];
            }
        }
        // Clears the sent columns so the same box is not sent again.
        for (int x = minX; x <= maxX; x++) {
            info.field_76209_b[x] = -1;
            info.field_76210_c[x] = -1;
        }
        return packet;
    }

    /**
     * Applies a received map update packet to the client-side map data.
     * 
     * Notes:
     * - Payload types 0, 1 and 2 are handled as in vanilla.
     * - Payload type 3 is only applied when new style maps are enabled.
     */
    public static void applyPacket(MapData mapData, byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        if (data[0] == 0) {
            if (data.length < 3) {
                return;
            }
            // Type 0 holds a single column x. The bytes after the header fill downward from row y,
            // and rows past 127 are dropped.
            int x = data[1] & 255;
            int y = data[2] & 255;
            if (x >= 128) {
                return;
            }
            for (int i = 0; i < data.length - 3; i++) {
                int row = i + y;
                if (row >= 128) {
                    break;
                }
                int pixelIndex = row * 128 + x;
                if (pixelIndex >= mapData.field_76198_e.length) {
                    break;
                }
                mapData.field_76198_e[pixelIndex] = data[i + 3];
            }
            mapData.func_76185_a();
        } else if (data[0] == 1) {
            mapData.field_76203_h.clear();
            // Type 1 uses 3 bytes per icon: the high nibble is the type and the low nibble the
            // rotation. A trailing partial group is ignored.
            for (int i = 0; i < (data.length - 1) / 3; i++) {
                byte type = (byte)(data[i * 3 + 1] >> 4);
                byte x = data[i * 3 + 2];
                byte y = data[i * 3 + 3];
                byte rotation = (byte)(data[i * 3 + 1] & 15);
                mapData.field_76203_h.put("icon-" + i, new MapCoord(mapData, type, x, y, rotation));
            }
        } else if (data[0] == 2) {
            mapData.field_76197_d = data[1];
        } else if (data[0] == 3 && MapStyleConfig.newStyleMaps) {
            if (data.length < 5) {
                return;
            }
            int minX = data[1] & 255;
            int minY = data[2] & 255;
            int width = data[3] & 255;
            int height = data[4] & 255;
            // The full length is checked before any read. Extra trailing bytes are ignored.
            int expectedLength = 5 + width * height * 2;
            if (data.length < expectedLength) {
                return;
            }
            byte[] expandedColors = MapStorageHooks.getExpandedColors(mapData);
            int index = 5;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    byte vanillaColor = data[index++];
                    byte expandedColor = data[index++];
                    int mapX = minX + x;
                    int mapY = minY + y;
                    // Pixels outside the map are skipped, but their two bytes are still consumed
                    // so later pixels stay aligned.
                    if (mapX < 0 || mapX >= 128 || mapY < 0 || mapY >= 128) {
                        continue;
                    }
                    int pixelIndex = mapX + mapY * 128;
                    mapData.field_76198_e[pixelIndex] = vanillaColor;
                    expandedColors[pixelIndex] = expandedColor;
                }
            }
            mapData.func_76185_a();
        }
    }

}
