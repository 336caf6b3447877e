/*
 * Follows the Ancient Insomnia fight in a running game. /bosstest starts a countdown, and after
 * 201 ticks one warden tagged is_ancient_boss stands at the point stored in the player's data.
 * Each phase test sets the boss's health to a band and its f_19797_ to one tick before a round
 * value, then ticks past it. It then checks the player's effects, health, motion, the packets
 * sent, and the tagged entities nearby. Entities are found by a persistent-data flag inside a
 * fixed box around the origin.
 */
package com.sollenor.sleeputility.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sollenor.sleeputility.GameFixture;
import com.sollenor.sleeputility.SleepUtility;
import com.sollenor.sleeputility.entity.NightmareEntity;
import com.sollenor.sleeputility.init.ModEffects;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class AncientInsomniaTest extends GameFixture {
    /**
     * The box spans −64 to 64 on x and z and 0 to 128 on y around the origin.
     */
    private static final AABB AROUND = new AABB(-64, 0, -64, 64, 128, 64);

    private <T extends Entity> List<T> near(Class<T> type, String flag) {
        return game.level.m_6443_(type, AROUND, entity -> entity.getPersistentData().m_128441_(flag));
    }

    private Warden spawnBoss() {
        game.run("/bosstest");
        // After 201 ticks the countdown has ended; spawnBoss fails unless exactly one tagged boss
        // then exists.
        game.tick(201);
        List<Warden> bosses = near(Warden.class, "is_ancient_boss");
        assertEquals(1, bosses.size());
        return bosses.get(0);
    }

    @Test
    void theCountdownBringsOneBossAtTheStoredPoint() {
        CompoundTag data = game.player.getPersistentData();
        Warden boss = spawnBoss();
        assertEquals(List.of(0.5, 64.0, 8.5), List.of(data.m_128459_("sleeputility.boss_spawn_x"), data.m_128459_("sleeputility.boss_spawn_y"), data.m_128459_("sleeputility.boss_spawn_z")));
        assertEquals(List.of(0.5, 64.0, 8.5), List.of(boss.m_20185_(), boss.m_20186_(), boss.m_20189_()));
        assertEquals(List.of(501f, 501f), List.of(boss.m_21223_(), boss.m_21233_()));
        assertEquals("Ancient Insomnia", boss.m_7770_().getString());
        assertTrue(boss.isPersistenceRequired() && boss.getPose() == Pose.EMERGING && boss.getAngerAt(game.player) > 0);
        assertSame(game.player, boss.getTarget());
        assertTrue(data.m_128471_("sleeputility.boss_spawned"));
        // 400 ticks later there is still one boss, so the countdown does not bring a second one.
        game.tick(400);
        assertEquals(1, near(Warden.class, "is_ancient_boss").size());
    }

    @Test
    void aboveSeventyPercentMiragesControlHackAndKnockback() {
        Warden boss = spawnBoss();
        // Setting 199 lets the two ticks below carry f_19797_ past 200.
        boss.f_19797_ = 199;
        game.run("tp 0.5 64 4.5");
        game.tick(2);
        assertTrue(game.player.m_21023_(ModEffects.CONTROL_HACK.get()));
        assertTrue(game.player.m_21023_(MobEffects.f_19610_));
        // The player stands at z 4.5 and the boss at 8.5, so a z motion of −1.5 pushes the player
        // away from the boss.
        assertTrue(game.player.f_19864_ && game.player.m_20184_().f_82481_ == -1.5);

        boss.f_19797_ = 499;
        game.tick(2);
        List<Warden> mirages = near(Warden.class, "is_mirage");
        assertEquals(3, mirages.size());
        // A hit on a mirage returns false and removes it, while its health stays at 500.
        assertFalse(mirages.get(0).m_6469_(new DamageSource("player"), 10));
        assertTrue(mirages.get(0).isRemoved());
        assertEquals(500, mirages.get(0).m_21223_());
    }

    @Test
    void betweenThirtyAndSeventyPercentTheFloorGoesAndTheEchoStrikes() {
        Warden boss = spawnBoss();
        // 300 of 501 is about 60%, inside the middle band.
        boss.m_21153_(300);
        // The packet log is cleared so the first packet after the ticks is the floor change.
        game.player.f_8906_.sent.clear();
        game.tick(20);
        assertEquals(19, game.player.m_21223_());
        assertTrue(game.player.m_21023_(MobEffects.f_19597_));
        // The client is sent a block change at 0, 63, 0 while the server keeps stone there, so the
        // missing floor exists only for this player.
        assertEquals(new ClientboundBlockUpdatePacket(new BlockPos(0, 63, 0), Blocks.f_220855_.m_49966_()), game.player.f_8906_.sent.get(0));
        assertEquals(Blocks.STONE, game.level.m_8055_(new BlockPos(0, 63, 0)).block());

        boss.f_19797_ = 299;
        game.tick(2);
        float before = game.player.m_21223_();
        game.tick(60);
        // Over the next 60 ticks, the echo strike costs the player at least 10 health.
        assertTrue(before - game.player.m_21223_() >= 10);
        assertTrue(printed().contains("[sound] minecraft:entity.evoker.prepare_attack hostile"));
    }

    @Test
    void belowThirtyPercentLevitationAndTheShadowAttack() {
        Warden boss = spawnBoss();
        // 100 of 501 is about 20%, in the lowest band.
        boss.m_21153_(100);
        boss.f_19797_ = 149;
        game.tick(2);
        assertTrue(game.player.m_21023_(MobEffects.f_19620_));
        while (near(NightmareEntity.class, "shadow_life_timer").isEmpty() && game.level.m_46467_() < 2000) game.tick(1);
        // The wait loop above stops at world time 2000, so a missing summon fails instead of
        // spinning. The first shadows must arrive after time 800.
        assertTrue(game.level.m_46467_() > 800);
        assertEquals(6, near(NightmareEntity.class, "shadow_life_timer").size());
        assertTrue(boss.m_21023_(MobEffects.f_19609_));
        float before = game.player.m_21223_();
        game.tick(200);
        assertEquals(before - 6, game.player.m_21223_());
        game.tick(100);
        // After another 100 ticks no tagged shadow remains, so each one is removed once its timer
        // runs out.
        assertEquals(0, near(NightmareEntity.class, "shadow_life_timer").size());
    }

    @Test
    void theBossLeavesTheRelicWhenItDies() {
        Warden boss = spawnBoss();
        // A single hit equal to the full 501 health kills the boss at once. The relic must then
        // lie at the boss's z.
        boss.m_6469_(new DamageSource("player"), 501);
        assertTrue(boss.isRemoved());
        assertTrue(game.level.getEntities().stream().anyMatch(entity -> entity instanceof ItemEntity item
                && item.getItem().getItem() == SleepUtility.RELIC_OF_REST.get() && item.m_20189_() == boss.m_20189_()));
    }
}
