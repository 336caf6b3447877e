/*
 * Mob effect that passes category and color to MobEffect and answers true from m_6584_ whatever
 * duration and amplifier it is given.
 */
package com.sollenor.sleeputility.init;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class ParanoiaEffect extends MobEffect {
    public ParanoiaEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Only delegates, so the result is whatever MobEffect does for this entity.
        super.m_6742_(entity, amplifier);
    }
}
