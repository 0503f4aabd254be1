// Stand-in for the Minecraft host class net.minecraft.block.Block; not part of the mod.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class Block {
    /** Every block by its id. */
    public static final Block[] field_71973_m = new Block[4096];
    /** The block's material. */
    public final Material field_72018_cp;

    public Block(int id, Material material) {
        this.field_72018_cp = material;
        field_71973_m[id] = this;
    }
}
