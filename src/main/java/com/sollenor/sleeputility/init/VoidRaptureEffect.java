/*
 * MobEffect whose only change is that m_6584_ returns true for every duration and amplifier it
 * receives.
 */
package com.sollenor.sleeputility.init;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class VoidRaptureEffect extends MobEffect {
    public VoidRaptureEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }
}
