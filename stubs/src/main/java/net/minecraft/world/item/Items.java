// Stand-in for Minecraft's Items: the one the mod uses as its tab's icon.
package net.minecraft.world.item;

public class Items {
    public static final Item f_42524_ = new Item(new Item.Properties());
}
