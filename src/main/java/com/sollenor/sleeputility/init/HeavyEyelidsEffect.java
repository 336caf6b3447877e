/*
 * Mob effect taking its category and color from the caller; ModEffects supplies harmful and
 * 0x4A3B52. m_6584_ answers true for any input.
 */
package com.sollenor.sleeputility.init;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class HeavyEyelidsEffect extends MobEffect {

    public HeavyEyelidsEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Return true so the applyEffectTick method runs every tick
        return true;
    }

    @Override
    public void m_6742_(LivingEntity living, int amplifier) {
        // This only delegates, so each call does exactly what MobEffect does.
        super.m_6742_(living, amplifier);
    }
}
