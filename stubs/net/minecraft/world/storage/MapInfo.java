// Stand-in for the Minecraft host class net.minecraft.world.storage.MapInfo; not part of the mod.
package net.minecraft.world.storage;

import java.util.Arrays;

import net.minecraft.item.ItemStack;

/**
 * Tracks which rows of each map column one player still has to be sent.
 */
public class MapInfo {
    private final MapData mapData;
    /** First dirty row of each column, -1 when the column is clean. */
    public int[] field_76209_b = new int[128];
    /** Last dirty row of each column, -1 when the column is clean. */
    public int[] field_76210_c = new int[128];

    public MapInfo(MapData mapData) {
        this.mapData = mapData;
        Arrays.fill(field_76210_c, 127);
    }

    /**
     * Returns the first dirty column as a type 0 packet (0, x, y, then the colours of rows y to the
     * last dirty row) and marks it clean; null when no column is dirty.
     */
    public byte[] func_76204_a(ItemStack itemStack) {
        for (int x = 0; x < 128; x++) {
            int minY = field_76209_b[x];
            int maxY = field_76210_c[x];
            if (minY < 0) {
                continue;
            }
            byte[] packet = new byte[3 + maxY - minY + 1];
            packet[0] = 0;
            packet[1] = (byte) x;
            packet[2] = (byte) minY;
            for (int y = minY; y <= maxY; y++) {
                packet[3 + y - minY] = mapData.field_76198_e[x + y * 128];
            }
            field_76209_b[x] = -1;
            field_76210_c[x] = -1;
            return packet;
        }
        return null;
    }
}
