/*
 * Keeps each player's sleep data alive on the Forge bus. Every Player entity gets a
 * SleepDataProvider wrapped in an NBT-serializable capability. On clone the value is copied from
 * the old entity to the new one. After cloning, login and dimension change, the current
 * timeSinceRest is sent to the client as a SleepDataSyncPacket. The wrapper and its provider share
 * the single SleepData instance created per attachment.
 */
package com.sollenor.sleeputility.capability;

import com.sollenor.sleeputility.SleepUtility;
import com.sollenor.sleeputility.network.ModMessages;
import com.sollenor.sleeputility.network.SleepDataSyncPacket;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.NotNull;

/**
 * Handles capability attachment and syncing for players
 */
@Mod.EventBusSubscriber(modid = SleepUtility.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
class ModCapabilityForgeEvents {
    
    @SubscribeEvent
    public static void onAttachCapabilitiesEntity(AttachCapabilitiesEvent<Entity> event) {
        // Only players get the capability. A fresh SleepDataProvider, and so a zero timeSinceRest,
        // is created per player entity, and saved NBT, when present, then overwrites it through
        // deserializeNBT.
        if (event.getObject() instanceof Player) {
            SleepDataProvider provider = new SleepDataProvider();
            event.addCapability(new ResourceLocation(SleepUtility.MOD_ID, "sleep_data"), new ICapabilitySerializable<CompoundTag>() {
                
                @Override
                public CompoundTag serializeNBT() {
                    CompoundTag tag = new CompoundTag();
                    // Writes the key only when the optional holds a value; an empty optional
                    // yields an empty tag.
                    provider.getLazyOptional().ifPresent(sleepData -> 
                        tag.m_128356_("timeSinceRest", sleepData.getTimeSinceRest()));
                    return tag;
                }
                
                @Override
                public void deserializeNBT(CompoundTag nbt) {
                    provider.getLazyOptional().ifPresent(sleepData -> 
                        sleepData.setTimeSinceRest(nbt.m_128454_("timeSinceRest")));
                }
                
                @NotNull
                @Override
                public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, Direction side) {
                    return provider.getCapability(cap, side);
                }
            });
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // The original entity's capabilities are invalidated when it dies, so they are revived to
        // read them and invalidated again at the end.
        event.getOriginal().reviveCaps();
        event.getOriginal().getCapability(SleepDataProvider.SLEEP_DATA_CAPABILITY).ifPresent(oldData -> {
            event.getEntity().getCapability(SleepDataProvider.SLEEP_DATA_CAPABILITY).ifPresent(newData -> {
                long time = oldData.getTimeSinceRest();
                newData.setTimeSinceRest(time);
                // Send sync packet when player respawns
                ModMessages.sendToPlayer(new SleepDataSyncPacket(time), (ServerPlayer) event.getEntity());
            });
        });
        event.getOriginal().invalidateCaps();
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Sync capability on login
        event.getEntity().getCapability(SleepDataProvider.SLEEP_DATA_CAPABILITY).ifPresent(sleepData -> {
            // Login sync also covers the value restored from NBT, so the client receives the
            // stored count when joining.
            ModMessages.sendToPlayer(new SleepDataSyncPacket(sleepData.getTimeSinceRest()), (ServerPlayer) event.getEntity());
        });
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        // Sync capability on dimension change
        event.getEntity().getCapability(SleepDataProvider.SLEEP_DATA_CAPABILITY).ifPresent(sleepData -> {
            ModMessages.sendToPlayer(new SleepDataSyncPacket(sleepData.getTimeSinceRest()), (ServerPlayer) event.getEntity());
        });
    }
}
