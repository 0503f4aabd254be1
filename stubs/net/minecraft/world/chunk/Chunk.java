// Stand-in for the Minecraft host class net.minecraft.world.chunk.Chunk; not part of the mod.
package net.minecraft.world.chunk;

/**
 * A 16 x 256 x 16 column of blocks.
 */
public class Chunk {
    private final int[] blockIds = new int[16 * 256 * 16];
    private final int[] metadata = new int[16 * 256 * 16];

    private static int index(int x, int y, int z) {
        return (y * 16 + z) * 16 + x;
    }

    /**
     * Sets the block id and metadata at a position.
     */
    public void func_76592_a(int x, int y, int z, int id, int meta) {
        blockIds[index(x, y, z)] = id;
        metadata[index(x, y, z)] = meta;
    }

    /**
     * Returns the block id at a position.
     */
    public int func_76610_a(int x, int y, int z) {
        return blockIds[index(x, y, z)];
    }

    /**
     * Returns the metadata at a position.
     */
    public int func_76628_c(int x, int y, int z) {
        return metadata[index(x, y, z)];
    }
}
