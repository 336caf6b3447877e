package com.sollenor.sleeputility;

import com.sollenor.sleeputility.capability.ISleepData;
import com.sollenor.sleeputility.capability.SleepDataProvider;

import host.Game;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistry;

import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the game as host.Game does, in a new world with a fresh player for each test; the mod itself is
 * loaded once per JVM.
 */
public abstract class GameFixture {
    /**
     * JUnit makes a new instance for each test, so every test starts with an empty record.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    protected Game game;

    @BeforeEach
    void startGame() throws Exception {
        // Autoflush keeps printed() up to date after each println.
        game = new Game(new PrintStream(printed, true, StandardCharsets.UTF_8));
    }

    /** Everything the player saw and heard so far. */
    protected String printed() {
        return printed.toString(StandardCharsets.UTF_8);
    }

    /**
     * Tests compare this with game.player to see what reached the other side.
     */
    protected LocalPlayer twin() {
        return Minecraft.m_91087_().f_91074_;
    }

    protected static ISleepData sleepData(Player player) {
        // Throws if the capability is absent, so a test fails at once instead of reading a
        // default.
        return player.getCapability(SleepDataProvider.SLEEP_DATA_CAPABILITY).resolve().orElseThrow();
    }

    /** The paths of the mod's own entries in the registry, in the order they were registered. */
    protected static List<String> modNames(ForgeRegistry<?> registry) {
        return registry.getEntries().keySet().stream().filter(key -> key.namespace().equals(SleepUtility.MOD_ID)).map(ResourceLocation::m_135815_).toList();
    }
}
