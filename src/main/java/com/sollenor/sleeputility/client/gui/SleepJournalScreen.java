/*
 * Draws a client-only journal screen that reads the local player's sleep capability on every frame
 * and turns its tick count into whole days, total hours and one of four phases. The phase picks a
 * page texture, text colours, a shadow flag, and translation keys for a left story column and a
 * right advice column. The page image is drawn first and all text goes on top of it. Nothing is
 * cached between frames, so a changed capability value shows on the next draw. With no player or
 * no capability the defaults hold: page 0, zero statistics, and an empty phase and empty columns.
 */
package com.sollenor.sleeputility.client.gui;

import com.sollenor.sleeputility.capability.ISleepData;
import com.sollenor.sleeputility.capability.SleepDataProvider;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Restricted to the client distribution, since it reads the local player and draws with GUI
 * classes.
 */
@OnlyIn(Dist.CLIENT)
public class SleepJournalScreen extends Screen {

    // Ресурсы
    private static final ResourceLocation[] PAGE_TEXTURES = {
            new ResourceLocation("sleeputility", "textures/gui/pages/page_0.png"),
            new ResourceLocation("sleeputility", "textures/gui/pages/page_1.png"),
            new ResourceLocation("sleeputility", "textures/gui/pages/page_2.png"),
            new ResourceLocation("sleeputility", "textures/gui/pages/page_3.png")
    };

    // Параметры текстуры
    private static final int TEXTURE_WIDTH = 1024;
    /**
     * Both texture constants are passed as the sampled region and as the full texture size, so the
     * whole 1024x687 image is drawn.
     */
    private static final int TEXTURE_HEIGHT = 687;

    // Размер на экране
    private static final int RENDER_WIDTH = 420;
    /**
     * 420x282 keeps roughly the texture's 1.49 aspect ratio, so the scaled page is not visibly
     * stretched.
     */
    private static final int RENDER_HEIGHT = 282;

    public SleepJournalScreen() {
        super(Component.m_237115_("sleeputility.journal.title"));
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Called before anything else, so the page and text that follow are drawn over it.
        this.m_280273_(guiGraphics);

        // Центрируем GUI
        int guiLeft = (this.f_96543_ - RENDER_WIDTH) / 2;
        // Half of the space left after subtracting the render size; for example 900 minus 420
        // gives an offset of 240.
        int guiTop = (this.f_96544_ - RENDER_HEIGHT) / 2;

        // === ДАННЫЕ ===
        int pageIndex = 0;
        long timeSinceRest = 0;
        int daysAwake = 0;
        int hoursAwake = 0;
        Component phaseComp = Component.m_237119_();
        Component messageComp = Component.m_237119_(); // ЛЕВАЯ колонка (Сюжет)
        Component adviceComp = Component.m_237119_(); // ПРАВАЯ колонка (Совет)
        int messageColor = 0x000000;
        int titleColor = 0x000000;
        boolean dropShadow = false;

        if (Minecraft.m_91087_().f_91074_ != null) {
            Optional<ISleepData> capability = Minecraft.m_91087_().f_91074_.getCapability(SleepDataProvider.SLEEP_DATA_CAPABILITY).resolve();
            if (capability.isPresent()) {
                ISleepData data = capability.get();
                timeSinceRest = data.getTimeSinceRest();
                // 24000 ticks make one day and 1000 ticks one hour, both truncated and both
                // totals: 60000 ticks give 2 days and 60 hours.
                daysAwake = (int)(timeSinceRest / 24000);
                hoursAwake = (int)(timeSinceRest / 1000);

                // ЛОГИКА: Стадии (Сюжет)
                if (daysAwake == 0) {
                    // Phase 0 covers fewer than 24000 ticks, phase 1 covers days 1 to 2, phase 2
                    // covers days 3 to 4, and phase 3 covers day 5 onward; each phase number
                    // doubles as the page texture index.
                    phaseComp = Component.m_237115_("sleeputility.journal.phase.0");
                    pageIndex = 0;
                    messageComp = Component.m_237115_("sleeputility.journal.msg.0");
                    messageColor = 0x000000;
                    titleColor = 0x000000;
                    dropShadow = false;
                    // Совет справа
                    adviceComp = Component.m_237115_("sleeputility.journal.advice.0");
                } else if (daysAwake <= 2) {
                    phaseComp = Component.m_237115_("sleeputility.journal.phase.1");
                    pageIndex = 1;
                    messageComp = Component.m_237115_("sleeputility.journal.msg.1");
                    messageColor = 0x333333;
                    titleColor = 0x333333;
                    dropShadow = false;
                    // Совет справа
                    adviceComp = Component.m_237115_("sleeputility.journal.advice.1");
                } else if (daysAwake <= 4) {
                    phaseComp = Component.m_237115_("sleeputility.journal.phase.2");
                    pageIndex = 2;
                    messageComp = Component.m_237115_("sleeputility.journal.msg.2");
                    // From phase 2 the story text is reddish, while titles and advice turn light
                    // grey, and all of them get shadows.
                    messageColor = 0xFF5555;
                    titleColor = 0xCCCCCC;
                    dropShadow = true;
                    // Совет справа
                    adviceComp = Component.m_237115_("sleeputility.journal.advice.2");
                } else {
                    phaseComp = Component.m_237115_("sleeputility.journal.phase.3");
                    pageIndex = 3;
                    // Сюжетный текст слева
                    messageComp = Component.m_237115_("sleeputility.journal.msg.3").m_130940_(ChatFormatting.OBFUSCATED);
                    // Phase 3 story text also carries the scrambled-character formatting, so it is
                    // drawn red but stays unreadable.
                    messageColor = 0xFF0000;
                    titleColor = 0xFFFFFF;
                    dropShadow = true;

                    // Советы справа: номер растёт с каждым днём, но не выше 8
                    int adviceId = Math.min(8, 3 + (daysAwake - 5));
                    // The advice key follows the day count: day 5 gives advice.3, day 6 gives
                    // advice.4, and day 10 or later gives advice.8.
                    adviceComp = Component.m_237115_("sleeputility.journal.advice." + adviceId);
                }
            }
        }
        // =====================

        // РИСОВАНИЕ ОДНОЙ ГОТОВОЙ ТЕКСТУРЫ (СТРАНИЦЫ КНИГИ)
        ResourceLocation selectedTexture = PAGE_TEXTURES[pageIndex];
        guiGraphics.m_280411_(selectedTexture, guiLeft, guiTop, RENDER_WIDTH, RENDER_HEIGHT,
                0.0F, 0.0F, TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);

        // === РИСОВАНИЕ ТЕКСТА ===
        // Отступы слева для заголовков и сюжета
        int textX = guiLeft + 50;
        int titleY = guiTop + 33;
        // The left column spans x offsets 50 to 176 and the right column 252 to 378 within the
        // 420-pixel page, and both are 126 wide.
        int maxTextWidth = 126; // Ширина текста

        // Координаты для ПРАВОЙ колонки (Советы)
        int rightTextX = guiLeft + 252;
        // Правая колонка начинается на высоте заголовка
        int rightTextY = titleY;
        int maxRightWidth = 126; // Узкая колонка

        // 1. Заголовок
        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("sleeputility.journal.title"), textX, titleY, titleColor, dropShadow);

