/*
 * Runs the mod's three commands through the game's dispatcher. It checks their effects on the
 * player's sleep data and persistent tags, on the client copy and on the feedback text. The
 * sources used are the player's own stack, a player stack with permission level 0, and a stack
 * with no entity at level 4.
 */
package com.sollenor.sleeputility.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.sollenor.sleeputility.GameFixture;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;

import org.junit.jupiter.api.Test;

class ModCommandsTest extends GameFixture {

    private int run(String command, CommandSourceStack source) throws CommandSyntaxException {
        return game.commands().execute(command, source);
    }

    @Test
    void eachCommandDoesItsJobForAPlayer() throws CommandSyntaxException {
        CompoundTag data = game.player.getPersistentData();
        assertEquals(1, run("sleeptest 2", game.player.createCommandSourceStack()));
        // sleeptest takes days and sets 24000 ticks per day, so 2 gives 48000, and the client copy
        // follows at once.
        assertEquals(48000, sleepData(game.player).getTimeSinceRest());
        assertEquals(48000, sleepData(twin()).getTimeSinceRest());
        assertTrue(printed().contains("[feedback] Time awake set to 2 days (48000 ticks)"));

        assertEquals(1, run("rottest", game.player.createCommandSourceStack()));
        // rottest starts a 400-tick timer in persistent data. The tag survives 400 ticks and is
        // gone after the 401st.
        assertEquals(400, data.m_128451_("sleeputility.world_rot_ticks"));
        game.tick(400);
        assertTrue(data.m_128441_("sleeputility.world_rot_ticks"));
        game.tick(1);
        assertFalse(data.m_128441_("sleeputility.world_rot_ticks"));

        // The boss_spawned flag is set first so the test can see bosstest clear it. bosstest also
        // sets time awake to ten days, 240000 ticks.
        data.m_128379_("sleeputility.boss_spawned", true);
        assertEquals(1, run("bosstest", game.player.createCommandSourceStack()));
        assertFalse(data.m_128441_("sleeputility.boss_spawned"));
        assertEquals(240000, sleepData(game.player).getTimeSinceRest());
        assertTrue(printed().contains("[feedback] The world rot has begun") && printed().contains("[feedback] Ten days awake"));
    }

    @Test
    void badInputAndMissingPermissionChangeNothing() {
        sleepData(game.player).setTimeSinceRest(1234);
        // The days argument is an integer capped at 10. Too large, non-numeric or missing values
        // all fail in parsing, so the set value stays 1234.
        assertEquals("Integer must not be more than 10, found 11",
                assertThrows(CommandSyntaxException.class, () -> run("sleeptest 11", game.player.createCommandSourceStack())).getMessage());
        assertEquals("Invalid integer 'x'", assertThrows(CommandSyntaxException.class, () -> run("sleeptest x", game.player.createCommandSourceStack())).getMessage());
        assertEquals("Incomplete command, expected <days>", assertThrows(CommandSyntaxException.class, () -> run("sleeptest", game.player.createCommandSourceStack())).getMessage());
        for (String command : new String[] { "sleeptest 3", "rottest", "bosstest" }) {
            // At permission level 0, each of the three commands throws the same exception type and
            // changes nothing.
            assertThrows(CommandSyntaxException.class, () -> run(command, new CommandSourceStack(game.player, 0)));
        }
        assertEquals(1234, sleepData(game.player).getTimeSinceRest());
        assertFalse(game.player.getPersistentData().m_128441_("sleeputility.world_rot_ticks"));
    }

    @Test
    void theConsoleSucceedsAndChangesNothing() throws CommandSyntaxException {
        CommandSourceStack console = new CommandSourceStack(null, 4);
        for (String command : new String[] { "sleeptest 3", "rottest", "bosstest" }) assertEquals(1, run(command, console));
        // With no player behind the source, every command still returns 1, yet the player's value
        // stays 0 and no feedback is printed.
        assertEquals(0, sleepData(game.player).getTimeSinceRest());
        assertFalse(printed().contains("[feedback]"));
    }
}
