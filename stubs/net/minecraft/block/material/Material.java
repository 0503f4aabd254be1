// Stand-in for the Minecraft host class net.minecraft.block.material.Material; not part of the mod.
package net.minecraft.block.material;

public class Material {
    /** The material's map colour, null for none. */
    public final MapColor field_76234_F;

    public Material(MapColor mapColor) {
        this.field_76234_F = mapColor;
    }
}
