/*
 * Checks the nightmare entity from registration to drawing. It covers the registered type's size,
 * the base attribute values, and the goals of both selectors with their priorities. It also checks
 * that one tick emits a particle only in a level with f_46443_ set, and that the client's renderer
 * lookup returns NightmareRenderer with the shadow skin texture.
 */
package com.sollenor.sleeputility.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sollenor.sleeputility.GameFixture;
import com.sollenor.sleeputility.client.renderer.NightmareRenderer;
import com.sollenor.sleeputility.registry.ModEntities;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class NightmareEntityTest extends GameFixture {

    private static List<String> goals(GoalSelector selector) {
        // Each goal is rendered as its priority and simple class name, so the lists below check
        // both order and priority. Two goals of one class at one priority would look the same
        // here.
        return selector.getAvailableGoals().stream().map(goal -> goal.priority() + " " + goal.goal().getClass().getSimpleName()).toList();
    }

    @Test
    void theRegisteredTypeMakesAMonsterWithItsAttributesAndGoals() {
        EntityType<NightmareEntity> type = ModEntities.NIGHTMARE_ENTITY.get();
        NightmareEntity nightmare = type.m_20615_(game.level);
        assertEquals(List.of(0.6f, 1.8f), List.of(type.width, type.height));
        // Starting health is 10, the same as the Attributes.f_22276_ base checked next.
        assertEquals(10, nightmare.m_21223_());
        // The expected values are boxed Doubles compared with the boxed base value, so each must
        // be written as a double literal: 10 rather than 10.0 would be an Integer and fail.
        for (Object[] expected : new Object[][] { { Attributes.f_22276_, 10.0 }, { Attributes.f_22279_, 0.35 }, { Attributes.f_22281_, 3.0 }, { Attributes.f_22277_, 32.0 } }) {
            assertEquals(expected[1], nightmare.m_21051_((Attribute) expected[0]).getBaseValue());
        }
        assertEquals(List.of("0 " + FloatGoal.class.getSimpleName(), "1 " + MeleeAttackGoal.class.getSimpleName(), "2 " + WaterAvoidingRandomStrollGoal.class.getSimpleName(),
                "3 " + LookAtPlayerGoal.class.getSimpleName(), "4 " + RandomLookAroundGoal.class.getSimpleName()), goals(nightmare.f_21345_));
        assertEquals(List.of("1 " + HurtByTargetGoal.class.getSimpleName(), "2 " + NearestAttackableTargetGoal.class.getSimpleName()), goals(nightmare.f_21346_));
    }

    @Test
    void itGivesOffParticlesOnTheClientOnly() {
        // The same kind of entity is ticked once in the server level and once in the client level.
        for (Level level : List.of(game.level, Minecraft.m_91087_().f_91073_)) {
            NightmareEntity nightmare = new NightmareEntity(ModEntities.NIGHTMARE_ENTITY.get(), level);
            // level.particles counts particles added, so the difference across one m_8119_ call is
            // what this entity emitted.
            int before = level.particles;
            nightmare.m_8119_();
            assertEquals(level.f_46443_ ? before + 1 : before, level.particles);
        }
    }

    @Test
    void itIsDrawnByItsRendererWithTheShadowSkin() {
        NightmareEntity nightmare = ModEntities.NIGHTMARE_ENTITY.get().m_20615_(game.level);
        EntityRenderer<? super NightmareEntity> renderer = Minecraft.m_91087_().m_91290_().m_114382_(nightmare);
        assertEquals(NightmareRenderer.class, renderer.getClass());
        // The texture is compared through its string form, namespace and path together.
        assertEquals("sleeputility:textures/entity/shadow_skin.png", renderer.m_5478_(nightmare).toString());
    }
}
