/*
 * Renders the journal screen and the HUD overlays into an off-screen GuiGraphics, then checks
 * sample pixels and the list of drawn texts. overlay posts one Pre or Post event per vanilla
 * overlay into a fresh 640 by 360 canvas. rowsFilled measures the height of bars drawn across one
 * column of that canvas.
 */
package com.sollenor.sleeputility.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sollenor.sleeputility.GameFixture;
import com.sollenor.sleeputility.client.gui.SleepJournalScreen;
import com.sollenor.sleeputility.init.ModEffects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.Test;

class ScreenDrawingTest extends GameFixture {
    private final Minecraft client = Minecraft.m_91087_();

    /** One frame's Pre or Post events, one for each overlay of the HUD as the game fires them. */
    private GuiGraphics overlay(boolean pre) {
        GuiGraphics gui = new GuiGraphics(640, 360);
        for (VanillaGuiOverlay each : VanillaGuiOverlay.values()) {
            MinecraftForge.EVENT_BUS.post(pre ? new RenderGuiOverlayEvent.Pre(client.window, gui, each.type()) : new RenderGuiOverlayEvent.Post(client.window, gui, each.type()));
        }
        return gui;
    }

    private static int rowsFilled(GuiGraphics gui, int x) {
        int rows = 0;
        // Only the top alpha byte is tested, so anything drawn there at any opacity counts as a
        // filled row.
        for (int y = 0; y < gui.m_280206_(); y++) if (gui.image.getRGB(x, y) >>> 24 != 0) rows++;
        return rows;
    }

    @Test
    void theJournalShowsThePageAndTextsOfTheDaysAwake() {
        game.run("use sleep_journal");
        assertTrue(client.screen instanceof SleepJournalScreen);
        // Each row gives the days awake, the expected page colour at one sample pixel, the phase
        // text, and the start of the advice text.
        Object[][] stages = { { 0, 0xE8DCBC, "Phase: Rested", "Sleep each night" }, { 2, 0xC8B996, "Phase: Tired", "After a day awake" },
                { 4, 0x5A463C, "Phase: Exhausted", "Paranoia and memory" }, { 7, 0x1E0A0A, "Phase: Delirium", "Do not trust what" } };
        for (Object[] stage : stages) {
            int days = (int) stage[0];
            // Days become ticks at 24000 each; 7 days set 168000 ticks, and the page must read 168
            // hours.
            sleepData(twin()).setTimeSinceRest(days * 24000L);
            GuiGraphics gui = new GuiGraphics(640, 360);
            client.screen.m_88315_(gui, 0, 0, 0);
            assertEquals(stage[1], gui.image.getRGB(120, 300) & 0xFFFFFF, days + " days");
            assertTrue(gui.texts.containsAll(java.util.List.of("Sleep Journal", "Days awake: " + days, "Hours awake: " + days * 24, stage[2])), gui.texts.toString());
            assertTrue(gui.texts.stream().anyMatch(text -> text.startsWith((String) stage[3])), gui.texts.toString());
            // Every text except the hours line must fit in 126 pixels at 6 per character. A
            // 21-character text fits (126), but a 22-character one (132) fails.
            assertTrue(gui.texts.stream().allMatch(text -> text.length() * 6 <= 126 || text.startsWith("Hours")), gui.texts.toString());
        }
    }

    @Test
    void theBossBarFollowsTheBossHealth() {
        // The boss is built and placed by hand with 501 health and its name, so the bar can be
        // checked without the countdown.
        Warden boss = EntityType.f_217015_.m_20615_(game.level);
        boss.m_21051_(Attributes.f_22276_).m_22100_(501);
        boss.m_21153_(501);
        boss.m_6593_(net.minecraft.network.chat.Component.m_237113_("Ancient Insomnia"));
        boss.m_6034_(0.5, 64, 10);
        game.level.m_7967_(boss);
        for (float health : new float[] { 501, 250.5f }) {
            boss.m_21153_(health);
            GuiGraphics gui = overlay(true);
            int widest = 0;
            for (int y = 0; y < 120; y++) {
                int filled = 0;
                // A pixel counts as bar fill when its green channel is above 150 and its red below
                // 40. The scan covers the 182 columns from 229 to 410.
                for (int x = 229; x < 411; x++) if ((gui.image.getRGB(x, y) >> 8 & 0xFF) > 150 && (gui.image.getRGB(x, y) >> 16 & 0xFF) < 40) filled++;
                widest = Math.max(widest, filled);
            }
            // The widest filled row must be 182 times the health fraction, within 10 pixels. At
            // 250.5 of 501, that is 91.
            assertEquals(Math.round(182 * health / 501), widest, 10);
            assertTrue(gui.texts.contains("Ancient Insomnia"));
        }
        Warden mirage = EntityType.f_217015_.m_20615_(game.level);
        mirage.m_21051_(Attributes.f_22276_).m_22100_(501);
        mirage.m_6034_(4.5, 64, 10);
        game.level.m_7967_(mirage);
        // Once the boss is gone, the overlay must show the remaining warden's own name.
        boss.m_146870_();
        assertTrue(overlay(true).texts.contains(mirage.m_5446_().getString()));
    }

    @Test
    void theCinematicBarsGrowDuringTheAwakeningAndGoAfter() {
        for (int frame = 0; frame < 60; frame++) overlay(true);
        twin().m_7292_(new MobEffectInstance(ModEffects.BOSS_AWAKENING.get(), 200));
        for (int frame = 1; frame < 10; frame++) overlay(true);
        // Ten frames into the effect, including the measured one, each of the two bars must be 20
        // rows tall, giving 40 rows in the column.
        assertEquals(2 * 2 * 10, rowsFilled(overlay(true), 320));
        for (int frame = 0; frame < 40; frame++) overlay(true);
        int grown = rowsFilled(overlay(true), 320) / 2;
        // After 40 more frames, each bar must stop near 15% of the 360-pixel height, which is 54;
        // 54 to 56 is allowed.
        assertTrue(grown >= 54 && grown <= 56, "15% of the height: " + grown);
        assertEquals(2 * grown, rowsFilled(overlay(true), 320));
        twin().m_21195_(ModEffects.BOSS_AWAKENING.get());
        // Once the effect is removed, grown / 2 frames including the measured one must clear both
        // bars. For a grown value of 54, that is 27 frames.
        for (int frame = 1; frame < grown / 2; frame++) overlay(true);
        assertEquals(0, rowsFilled(overlay(true), 320));
    }

    @Test
    void theEyelidsCloseMostAtTheMiddleOfTheBlink() {
        twin().m_7292_(new MobEffectInstance(ModEffects.HEAVY_EYELIDS.get(), 60));
        int atStart = rowsFilled(overlay(false), 320);
        twin().m_21195_(ModEffects.HEAVY_EYELIDS.get());
        twin().m_7292_(new MobEffectInstance(ModEffects.HEAVY_EYELIDS.get(), 30));
        // At 60 ticks left, the lids cover nothing in the column. At 30 ticks, the middle of the
        // blink, they cover all 360 rows.
        int atMiddle = rowsFilled(overlay(false), 320);
        assertEquals(0, atStart);
        assertEquals(360, atMiddle);
        assertEquals(0xDD, overlay(false).image.getRGB(320, 10) >>> 24);
    }
}
