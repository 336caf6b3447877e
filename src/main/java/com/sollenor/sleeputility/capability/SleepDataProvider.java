/*
 * Exposes one ISleepData through Forge's capability lookup and answers only for
 * SLEEP_DATA_CAPABILITY. The no-argument constructor makes a fresh SleepData, and the other wraps
 * a given instance.
 */
package com.sollenor.sleeputility.capability;

import net.minecraft.core.Direction;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Provides SleepData capability to players
 */
public class SleepDataProvider implements ICapabilityProvider {
    /**
     * Filled in by CapabilityManager once ISleepData is registered in ModCapabilityEvents.
     */
    public static final Capability<ISleepData> SLEEP_DATA_CAPABILITY = CapabilityManager.get(new CapabilityToken<ISleepData>() {});

    private final ISleepData sleepData;
    private final LazyOptional<ISleepData> lazyOptional;

    public SleepDataProvider() {
        this.sleepData = new SleepData();
        // One LazyOptional per provider, so every lookup and the NBT wrapper share the same data
        // instance.
        this.lazyOptional = LazyOptional.of(() -> sleepData);
    }

    public SleepDataProvider(ISleepData sleepData) {
        this.sleepData = sleepData;
        this.lazyOptional = LazyOptional.of(() -> sleepData);
    }

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Identity check against the shared token; any other capability gets an empty optional.
        if (cap == SLEEP_DATA_CAPABILITY) {
            return lazyOptional.cast();
        }
        return LazyOptional.empty();
    }

    public LazyOptional<ISleepData> getLazyOptional() {
        return lazyOptional;
    }
}
