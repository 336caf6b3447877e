/*
 * Mob effect with caller-chosen category and color whose m_6584_ check returns true for every
 * duration and amplifier.
 */
package com.sollenor.sleeputility.init;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class PhysicalTripEffect extends MobEffect {
    public PhysicalTripEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    @Override
    public void m_6742_(LivingEntity livingEntity, int amplifier) {
        // Delegation alone, so each call keeps MobEffect's inherited behavior.
        super.m_6742_(livingEntity, amplifier);
    }
}
