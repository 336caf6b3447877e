/*
 * Harmful mob effect with fixed category and color in a no-argument constructor, which ModEffects
 * registers by constructor reference.
 */
package com.sollenor.sleeputility.init;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class TimeLoopEffect extends MobEffect {
    public TimeLoopEffect() {
        super(MobEffectCategory.HARMFUL, 0x00FF00);
    }

    /**
     * The empty body overrides MobEffect's version, so no inherited handling runs.
     */
    @Override
    public void m_6742_(LivingEntity livingEntity, int amplifier) {
        // Intentionally does nothing per tick
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }
}
