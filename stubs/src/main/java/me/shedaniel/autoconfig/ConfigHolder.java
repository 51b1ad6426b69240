// Cloth Config replacement: holds a loaded config, saves it and tells its save listeners.
package me.shedaniel.autoconfig;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import me.shedaniel.autoconfig.serializer.ConfigSerializer;
import net.minecraft.world.InteractionResult;

public class ConfigHolder<T extends ConfigData> {
    private static final Logger LOG = LoggerFactory.getLogger("AutoConfig");

    @FunctionalInterface
    public interface SaveListener<T extends ConfigData> {
        InteractionResult onSave(ConfigHolder<T> holder, T config);
    }

    private final ConfigSerializer<T> serializer;
    private final List<SaveListener<T>> saveListeners = new ArrayList<>();
    private T config;

    ConfigHolder(ConfigSerializer<T> serializer) {
        this.serializer = serializer;
        try {
            config = serializer.deserialize();
        } catch (Exception e) {
            LOG.error("Could not read the config; keeping the defaults", e);
            config = createDefault();
        }
    }

    T createDefault() {
        return serializer.createDefault();
    }

    public T getConfig() {
        return config;
    }

    public void save() {
        try {
            serializer.serialize(config);
        } catch (Exception e) {
            LOG.error("Could not write the config", e);
        }
        // This stub writes first and ignores each listener's result, whereas AutoConfig calls save
        // listeners before writing and a FAIL result stops the save.
        for (SaveListener<T> listener : saveListeners) {
            listener.onSave(this, config);
        }
    }

    public void registerSaveListener(SaveListener<T> listener) {
        saveListeners.add(listener);
    }
}
