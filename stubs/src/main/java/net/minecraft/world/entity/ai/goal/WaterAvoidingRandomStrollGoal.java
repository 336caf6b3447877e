// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class WaterAvoidingRandomStrollGoal extends Goal {
    /**
     * Arguments dropped; goal inert.
     */
    public WaterAvoidingRandomStrollGoal(Mob mob, double speedModifier) {}
}
