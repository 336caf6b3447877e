// Stand-in for Minecraft's Goal: goals are kept, not run.
package net.minecraft.world.entity.ai.goal;

/**
 * No canUse or tick here, unlike the game's goals.
 */
public abstract class Goal {
}
