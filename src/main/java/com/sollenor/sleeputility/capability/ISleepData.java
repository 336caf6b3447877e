package com.sollenor.sleeputility.capability;

/**
 * Interface for sleep data stored in player capabilities
 */
public interface ISleepData {
    /**
     * The value is in whatever unit the callers add; the interface sets no range and no unit.
     */
    long getTimeSinceRest();
    void setTimeSinceRest(long time);
    /**
     * Adds onto the stored value without checking for overflow.
     */
    void addTimeSinceRest(long time);
}
