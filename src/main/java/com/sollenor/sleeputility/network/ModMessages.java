/*
 * Holds the mod's single SimpleChannel. register builds the channel and adds SleepDataSyncPacket
 * as message id 0, allowed only in the play-to-client direction. sendToPlayer then pushes one
 * packet to one server player. register must run before any sendToPlayer call, because INSTANCE
 * stays null until then.
 */
package com.sollenor.sleeputility.network;

import com.sollenor.sleeputility.SleepUtility;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's network channel; it carries the sleep data from the server to the client.
 */
public class ModMessages {
    private static final String PROTOCOL_VERSION = "1";
    private static SimpleChannel INSTANCE;

    public static void register() {
        // Both the client and server predicates accept only a string equal to PROTOCOL_VERSION.
        // Changing the constant therefore makes peers that still report "1" fail the version
        // check.
        INSTANCE = NetworkRegistry.newSimpleChannel(new ResourceLocation(SleepUtility.MOD_ID, "messages"),
                () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);
        INSTANCE.registerMessage(0, SleepDataSyncPacket.class, SleepDataSyncPacket::toBytes, SleepDataSyncPacket::new,
                SleepDataSyncPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    public static void sendToPlayer(SleepDataSyncPacket message, ServerPlayer player) {
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), message);
    }
}
