/*
 * Mob effect that hands its category and color straight to MobEffect and answers true from m_6584_
 * for every duration and amplifier.
 */
package com.sollenor.sleeputility.init;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class BrainLagEffect extends MobEffect {
    public BrainLagEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true; // Apply regularly
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // This only delegates, so each call behaves as MobEffect's own version.
        super.m_6742_(entity, amplifier);
    }
}
