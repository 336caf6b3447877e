// Stand-in for Minecraft's Warden: keeps its anger at each entity.
package net.minecraft.world.entity.monster.warden;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class Warden extends Monster {
    private final Map<Entity, Integer> anger = new HashMap<>();

    public Warden(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /**
     * Anger adds up without the game's cap of 150 or its decay.
     */
    public void m_219387_(Entity entity, int amount, boolean listening) {
        anger.merge(entity, amount, Integer::sum);
    }

    public int getAngerAt(Entity entity) {
        return anger.getOrDefault(entity, 0);
    }
}
