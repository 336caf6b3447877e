/*
 * Registers the mod's five sound events through a Forge DeferredRegister; register attaches it to
 * the given event bus so the entries are created when sound events are registered.
 */
package com.sollenor.sleeputility.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    /**
     * Keep this above the fields below: they call registerSoundEvent during static initialization,
     * and that reads SOUND_EVENTS.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "sleeputility");
    public static final RegistryObject<SoundEvent> NIGHTMARE_AMBIENT = registerSoundEvent("nightmare_ambient");
    public static final RegistryObject<SoundEvent> NIGHTMARE_HURT = registerSoundEvent("nightmare_hurt");
    public static final RegistryObject<SoundEvent> NIGHTMARE_DEATH = registerSoundEvent("nightmare_death");
    public static final RegistryObject<SoundEvent> NIGHTMARE_SPAWN = registerSoundEvent("nightmare_spawn");

    public static final RegistryObject<SoundEvent> YAWN = registerSoundEvent("yawn");

    private static RegistryObject<SoundEvent> registerSoundEvent(String name) {
        // The one name serves as both registry path and sound location, so yawn becomes
        // sleeputility:yawn.
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("sleeputility", name)));
    }

    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
