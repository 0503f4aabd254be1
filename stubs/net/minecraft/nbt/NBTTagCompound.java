// Stand-in for the Minecraft host class net.minecraft.nbt.NBTTagCompound; not part of the mod.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound {
    private final Map<String, byte[]> byteArrays = new HashMap<String, byte[]>();

    /**
     * Stores a byte array under a name.
     */
    public void func_74773_a(String name, byte[] value) {
        byteArrays.put(name, value);
    }

    /**
     * Returns the byte array stored under a name, an empty array when none is stored.
     */
    public byte[] func_74770_j(String name) {
        byte[] value = byteArrays.get(name);
        return value == null ? new byte[0] : value;
    }
}
