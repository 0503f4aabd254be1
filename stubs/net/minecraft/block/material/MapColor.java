// Stand-in for the Minecraft host class net.minecraft.block.material.MapColor; not part of the mod.
package net.minecraft.block.material;

public class MapColor {
    /** The colour's index in the map colour table. */
    public final int field_76290_q;

    public MapColor(int index) {
        this.field_76290_q = index;
    }
}
