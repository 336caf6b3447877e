/*
 * Plain MobEffect apart from m_6584_, which answers true no matter what duration or amplifier
 * arrives.
 */
package com.sollenor.sleeputility.init;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class SleepParalysisEffect extends MobEffect {
    public SleepParalysisEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }
}
