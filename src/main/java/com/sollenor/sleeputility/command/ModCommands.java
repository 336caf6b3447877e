/*
 * Registers three operator-only test commands whenever Forge fires its command registration event.
 * /sleeptest sets the caller's ticks since rest from a day count and pushes the value to their
 * client. /rottest writes a rot counter into the player's persistent data. /bosstest clears the
 * boss flag and sets ten days awake. Each command acts only when the source's entity is a
 * ServerPlayer, and each returns 1 either way.
 */
package com.sollenor.sleeputility.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.sollenor.sleeputility.capability.SleepDataProvider;
import com.sollenor.sleeputility.network.ModMessages;
import com.sollenor.sleeputility.network.SleepDataSyncPacket;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sleeputility", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ModCommands {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // === 1. ТЕСТ СНА (Стадии) ===
        // /sleeptest <дни>
        dispatcher.register(Commands.m_82127_("sleeptest")
                .requires(source -> source.m_6761_(2)) // Только для OP (админов)
                .then(Commands.m_82129_("days", IntegerArgumentType.integer(0, 10))
                        .executes(context -> {
                            int days = IntegerArgumentType.getInteger(context, "days");
                            // 1 день Minecraft = 24000 тиков
                            long ticks = days * 24000L;

                            // Sources without a player entity fail this check and get no feedback,
                            // yet the command still reports success.
                            if (context.getSource().m_81373_() instanceof ServerPlayer player) {
                                // If the player lacks the capability, nothing is stored or sent,
                                // but the feedback message below still appears.
                                player.getCapability(SleepDataProvider.SLEEP_DATA_CAPABILITY).ifPresent(data -> {
                                    data.setTimeSinceRest(ticks); // Задаем время бодрствования
                                    // The packet carries the same tick count, so the client copy
                                    // matches the server value just set.
                                    ModMessages.sendToPlayer(new SleepDataSyncPacket(ticks), player); // Шлем пакет клиенту
                                });
                                // The message receives both the day count and the derived ticks,
                                // for example 3 and 72000.
                                context.getSource().m_288197_(() -> Component.m_237110_("sleeputility.command.set_days", days, ticks), false);
                            }
                            return 1;
                        })));

        // === 2. ТЕСТ УДУШЬЯ (Гниение) ===
        // /rottest
        dispatcher.register(Commands.m_82127_("rottest")
                .requires(source -> source.m_6761_(2))
                .executes(context -> {
                    if (context.getSource().m_81373_() instanceof ServerPlayer player) {
                        // Прямо записываем в память игрока, что УДУШЬЕ (ROT) началось
                        player.getPersistentData().m_128405_("sleeputility.world_rot_ticks", 400);
                        context.getSource().m_288197_(() -> Component.m_237115_("sleeputility.command.rot_start"), false);
                    }
                    return 1;
                }));

        // === 3. ТЕСТ БОССА ===
        // /bosstest
        dispatcher.register(Commands.m_82127_("bosstest")
                .requires(source -> source.m_6761_(2))
                .executes(context -> {
                    if (context.getSource().m_81373_() instanceof ServerPlayer player) {
                        // 1. Сбрасываем, что БОСС уже спавнился (удаляем тег)
                        player.getPersistentData().m_128473_("sleeputility.boss_spawned");

                        // 2. Ставим время бодрствования, чтобы сработал эффект
                        player.getCapability(SleepDataProvider.SLEEP_DATA_CAPABILITY).ifPresent(data -> {
                            // 240000 equals 10 times 24000, the same value that /sleeptest 10
                            // produces.
                            data.setTimeSinceRest(240000L); // 10 дней
                        });
                        context.getSource().m_288197_(() -> Component.m_237115_("sleeputility.command.boss_start"), false);
                    }
                    return 1;
                }));
    }
}
