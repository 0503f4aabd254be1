// Stand-in for the Minecraft host class net.minecraft.item.ItemStack; not part of the mod.
package net.minecraft.item;

public class ItemStack {
}
