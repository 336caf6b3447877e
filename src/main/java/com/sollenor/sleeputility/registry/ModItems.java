/*
 * Exposes SleepUtility's item registry under ModItems, and register does nothing.
 */
package com.sollenor.sleeputility.registry;

import com.sollenor.sleeputility.SleepUtility;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;

public class ModItems {
    /**
     * This is the same instance, so items added through either name land in one registry.
     */
    public static final DeferredRegister<Item> ITEMS = SleepUtility.ITEMS;
    public static void register() {}
}
