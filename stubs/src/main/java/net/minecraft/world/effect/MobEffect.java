// Stand-in for Minecraft's MobEffect.
package net.minecraft.world.effect;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }

    /**
     * Empty here; Minecraft's base body applies vanilla effects such as poison and regeneration.
     */
    public void m_6742_(LivingEntity entity, int amplifier) {
    }

    public Component getDisplayName() {
        return Component.m_237115_("effect." + ForgeRegistries.MOB_EFFECTS.getKey(this).toString().replace(':', '.'));
    }
}
