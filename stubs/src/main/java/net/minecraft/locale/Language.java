// Stand-in for Minecraft's Language: the mod's en_us.json; a key the file lacks stays as it is.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import net.minecraft.network.chat.Component;

public class Language {
    private static Map<String, String> lines;

    public static String format(String key, Object... args) {
        if (lines == null) {
            // Only this mod's file is read, whereas Minecraft also loads vanilla and every other
            // pack's strings.
            var in = Language.class.getResourceAsStream("/assets/sleeputility/lang/en_us.json");
            lines = in == null ? Map.of() : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() {}.getType());
        }
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        String pattern = lines.getOrDefault(key, key);
        try {
            return String.format(pattern, shown);
        } catch (java.util.IllegalFormatException e) {
            return pattern;
        }
    }
}
