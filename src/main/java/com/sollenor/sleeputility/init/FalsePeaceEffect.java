/*
 * Adds no behavior of its own: category and color pass straight to MobEffect.
 */
package com.sollenor.sleeputility.init;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class FalsePeaceEffect extends MobEffect {
    public FalsePeaceEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
