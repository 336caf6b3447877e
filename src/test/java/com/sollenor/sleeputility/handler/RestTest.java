/*
 * Tests the rest side: which sleeps clear the time since rest and the boss flag, the Relic of
 * Rest's sky bed and its one-time return, the Sleep Journal given once at login, and clearing on
 * death. Player actions go through game.run, and state is checked on both game.player and twin().
 */
package com.sollenor.sleeputility.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sollenor.sleeputility.GameFixture;
import com.sollenor.sleeputility.SleepUtility;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

class RestTest extends GameFixture {

    private int journals(Inventory inventory) {
        // Counts slots, not items, that hold the journal, across every slot of the inventory.
        int count = 0;
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) if (inventory.m_8020_(slot).getItem() == SleepUtility.SLEEP_JOURNAL.get()) count++;
        return count;
    }

    @Test
    void onlyAFullSleepResets() {
        sleepData(game.player).setTimeSinceRest(72000);
        game.player.getPersistentData().m_128379_("sleeputility.boss_spawned", true);
        // A 50-tick sleep only adds its ticks, taking 72000 to 72050; the 100-tick sleep is the
        // one that resets.
        game.run("sleep 50");
        assertEquals(72050, sleepData(game.player).getTimeSinceRest());
        game.run("sleep 100");
        assertEquals(0, sleepData(game.player).getTimeSinceRest());
        // The reset also shows on twin()'s sleep data.
        assertEquals(0, sleepData(twin()).getTimeSinceRest());
        assertFalse(game.player.getPersistentData().m_128441_("sleeputility.boss_spawned"));
        assertTrue(printed().contains("[chat] You slept at last and feel rested"));
    }

    @Test
    void theRelicBuildsASkyBedAndBringsThePlayerBackOnce() {
        game.run("give relic_of_rest");
        game.run("tp 10.5 64 -3.5");
        ItemStack relic = game.player.m_150109_().m_8020_(1);
        game.player.m_150109_().selected = 1;
        // With twin() and the level taken from Minecraft.m_91087_(), the relic gives PASS and is
        // kept; only the use command below consumes it.
        assertEquals(InteractionResult.PASS, relic.getItem().m_7203_(Minecraft.m_91087_().f_91073_, twin(), InteractionHand.MAIN_HAND).result());
        assertFalse(relic.m_41619_());

        game.run("use relic_of_rest");
        assertTrue(relic.m_41619_());
        // The player lands 246 blocks up, going from y 64 to 310, and the day time becomes 13000.
        assertEquals(List.of(10.5, 310.0, -3.5), List.of(game.player.m_20185_(), game.player.m_20186_(), game.player.m_20189_()));
        assertEquals(13000, game.level.getDayTime());
        BlockState head = game.level.m_8055_(new BlockPos(10, 310, -3)), foot = game.level.m_8055_(new BlockPos(10, 310, -2));
        // The bed faces NORTH, with the head at z -3 and the foot one block south at z -2.
        assertEquals(List.of(Blocks.f_50017_, BedPart.HEAD, Direction.NORTH), List.of(head.block(), head.getValue(BedBlock.f_49440_), head.getValue(BedBlock.f_54117_)));
        assertEquals(List.of(Blocks.f_50017_, BedPart.FOOT, Direction.NORTH), List.of(foot.block(), foot.getValue(BedBlock.f_49440_), foot.getValue(BedBlock.f_54117_)));
        assertEquals(Blocks.f_50386_, game.level.m_8055_(new BlockPos(12, 309, -5)).block());
        assertEquals(Blocks.f_50472_, game.level.m_8055_(new BlockPos(11, 309, -3)).block());
        assertEquals(Blocks.f_50306_, game.level.m_8055_(new BlockPos(8, 310, -4)).block());
        assertTrue(printed().contains("[chat] The Relic of Rest"));

        game.run("sleep 10");
        // One tick after even a short sleep, the player is back where the relic was used.
        game.tick(1);
        assertEquals(List.of(10.5, 64.0, -3.5), List.of(game.player.m_20185_(), game.player.m_20186_(), game.player.m_20189_()));
        game.run("tp 20 64 20");
        // A later tick after a teleport leaves the player in place, and the rest_ret_x key is
        // gone, so the return happens only once.
        game.tick(1);
        assertEquals(20, game.player.m_20185_());
        assertFalse(game.player.getPersistentData().m_128441_("sleeputility.rest_ret_x"));

        game.run("travel");
        game.run("give relic_of_rest");
        game.run("use relic_of_rest");
        // After travel, the same use puts the player and the bed at y 246 instead of 310.
        assertEquals(246, game.player.m_20186_());
        assertEquals(Blocks.f_50017_, game.level.m_8055_(new BlockPos(20, 246, 20)).block());
    }

    @Test
    void theJournalIsGivenOnceAndDroppedWhenTheInventoryIsFull() {
        assertEquals(1, journals(game.player.m_150109_()));
        game.relog();
        assertEquals(1, journals(game.player.m_150109_()));

        Inventory full = new Inventory();
        // Adds relics until m_36054_ returns false, leaving no room for the journal.
        while (full.m_36054_(new ItemStack(SleepUtility.RELIC_OF_REST.get()))) { }
        ServerPlayer newcomer = new ServerPlayer(game.level, full);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(newcomer));
        // With no room, the journal lands in the level as an item entity, and the
        // ReceivedSleepJournal flag is still set.
        assertEquals(0, journals(full));
        assertTrue(game.level.getEntities().stream().anyMatch(entity -> entity instanceof ItemEntity item && item.getItem().getItem() == SleepUtility.SLEEP_JOURNAL.get()));
        assertTrue(newcomer.getPersistentData().m_128471_("ReceivedSleepJournal"));
    }

    @Test
    void deathAndResetInsomniaClearIt() {
        CompoundTag data = game.player.getPersistentData();
        sleepData(game.player).setTimeSinceRest(120000);
        data.m_128379_("sleeputility.boss_spawned", true);
        // resetInsomnia on its own clears both the days and the boss flag, with no sleep needed.
        ModSleepHandler.resetInsomnia(game.player);
        assertEquals(0, sleepData(game.player).getTimeSinceRest());
        assertFalse(data.m_128441_("sleeputility.boss_spawned"));

        sleepData(game.player).setTimeSinceRest(120000);
        // Death goes through the respawn and leaves zero rest time on both players.
        game.run("die");
        assertTrue(printed().contains("[respawn]"));
        assertEquals(0, sleepData(game.player).getTimeSinceRest());
        assertEquals(0, sleepData(twin()).getTimeSinceRest());
    }
}
