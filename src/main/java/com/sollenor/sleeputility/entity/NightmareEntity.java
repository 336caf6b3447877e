package com.sollenor.sleeputility.entity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

// Наследуемся от Monster (Монстр)
public class NightmareEntity extends Monster {

    /**
     * Hostile humanoid mob that chases and hits players, and gives off particles on the client.
     */
    public NightmareEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    // 1. ЕГО МОЗГ (ИИ)
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this)); // Не тонуть
        // Lower numbers run first, so the melee chase goes ahead of wandering and looking around;
        // false means it drops the chase once the target is out of sight.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.4D, false)); // Бежать к игроку и бить кулаком
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 1.0D)); // Бродить, если нет цели
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0F)); // Смотреть на игрока
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this)); // Вертеть головой

        // Цели
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this)); // Ответка
        // true means a target must be in line of sight before it is chosen.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    // 2. ЕГО ХАРАКТЕРИСТИКИ (Душа и Урон)
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_() // Берем базу
                .m_22268_(Attributes.f_22276_, 10.0D) // Макс HP = 10 (5 сердец)
                .m_22268_(Attributes.f_22279_, 0.35D) // Скорость
                .m_22268_(Attributes.f_22281_, 3.0D)  // Атака (3 урона)
                .m_22268_(Attributes.f_22277_, 32.0D); // Видит издалека
    }

    @Override
    public void m_8119_() {
        super.m_8119_(); // Стандартная логика (ходьба, атака)

        // Частицы вокруг него
        if (this.m_9236_().f_46443_) { // Только на клиенте
            this.m_9236_().m_7106_(ParticleTypes.f_123762_,
                    this.m_20208_(0.5D), this.m_20187_(), this.m_20262_(0.5D),
                    0.0D, 0.0D, 0.0D);
        }
    }
}
