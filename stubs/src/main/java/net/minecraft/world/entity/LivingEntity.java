// Stand-in for Minecraft's LivingEntity: attributes, health, effects, hurt and death, and a plain fall and lift.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;
    public int hurtTime;
    public float f_20883_, f_20884_, f_20885_, f_20886_;
    public final WalkAnimationState f_267362_ = new WalkAnimationState();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        if (type.attributes == null) throw new IllegalStateException("No attributes for " + type);
        type.attributes.values().forEach((attribute, value) -> attributes.put(attribute, new AttributeInstance(value)));
        health = m_21233_();
    }

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }
    public float m_21223_() { return health; }
    public void m_21153_(float health) { this.health = Math.max(0, Math.min(health, m_21233_())); }
    public float m_21233_() { return (float) attributes.get(Attributes.f_22276_).getBaseValue(); }
    public boolean isDeadOrDying() { return health <= 0; }

    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }
    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }
    public boolean m_21195_(MobEffect effect) { return effects.remove(effect) != null; }
    public Map<MobEffect, MobEffectInstance> getActiveEffectsMap() { return effects; }

    /** Kept when the new one is weaker, or as strong and no longer. */
    public boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance old = effects.get(effect.getEffect());
        if (old != null && (effect.getAmplifier() < old.getAmplifier() || effect.getAmplifier() == old.getAmplifier() && effect.m_19557_() <= old.m_19557_())) return false;
        effects.put(effect.getEffect(), effect);
        return true;
    }

    /**
     * Always empty here, where the game returns what the entity holds in that hand.
     */
    public ItemStack m_21120_(InteractionHand hand) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (invulnerable || m_9236_().f_46443_ || isDeadOrDying()) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(this, source, amount))) return false;
        hurtTime = 10;
        if (!silent) m_9236_().m_5594_(null, m_20183_(), getType().hurtSound,
                this instanceof Enemy ? SoundSource.HOSTILE : this instanceof Player ? SoundSource.PLAYERS : SoundSource.NEUTRAL, 1.0f, 1.0f);
        m_21153_(health - amount);
        if (isDeadOrDying()) {
            // A cancelled LivingDeathEvent still leaves the entity dead here, and it is removed at
            // once rather than after the game's death animation.
            MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
            if (!(this instanceof Player)) m_146870_();
        }
        return true;
    }

    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this)) || isRemoved()) return;
        super.m_8119_();
        effects.values().removeIf(effect -> !effect.tick(this));
        if (hurtTime > 0) hurtTime--;
        aiStep();
    }

    /** Moves by the velocity: levitation lifts, else gravity pulls down to the ground below. */
    protected void aiStep() {
        Vec3 motion = m_20184_();
        MobEffectInstance levitation = m_21124_(MobEffects.f_19620_);
        double dy = levitation != null ? motion.f_82480_ + (0.05 * (levitation.getAmplifier() + 1) - motion.f_82480_) * 0.2 : motion.f_82480_ - 0.08;
        double y = m_20186_() + dy;
        // Only the ground straight below stops a fall, with no wall or ceiling collision, and
        // horizontal speed keeps 0.6 whatever the surface or air.
        double ground = m_9236_().groundBelow(m_20185_(), m_20186_(), m_20189_());
        if (y <= ground) {
            y = ground;
            dy = 0;
            f_19789_ = 0;
        } else if (dy < 0) {
            f_19789_ -= dy;
        }
        m_6034_(m_20185_() + motion.f_82479_, y, m_20189_() + motion.f_82481_);
        m_20334_(motion.f_82479_ * 0.6, dy * 0.98, motion.f_82481_ * 0.6);
    }
}
