/*
 * Converts an ISleepData to and from a CompoundTag holding the single long key "timeSinceRest".
 * This is the same key the capability attached in ModCapabilityForgeEvents writes, so the two
 * formats match.
 */
package com.sollenor.sleeputility.capability;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.util.INBTSerializable;

/**
 * Storage for SleepData capability
 */
public class SleepDataStorage implements INBTSerializable<CompoundTag> {
    private final ISleepData sleepData;

    public SleepDataStorage(ISleepData sleepData) {
        this.sleepData = sleepData;
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128356_("timeSinceRest", sleepData.getTimeSinceRest());
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        sleepData.setTimeSinceRest(nbt.m_128454_("timeSinceRest"));
    }
}
