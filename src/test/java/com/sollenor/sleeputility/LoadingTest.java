/*
 * Checks that the mod's items, effects, sounds, entity type and creative tab are registered under
 * these names and in this order. It then checks that the tab builds a list holding the journal and
 * the relic, each once.
 */
package com.sollenor.sleeputility;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class LoadingTest extends GameFixture {

    @Test
    void theModRegistersItsContentAndItsTabListsEachItemOnce() {
        // Each list is compared as a whole and in order, because modNames keeps registration
        // order.
        assertEquals(List.of("sleep_journal", "relic_of_rest"), modNames(Registries.f_256913_));
        assertEquals(List.of("heavy_eyelids", "vertigo", "brain_lag", "memory_fog", "physical_trip", "paranoia", "sleep_paralysis",
                "void_rapture", "shadow_horde", "reality_fracture", "false_peace", "control_hack", "boss_awakening", "time_loop"),
                modNames(ForgeRegistries.MOB_EFFECTS));
        assertEquals(List.of("nightmare_ambient", "nightmare_hurt", "nightmare_death", "nightmare_spawn", "yawn"), modNames(ForgeRegistries.SOUND_EVENTS));
        assertEquals(List.of("nightmare_entity"), modNames(ForgeRegistries.ENTITY_TYPES));
        assertEquals(List.of("sleep_utility_tab"), modNames(Registries.f_279569_));

        List<ItemStack> tab = SleepUtility.SLEEP_UTILITY_TAB.get().buildContents();
        // Comparing the full item list catches a duplicated entry, which a contains check would
        // miss.
        assertEquals(List.of(SleepUtility.SLEEP_JOURNAL.get(), SleepUtility.RELIC_OF_REST.get()), tab.stream().map(ItemStack::getItem).toList());
    }
}
