/*
 * Drives each insomnia effect through the shared game fixture: a test gives the player one effect,
 * advances the world with game.tick, then checks the player, the level's entities or the printed
 * output. Entities an effect spawns are found by a tag built from a prefix and the player's
 * m_20148_ value. Tests that wait on random events fix a seed and set a tick bound, so a missing
 * event fails instead of hanging.
 */
package com.sollenor.sleeputility.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sollenor.sleeputility.GameFixture;
import com.sollenor.sleeputility.SleepUtility;
import com.sollenor.sleeputility.entity.NightmareEntity;
import com.sollenor.sleeputility.init.ModEffects;
import com.sollenor.sleeputility.registry.ModEntities;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class InsomniaEffectsTest extends GameFixture {

    private void give(MobEffect effect, int ticks) {
        game.player.m_7292_(new MobEffectInstance(effect, ticks, 0));
    }

    /**
     * Returns the level's entities whose m_19880_ set holds the prefix plus the player's m_20148_
     * value; the list is empty when no such entity is present now.
     */
    private List<Entity> tagged(String prefix) {
        String tag = prefix + game.player.m_20148_();
        return game.level.getEntities().stream().filter(entity -> entity.m_19880_().contains(tag)).toList();
    }

    private List<Double> position() {
        return List.of(game.player.m_20185_(), game.player.m_20186_(), game.player.m_20189_());
    }

    @Test
    void memoryFogSwapsTwoHotbarSlots() {
        Inventory inventory = game.player.m_150109_();
        // Relics fill slots 1 to 8 so that a swap among them changes the list read back.
        for (int slot = 1; slot < 9; slot++) inventory.m_6836_(slot, new ItemStack(SleepUtility.RELIC_OF_REST.get()));
        List<ItemStack> before = new ArrayList<>();
        for (int slot = 0; slot < 9; slot++) before.add(inventory.m_8020_(slot));
        give(ModEffects.MEMORY_FOG.get(), 400);
        // Starting with after equal to before lets the loop begin; it ends at the first tick whose
        // slots differ, or after the effect's 400 ticks.
        List<ItemStack> after = before;
        for (int tick = 0; tick < 400 && after.equals(before); tick++) {
            game.tick(1);
            after = new ArrayList<>();
            for (int slot = 0; slot < 9; slot++) after.add(inventory.m_8020_(slot));
        }
        assertNotEquals(before, after);
        assertEquals(new HashSet<>(before), new HashSet<>(after));
    }

    @Test
    void physicalTripLaysThePlayerDown() {
        game.player.m_6858_(true);
        give(ModEffects.PHYSICAL_TRIP.get(), 60);
        game.tick(1);
        assertEquals(Pose.SWIMMING, game.player.getPose());
        assertFalse(game.player.isSprinting());
    }

    @Test
    void timeLoopBringsThePlayerBackToTheSavedPlace() {
        give(ModEffects.TIME_LOOP.get(), 300);
        // Runs until f_19797_ is a multiple of 100, which is where the test starts counting the
        // loop.
        do game.tick(1); while (game.player.f_19797_ % 100 != 0);
        game.run("tp 5 64 5");
        // Ninety-eight ticks on, the player is still at 5, 64, 5; the pull back comes on the 99th
        // tick.
        game.tick(98);
        assertEquals(List.of(5.0, 64.0, 5.0), position());
        game.tick(1);
        assertEquals(List.of(0.5, 64.0, 0.5), position());
        assertTrue(printed().contains("[action bar] Time loops back..."));

        game.player.m_21195_(ModEffects.TIME_LOOP.get());
        // A new loop begun halfway through a 100-tick cycle must not send the player back when
        // f_19797_ next reaches a multiple of 100, 50 ticks later.
        do game.tick(1); while (game.player.f_19797_ % 100 != 50);
        give(ModEffects.TIME_LOOP.get(), 100);
        game.run("tp 7 64 7");
        game.tick(50);
        assertEquals(List.of(7.0, 64.0, 7.0), position());
    }

    @Test
    void paranoiaHidesAGhostBehindThePlayerThatVanishesWhenSeen() {
        // Seed 3 fixes the draws, and the 3000-tick bound stops the wait; get(0) then throws if no
        // ghost came.
        game.player.m_217043_().setSeed(3);
        give(ModEffects.PARANOIA.get(), 5000);
        while (tagged("paranoia_ghost_").isEmpty() && game.player.f_19797_ < 3000) game.tick(1);
        Entity ghost = tagged("paranoia_ghost_").get(0);
        Vec3 toGhost = ghost.m_20182_().m_82546_(game.player.m_20182_());
        assertTrue(game.player.m_20154_().m_82526_(toGhost) < 0, "behind the player");
        game.tick(20);
        assertFalse(ghost.isRemoved());
        // Passes m_146922_ the angle atan2(-x, z) of the vector to the ghost, in degrees: for
        // example, 90 for a ghost toward -x. The ghost must be removed one tick later.
        game.player.m_146922_((float) Math.toDegrees(Math.atan2(-toGhost.f_82479_, toGhost.f_82481_)));
        game.tick(1);
        assertTrue(ghost.isRemoved());
        assertTrue(printed().contains("[sound] minecraft:entity.vex.death hostile"));
        while (game.player.hurtTime == 0 && game.player.f_19797_ < 4000) game.tick(1);
        assertTrue(game.player.hurtTime > 0);
        assertTrue(printed().contains("[sound] minecraft:entity.player.hurt players"));
    }

    @Test
    void sleepParalysisSendsOneScreamerThatComesAndVanishes() {
        give(ModEffects.SLEEP_PARALYSIS.get(), 140);
        game.tick(1);
        Entity screamer = tagged("paralysis_screamer_").get(0);
        // The screamer starts 14.4 away and is 0.6 closer a tick later; it outlasts 23 ticks and
        // is gone on the 24th.
        assertEquals(14.4, screamer.m_20270_(game.player), 1e-4);
        game.tick(1);
        assertEquals(13.8, screamer.m_20270_(game.player), 1e-4);
        game.tick(21);
        assertFalse(screamer.isRemoved());
        game.tick(1);
        assertTrue(screamer.isRemoved());
        assertTrue(tagged("paralysis_screamer_").isEmpty());
        assertTrue(printed().contains("[sound] minecraft:entity.warden.emerge hostile") && printed().contains("[sound] minecraft:entity.warden.heartbeat players"));
    }

    @Test
    void voidRaptureLiftsThePlayerAndPutsThemBack() {
        give(ModEffects.VOID_RAPTURE.get(), 80);
        game.tick(20);
        assertTrue(game.player.m_20186_() > 70);
        game.tick(60);
        assertEquals(List.of(0.5, 64.0, 0.5), position());
    }

    @Test
    void theShadowHordeEndsWhenAShadowComesNear() {
        give(ModEffects.SHADOW_HORDE.get(), 200);
        game.tick(1);
        List<Entity> horde = tagged("horde_ghost_");
        assertEquals(15, horde.size());
        // Moving one shadow to a block from the player ends the whole horde on the next tick and
        // trades the horde effect for MobEffects.f_19610_.
        horde.get(0).m_6034_(game.player.m_20185_() + 1, game.player.m_20186_(), game.player.m_20189_());
        game.tick(1);
        assertTrue(horde.stream().allMatch(Entity::isRemoved));
        assertTrue(game.player.m_21023_(MobEffects.f_19610_));
        assertFalse(game.player.m_21023_(ModEffects.SHADOW_HORDE.get()));
    }

    @Test
    void aShadowLeavesWhenItsTimerRunsOut() {
        NightmareEntity shadow = new NightmareEntity(ModEntities.NIGHTMARE_ENTITY.get(), game.level);
        // A stored timer of 3 keeps the shadow for three ticks; it is removed on the fourth.
        shadow.getPersistentData().m_128405_("shadow_life_timer", 3);
        game.level.m_7967_(shadow);
        game.tick(3);
        assertFalse(shadow.isRemoved());
        game.tick(1);
        assertTrue(shadow.isRemoved());
    }
}
