/*
 * Mob effect that forwards category and color to MobEffect and makes m_6584_ return true for any
 * duration and amplifier.
 */
package com.sollenor.sleeputility.init;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class VertigoEffect extends MobEffect {

    public VertigoEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    @Override
    public void m_6742_(LivingEntity living, int amplifier) {
        // Only delegates, so each call keeps MobEffect's behavior.
        super.m_6742_(living, amplifier);
    }
}
