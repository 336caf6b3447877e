/*
 * Mob effect that forwards category and color to MobEffect and makes m_6584_ return true
 * regardless of duration or amplifier.
 */
package com.sollenor.sleeputility.init;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class MemoryFogEffect extends MobEffect {

    public MemoryFogEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    @Override
    public void m_6742_(LivingEntity livingEntity, int amplifier) {
        // Pure delegation, so the per-call behavior is inherited unchanged.
        super.m_6742_(livingEntity, amplifier);
    }
}
