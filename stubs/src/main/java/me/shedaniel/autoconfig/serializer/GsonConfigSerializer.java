// Cloth Config replacement: keeps a config as config/<name>.json in the game folder, through Gson.
package me.shedaniel.autoconfig.serializer;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import net.minecraftforge.fml.loading.FMLPaths;

public class GsonConfigSerializer<T extends ConfigData> implements ConfigSerializer<T> {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final Config definition;
    private final Class<T> configClass;

    public GsonConfigSerializer(Config definition, Class<T> configClass) {
        this.definition = definition;
        this.configClass = configClass;
    }

    private Path file() {
        return FMLPaths.CONFIGDIR.get().resolve(definition.name() + ".json");
    }

    @Override
    public void serialize(T config) throws Exception {
        Files.createDirectories(file().toAbsolutePath().getParent());
        Files.writeString(file(), GSON.toJson(config));
    }

    /** The file's config; a missing file is written with the defaults first. */
    @Override
    public T deserialize() throws Exception {
        if (!Files.exists(file())) {
            T defaults = createDefault();
            serialize(defaults);
            return defaults;
        }
        try (Reader reader = Files.newBufferedReader(file())) {
            T config = GSON.fromJson(reader, configClass);
            if (config == null) {
                throw new JsonParseException(file() + " is empty");
            }
            return config;
        }
    }

    @Override
    public T createDefault() {
        try {
            // Without setAccessible only an accessible no-argument constructor works, unlike
            // AutoConfig, whose constructUnsafely also reaches private ones.
            return configClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(configClass + " has no public no-argument constructor", e);
        }
    }
}
