// Stand-in for Minecraft's Blocks: the ground, air and the blocks the mod sets.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block(false);
    public static final Block STONE = new Block(true);
    public static final Block f_50017_ = new Block(false);
    public static final Block f_50472_ = new Block(true);
    public static final Block f_50386_ = new Block(true);
    public static final Block f_50306_ = new Block(true);
    public static final Block f_220855_ = new Block(false);
}
