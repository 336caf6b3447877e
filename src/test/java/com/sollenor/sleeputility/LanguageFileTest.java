/*
 * Checks that en_us.json has a line for every translation key the mod can show. Keys come from
 * three sources: quoted literals passed to m_237115_ or m_237110_, found by scanning every Java
 * source; key families the code builds from numbers; and the mod's registered items, effects and
 * entities. The test also formats one command message to confirm that arguments are substituted.
 */
package com.sollenor.sleeputility;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

import org.junit.jupiter.api.Test;

class LanguageFileTest extends GameFixture {

    @Test
    void everyKeyTheModShowsHasALine() throws IOException {
        Map<String, String> lines = new Gson().fromJson(Files.readString(Path.of("src/main/resources/assets/sleeputility/lang/en_us.json")),
                new TypeToken<Map<String, String>>() {}.getType());
        Set<String> keys = new TreeSet<>();
        // Group 2 captures the text up to the first closing quote. A key built by concatenation
        // yields only its fixed prefix, such as the advice prefix removed below.
        Pattern translatable = Pattern.compile("m_2371(15|10)_\\(\"([^\"]+)\"");
        try (Stream<Path> files = Files.walk(Path.of("src/main/java"))) {
            for (Path file : files.filter(path -> path.toString().endsWith(".java")).toList()) {
                Matcher found = translatable.matcher(Files.readString(file));
                while (found.find()) keys.add(found.group(2));
            }
        }
        // the journal builds its advice key from a number: 0 to 2 by stage, then 3 rising with the days to 8
        keys.remove("sleeputility.journal.advice.");
        for (int number = 0; number <= 8; number++) keys.add("sleeputility.journal.advice." + number);
        // The phase and msg keys are likewise added for numbers 0 to 3.
        for (int number = 0; number <= 3; number++) {
            keys.add("sleeputility.journal.phase." + number);
            keys.add("sleeputility.journal.msg." + number);
        }
        addNames(keys, "item", Registries.f_256913_);
        addNames(keys, "effect", ForgeRegistries.MOB_EFFECTS);
        addNames(keys, "entity", ForgeRegistries.ENTITY_TYPES);

        // Comparing with an empty set makes a failure print exactly the keys that lack a line.
        assertEquals(Set.of(), keys.stream().filter(key -> !lines.containsKey(key)).collect(java.util.stream.Collectors.toSet()));
        assertEquals("Time awake set to 7 days (168000 ticks)", Language.format("sleeputility.command.set_days", 7, 168000L));
    }

    private static void addNames(Set<String> keys, String kind, ForgeRegistry<?> registry) {
        modNames(registry).forEach(name -> keys.add(kind + ".sleeputility." + name));
    }
}
