/*
 * Tests the timeSinceRest value of the sleep-data capability. It checks that the value survives a
 * save and relog, is copied to a new player on a Clone event, and reaches the client copy from
 * twin() on join, on clone and on every twentieth tick. It also checks that the value reads as
 * zero when the saved compound lacks its key.
 */
package com.sollenor.sleeputility.capability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import com.sollenor.sleeputility.GameFixture;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

class SleepDataTest extends GameFixture {

    @Test
    void theValueIsSavedWithThePlayerAndSentOnJoin() {
        ServerPlayer before = game.player;
        sleepData(before).setTimeSinceRest(5000);
        game.relog();
        // The relog must produce a new player object; otherwise the next assert would read the old
        // in-memory value rather than the one loaded from the save.
        assertNotSame(before, game.player);
        assertEquals(5000, sleepData(game.player).getTimeSinceRest());
        assertEquals(5000, sleepData(twin()).getTimeSinceRest());
    }

    @Test
    void aCloneCopiesTheValueAndTellsTheClient() {
        ServerPlayer old = game.player;
        sleepData(old).setTimeSinceRest(7000);
        old.invalidateCaps();
        ServerPlayer returned = new ServerPlayer(game.level, new Inventory());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(returned, old, false));
        assertEquals(7000, sleepData(returned).getTimeSinceRest());
        assertEquals(7000, sleepData(twin()).getTimeSinceRest());
        // The old player's capability stays absent after the event, so the copy did not bring it
        // back.
        assertFalse(old.getCapability(SleepDataProvider.SLEEP_DATA_CAPABILITY).isPresent());
    }

    @Test
    void theClientFollowsEveryTwentyTicks() {
        sleepData(game.player).setTimeSinceRest(980);
        // Starting from 980, nineteen ticks bring the server to 999 while the client still holds
        // 0. The twentieth tick reaches 1000 and is the first one synced.
        game.tick(19);
        assertEquals(999, sleepData(game.player).getTimeSinceRest());
        assertEquals(0, sleepData(twin()).getTimeSinceRest());
        game.tick(1);
        assertEquals(1000, sleepData(twin()).getTimeSinceRest());
    }

    @Test
    void aSaveWithoutTheKeyReadsAsZero() {
        sleepData(game.player).setTimeSinceRest(3000);
        CompoundTag save = game.player.saveWithoutId(new CompoundTag());
        // The capability's saved compound is replaced by an empty one, giving a save without the
        // key.
        save.getCompound("ForgeCaps").put("sleeputility:sleep_data", new CompoundTag());
        game.player.load(save);
        assertEquals(0, sleepData(game.player).getTimeSinceRest());
    }
}
