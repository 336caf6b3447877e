/*
 * Checks how the days since rest, set through sleepData, drive the random insomnia events: which
 * effects each tier may draw, how soon the first one comes, and False Peace from day nine. Output
 * is read from a saved offset, so only newer lines count.
 */
package com.sollenor.sleeputility.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sollenor.sleeputility.GameFixture;
import com.sollenor.sleeputility.init.ModEffects;
import com.sollenor.sleeputility.registry.ModEntities;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

import org.junit.jupiter.api.Test;

class InsomniaTest extends GameFixture {

    /** The insomnia effects shown to the player since the given point of the output. */
    private Set<String> effectsShownSince(int from) {
        Set<String> shown = new TreeSet<>();
        // A line such as "[effect] Vertigo 200" gives "Vertigo", because the cut drops the
        // 9-character prefix and the last space-separated word; False Peace and effect.minecraft.
        // lines are skipped.
        printed().substring(from).lines().filter(line -> line.startsWith("[effect] ") && !line.contains("False Peace") && !line.contains("effect.minecraft."))
                .forEach(line -> shown.add(line.substring(9, line.lastIndexOf(' '))));
        return shown;
    }

    @Test
    void theEffectsDrawnAreThoseTheDaysAllow() {
        Object[][] tiers = { { 1, 20001, Set.of("Heavy Eyelids", "Vertigo") }, { 3, 13001, Set.of("Heavy Eyelids", "Vertigo", "Paranoia", "Memory Fog") },
                { 5, 9001, Set.of("Heavy Eyelids", "Vertigo", "Paranoia", "Memory Fog", "Sleep Paralysis", "Void Rapture", "Shadow Horde") } };
        for (Object[] tier : tiers) {
            game.relog();
            game.player.m_217043_().setSeed(7);
            int from = printed().length();
            for (int event = 0; event < 8; event++) {
                // Resetting the days before each wait keeps the tier fixed; otherwise eight waits
                // of 13001 ticks would add over four days.
                sleepData(game.player).setTimeSinceRest((int) tier[0] * 24000L);
                game.tick((int) tier[1]);
            }
            Set<String> shown = effectsShownSince(from);
            // Every shown effect must be allowed at that tier, and at least two different effects
            // must appear over the eight waits.
            assertTrue(((Set<?>) tier[2]).containsAll(shown), tier[0] + " days: " + shown);
            assertTrue(shown.size() >= 2, tier[0] + " days: " + shown);
        }
        assertTrue(printed().contains("[sound] sleeputility:yawn players"));
    }

    @Test
    void theFirstEventComesWithinTheDelayOfItsTier() {
        // Each row gives the days awake, the last tick with no event, and the tick by which
        // exactly one event has shown; for example, at 5 days there is none within 6000 ticks and
        // one by 9001.
        int[][] tiers = { { 1, 14000, 20000 }, { 3, 9000, 13000 }, { 5, 6000, 9000 }, { 7, 4000, 6000 } };
        for (int[] tier : tiers) {
            game.relog();
            sleepData(game.player).setTimeSinceRest(tier[0] * 24000L);
            int from = printed().length();
            game.tick(tier[1]);
            assertEquals(Set.of(), effectsShownSince(from), tier[0] + " days");
            game.tick(tier[2] - tier[1] + 1);
            assertEquals(1, effectsShownSince(from).size(), tier[0] + " days");
        }
        // A large f_19797_ before the death checks that the first event after the respawn still
        // comes within 20001 ticks at one day.
        game.player.f_19797_ = 1_000_000;
        game.tick(1);
        game.run("die");
        sleepData(game.player).setTimeSinceRest(24000L);
        int from = printed().length();
        game.tick(20001);
        assertEquals(1, effectsShownSince(from).size(), "after a long life and a respawn");
    }

    @Test
    void falsePeaceFromDayNineKeepsMonstersButNotWardensOrNightmaresOff() {
        // This is ten ticks short of 216000, or nine days: the effect is absent after 9 ticks and
        // present on the 10th.
        sleepData(game.player).setTimeSinceRest(9 * 24000L - 10);
        game.tick(9);
        assertFalse(game.player.m_21023_(ModEffects.FALSE_PEACE.get()));
        game.tick(1);
        assertTrue(game.player.m_21023_(ModEffects.FALSE_PEACE.get()));

        for (EntityType<? extends Mob> type : List.of(EntityType.f_20501_, EntityType.f_217015_, ModEntities.NIGHTMARE_ENTITY.get())) {
            Mob mob = type.m_20615_(game.level);
            mob.m_6710_(game.player);
            // Under False Peace, only f_20501_ loses its target; the other two types keep the
            // player.
            if (type == EntityType.f_20501_) assertNull(mob.getTarget());
            else assertSame(game.player, mob.getTarget());
        }
        game.player.m_21195_(ModEffects.FALSE_PEACE.get());
        Mob zombie = EntityType.f_20501_.m_20615_(game.level);
        zombie.m_6710_(game.player);
        assertSame(game.player, zombie.getTarget());
    }
}
