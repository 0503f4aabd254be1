// Stand-in for the Minecraft host class net.minecraft.world.storage.MapData; not part of the mod.
package net.minecraft.world.storage;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;

public class MapData {
    /** The 128 * 128 vanilla colour bytes, colour index * 4 + shade. */
    public byte[] field_76198_e = new byte[128 * 128];
    /** Icons by name, in insertion order. */
    public Map<String, MapCoord> field_76203_h = new LinkedHashMap<String, MapCoord>();
    /** Scale. */
    public byte field_76197_d;
    private final Map<EntityPlayer, MapInfo> playerInfos = new HashMap<EntityPlayer, MapInfo>();
    private boolean dirty;

    /**
     * Marks the map dirty.
     */
    public void func_76185_a() {
        dirty = true;
    }

    /**
     * Whether the map is dirty.
     */
    public boolean func_76188_b() {
        return dirty;
    }

    /**
     * Returns this player's update tracker, made on the first request with every column dirty.
     */
    public MapInfo func_82568_a(EntityPlayer player) {
        MapInfo info = playerInfos.get(player);
        if (info == null) {
            info = new MapInfo(this);
            playerInfos.put(player, info);
        }
        return info;
    }
}
