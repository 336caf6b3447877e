/*
 * Plain mutable holder for a long count that starts at zero; set replaces it, and add sums with
 * ordinary long addition, wrapping on overflow.
 */
package com.sollenor.sleeputility.capability;

/**
 * Implementation of ISleepData
 */
public class SleepData implements ISleepData {
    private long timeSinceRest = 0;

    @Override
    public long getTimeSinceRest() {
        return timeSinceRest;
    }

    @Override
    public void setTimeSinceRest(long time) {
        this.timeSinceRest = time;
    }

    @Override
    public void addTimeSinceRest(long time) {
        this.timeSinceRest += time;
    }
}