        // 2. Статистика (сдвигаем ниже левую колонку)
        int statY = titleY + 20;
        // Statistics start 20 pixels under the title and step 12 pixels per row, so the phase row
        // sits at guiTop plus 89.
        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("sleeputility.journal.stat.title"), textX, statY, titleColor, dropShadow);
        guiGraphics.m_280614_(this.f_96547_, Component.m_237110_("sleeputility.journal.stat.days", daysAwake), textX, statY + 12, titleColor, dropShadow);
        guiGraphics.m_280614_(this.f_96547_, Component.m_237110_("sleeputility.journal.stat.hours", hoursAwake), textX, statY + 24, titleColor, dropShadow);
        guiGraphics.m_280614_(this.f_96547_, Component.m_237110_("sleeputility.journal.stat.phase", phaseComp), textX, statY + 36, titleColor, dropShadow);

        // 3. ЛЕВАЯ КОЛОНКА: Сюжетный текст (msg.X)
        if (messageComp != Component.m_237119_()) {
            List<FormattedCharSequence> lines = this.f_96547_.m_92923_(messageComp, maxTextWidth);
            // Story text begins 55 pixels below statY, at guiTop plus 108, clear of the last
            // statistics row.
            int currentY = statY + 55;
            for (FormattedCharSequence line : lines) {
                guiGraphics.m_280649_(this.f_96547_, line, textX, currentY, messageColor, dropShadow);
                // Each wrapped line advances by the font's f_92710_ value plus 2 pixels.
                currentY += this.f_96547_.f_92710_ + 2;
            }
        }

        // 4. ПРАВАЯ КОЛОНКА: Советы (advice.X)
        List<FormattedCharSequence> rightLines = this.f_96547_.m_92923_(adviceComp, maxRightWidth);
        int currentRightY = rightTextY;
        for (FormattedCharSequence line : rightLines) {
            // Advice uses titleColor rather than messageColor, so it follows each phase's title
            // shade.
            guiGraphics.m_280649_(this.f_96547_, line, rightTextX, currentRightY, titleColor, dropShadow);
            currentRightY += this.f_96547_.f_92710_ + 2;
        }

        // Runs last, so anything the parent class draws lands above the journal.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
