// Stand-in for Minecraft's language: the en_us.json files of the loaded resources. Where several
// hold the same namespace's file, the one on top wins, as in the resource listing.
package net.minecraft.locale;

import java.io.Reader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonParser;

import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public final class Language {
    private static Map<String, String> entries;

    private Language() {}

    /** Game side: reads the language anew from the resources, as a resource reload does. */
    public static void load(ResourceManager resources) {
        Map<String, String> loaded = new HashMap<>();
        for (Resource file : resources.m_214159_("lang", id -> id.m_135815_().equals("lang/en_us.json")).values()) {
            try (Reader reader = file.m_215508_()) {
                JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                        .forEach(entry -> loaded.put(entry.getKey(), entry.getValue().getAsString()));
            } catch (Exception e) {
                System.err.println("Could not read a language file: " + e);
            }
        }
        entries = loaded;
    }

    public static String get(String key, String fallback) {
        if (entries == null) {
            load(new ResourceManager(List.of()));
        }
        return entries.getOrDefault(key, fallback);
    }
}
