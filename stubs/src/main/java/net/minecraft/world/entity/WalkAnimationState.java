// Stand-in for Minecraft's WalkAnimationState: three private floats, as in the game.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speedOld;
    private float speed;
    private float position;
}
