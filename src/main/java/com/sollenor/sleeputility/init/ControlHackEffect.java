/*
 * Harmful mob effect whose category and color are fixed in a no-argument constructor, so
 * ModEffects can register it by constructor reference.
 */
package com.sollenor.sleeputility.init;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class ControlHackEffect extends MobEffect {

    public ControlHackEffect() {
        super(MobEffectCategory.HARMFUL, 0x4B0082);
    }

    /**
     * The empty body replaces MobEffect's version, so the inherited handling never runs for this
     * effect.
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
