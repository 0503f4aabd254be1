// Stand-in for the Minecraft host class net.minecraft.world.storage.MapCoord; not part of the mod.
package net.minecraft.world.storage;

/**
 * One icon on a map.
 */
public class MapCoord {
    public byte field_76216_a;
    public byte field_76214_b;
    public byte field_76215_c;
    public byte field_76212_d;

    public MapCoord(MapData mapData, byte type, byte x, byte y, byte rotation) {
        this.field_76216_a = type;
        this.field_76214_b = x;
        this.field_76215_c = y;
        this.field_76212_d = rotation;
    }
}
