// Stand-in for Forge's LivingHurtEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class LivingHurtEvent extends LivingEvent {
    public LivingHurtEvent(LivingEntity entity, DamageSource source, float amount) {
        // The source and amount are dropped, unlike Forge, whose event exposes getSource and
        // getAmount.
        super(entity);
    }
}
