/*
 * Carries one long, the time since rest, from the network to the client. One constructor takes the
 * value directly, and the other decodes it from a buffer. toBytes writes it back in the same form.
 * handle then stores it on the local player's sleep-data capability.
 */
package com.sollenor.sleeputility.network;

import com.sollenor.sleeputility.capability.SleepDataProvider;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SleepDataSyncPacket {
    private final long timeSinceRest;

    public SleepDataSyncPacket(long timeSinceRest) {
        this.timeSinceRest = timeSinceRest;
    }

    /**
     * Reads exactly the single long that toBytes writes, so the encoder and decoder stay aligned.
     */
    public SleepDataSyncPacket(FriendlyByteBuf buf) {
        this.timeSinceRest = buf.readLong();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeLong(timeSinceRest);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // Queued work runs on the game's main thread rather than the network thread.
        context.enqueueWork(() -> {
            // This code runs on the client
            if (Minecraft.m_91087_().f_91074_ != null) {
                // Reached only when a local player exists, and ifPresent skips the update if that
                // player lacks the capability.
                Minecraft.m_91087_().f_91074_.getCapability(SleepDataProvider.SLEEP_DATA_CAPABILITY).ifPresent(data ->
                        data.setTimeSinceRest(this.timeSinceRest)
                );
            }
        });
        return true;
    }
}
