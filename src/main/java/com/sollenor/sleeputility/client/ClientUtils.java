/*
 * Client-only helper that opens the sleep journal by passing a new SleepJournalScreen to the
 * Minecraft instance; because of @OnlyIn, callers must reach it only from client-side code.
 */
package com.sollenor.sleeputility.client;

import com.sollenor.sleeputility.client.gui.SleepJournalScreen;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Инструменты, специфичные для клиента
 */
@OnlyIn(Dist.CLIENT)
public class ClientUtils {
    
    /**
     * Открыть экран дневника сна
     */
    public static void openSleepJournal() {
        Minecraft.m_91087_().m_91152_(new SleepJournalScreen());
    }
}
