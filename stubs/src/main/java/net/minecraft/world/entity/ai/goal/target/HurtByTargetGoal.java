// Stand-in for Minecraft's HurtByTargetGoal.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public class HurtByTargetGoal extends Goal {
    /**
     * Arguments dropped; goal inert.
     */
    public HurtByTargetGoal(Mob mob, Class<?>... toIgnoreDamage) {}
}
