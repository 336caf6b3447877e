/*
 * Entry point of the mod: it holds the mod id and logger, two deferred registers that declare the
 * sleep journal and relic of rest items plus one creative tab, and a constructor that attaches
 * these and the registers in ModEffects, ModSounds and ModEntities to the mod event bus before
 * calling ModMessages.register and ModItems.register. The RegistryObject fields are only
 * placeholders until the bus fires the registry events, so get() on them may only be called from
 * code that runs after registration, such as the tab's content lambda.
 */
package com.sollenor.sleeputility;

import com.sollenor.sleeputility.init.ModEffects;
import com.sollenor.sleeputility.init.ModSounds;
import com.sollenor.sleeputility.item.RelicOfRestItem;
import com.sollenor.sleeputility.item.SleepJournalItem;
import com.sollenor.sleeputility.network.ModMessages;
import com.sollenor.sleeputility.registry.ModEntities;
import com.sollenor.sleeputility.registry.ModItems;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Основной класс мода Sleep Utility
 */
@Mod(SleepUtility.MOD_ID)
public class SleepUtility {
    // Уникальный идентификатор нашего мода
    public static final String MOD_ID = "sleeputility";
    
    // Логгер для вывода информации в консоль
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    // Регистратор для предметов (items)
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.f_256913_, MOD_ID);
    
    // Регистратор для вкладок креативного режима
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.f_279569_, MOD_ID);
    
    // Дневник сна
    public static final RegistryObject<Item> SLEEP_JOURNAL = ITEMS.register("sleep_journal",
        () -> new SleepJournalItem(new Item.Properties()));
        
    // Артефакт покоя
    public static final RegistryObject<Item> RELIC_OF_REST = ITEMS.register("relic_of_rest",
        () -> new RelicOfRestItem(new Item.Properties()));

    // Создаем нашу собственную вкладку в креативном режиме
    public static final RegistryObject<CreativeModeTab> SLEEP_UTILITY_TAB = CREATIVE_MODE_TABS.register("sleep_utility_tab", () ->
        CreativeModeTab.builder().m_257941_(Component.m_237115_("itemGroup.sleeputility"))
            .m_257737_(() -> new ItemStack(Items.f_42524_))
            .m_257501_((parameters, output) -> {
                // The two items declared in this class go first, in this order, ahead of the
                // ModItems entries.
                output.m_246326_(SLEEP_JOURNAL.get());
                output.m_246326_(RELIC_OF_REST.get());
                
                // Добавляем остальные предметы из ModItems
                for (RegistryObject<Item> item : ModItems.ITEMS.getEntries()) {
                    // Reference comparison: an entry is skipped only if it is the same
                    // RegistryObject instance as one of the two fields above, which keeps them
                    // from being listed twice.
                    if (item == SLEEP_JOURNAL || item == RELIC_OF_REST) continue;
                    output.m_246326_(item.get());
                }
            })
            .m_257652_());

    /**
     * Конструктор мода - вызывается при запуске Minecraft с модом
     */
    public SleepUtility() {
        // Taken from the loading context during construction; the deferred registers must be
        // attached to this bus now, before its registry events fire.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        LOGGER.info("Loading SleepUtility mod...");
        
        // Регистрируем все предметы и вкладки
        ITEMS.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);
        
        // Регистрируем эффекты и звуки
        ModEffects.EFFECTS.register(modEventBus);
        ModSounds.register(modEventBus);
        
        // Регистрируем сущности
        ModEntities.ENTITIES.register(modEventBus);
        
        // Регистрируем сетевые сообщения
        ModMessages.register();
        
        // Регистрируем остальные предметы
        ModItems.register();

        // Logged only once every call above has returned without throwing.
        LOGGER.info("SleepUtility mod loaded successfully!");
    }
}
