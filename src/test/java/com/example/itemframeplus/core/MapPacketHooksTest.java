/*
 * Tests the packet hooks on a fresh map, world and player per test. With the flag on, dirty
 * columns go out as one type 3 packet that carries a vanilla and an expanded byte per pixel, and
 * applying it sets both on the client. With the flag off, the vanilla packet goes out; vanilla
 * types 0 to 2 still apply.
 */
package com.example.itemframeplus.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import net.minecraft.world.storage.MapCoord;
import net.minecraft.world.storage.MapData;
import net.minecraft.world.storage.MapInfo;

public class MapPacketHooksTest {

    private final World world = new World(false);
    private final EntityPlayer player = new EntityPlayer(world);
    private final MapData map = new MapData();

    @After
    public void resetFlag() {
        MapStyleConfig.newStyleMaps = true;
    }

    /** Column 10 dirty in rows 5..20, columns 11 and 12 in rows 7..9; pixel 10, 5 coloured. */
    private byte[] sendDirtyColumns() {
        MapInfo info = map.func_82568_a(player);
        // Clears every column of the new tracker, which starts with all of them dirty, before
        // marking the chosen ones.
        Arrays.fill(info.field_76209_b, -1);
        Arrays.fill(info.field_76210_c, -1);
        info.field_76209_b[10] = 5;
        info.field_76210_c[10] = 20;
        for (int x = 11; x <= 12; x++) {
            info.field_76209_b[x] = 7;
            info.field_76210_c[x] = 9;
        }
        map.field_76198_e[10 + 5 * 128] = 13;
        MapStorageHooks.getExpandedColors(map)[10 + 5 * 128] = 113;
        return MapPacketHooks.getUpdatePacketData(map, null, world, player);
    }

    @Test
    public void dirtyColumnsGoOutAsOneTypeThreePacket() {
        byte[] packet = sendDirtyColumns();
        // 101 bytes are 5 header bytes plus 3 columns by 16 rows by 2 bytes. The header is type,
        // x, y, width and height, and rows 5 to 20 cover columns 11 and 12 too. Then 13 and 113
        // follow for pixel 10, 5.
        assertEquals(101, packet.length);
        assertArrayEquals(new byte[] { 3, 10, 5, 3, 16, 13, 113 }, Arrays.copyOf(packet, 7));
        // The sent columns are clean, so nothing is left to send.
        assertNull(MapPacketHooks.getUpdatePacketData(map, null, world, player));
    }

    @Test
    public void flagOffSendsVanillaPacket() {
        MapStyleConfig.newStyleMaps = false;
        map.field_76198_e[0] = 45;
        MapData vanilla = new MapData();
        vanilla.field_76198_e[0] = 45;
        // The fresh vanilla tracker has every column dirty, so both sides send column 0 as a type
        // 0 packet.
        assertArrayEquals(vanilla.func_82568_a(player).func_76204_a(null),
                MapPacketHooks.getUpdatePacketData(map, null, world, player));
    }

    @Test
    public void typeThreePacketSetsBothColours() {
        MapData client = new MapData();
        MapPacketHooks.applyPacket(client, sendDirtyColumns());
        assertEquals(13, client.field_76198_e[10 + 5 * 128]);
        assertEquals(113, MapStorageHooks.getExpandedColors(client)[10 + 5 * 128]);
        assertTrue(client.func_76188_b());
    }

    @Test
    public void vanillaPacketTypesApply() {
        // Writes a column from x 5, row 126. The map ends at row 127, so only 7 and 8 are checked.
        MapPacketHooks.applyPacket(map, new byte[] { 0, 5, 126, 7, 8, 9 });
        assertEquals(7, map.field_76198_e[5 + 126 * 128]);
        assertEquals(8, map.field_76198_e[5 + 127 * 128]);

        map.field_76203_h.put("old", null);
        // Each icon takes three bytes, and the first holds the type in its high and the rotation
        // in its low four bits. So 0x23 gives type 2, rotation 3, and the lone 99 makes no icon.
        MapPacketHooks.applyPacket(map, new byte[] { 1, 0x23, 10, 20, 0x51, 30, 40, 99 });
        assertEquals(Arrays.asList("icon-0", "icon-1"), Arrays.asList(map.field_76203_h.keySet().toArray()));
        MapCoord icon = map.field_76203_h.get("icon-0");
        assertArrayEquals(new byte[] { 2, 10, 20, 3 },
                new byte[] { icon.field_76216_a, icon.field_76214_b, icon.field_76215_c, icon.field_76212_d });

        MapPacketHooks.applyPacket(map, new byte[] { 2, 3 });
        assertEquals(3, map.field_76197_d);
    }

    @Test
    public void shortTypeThreePacketChangesNothing() {
        // Width and height 2 need 4 pairs, 13 bytes in all, but only 9 come, so nothing is written
        // and the map stays clean.
        MapPacketHooks.applyPacket(map, new byte[] { 3, 0, 0, 2, 2, 13, 113, 13, 113 });
        assertEquals(0, map.field_76198_e[0]);
        assertEquals(0, MapStorageHooks.getExpandedColors(map)[0]);
        assertFalse(map.func_76188_b());
    }
}
