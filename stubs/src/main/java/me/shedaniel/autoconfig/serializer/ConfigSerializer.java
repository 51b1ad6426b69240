// Cloth Config replacement: reads and writes a config.
package me.shedaniel.autoconfig.serializer;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

public interface ConfigSerializer<T extends ConfigData> {
    /**
     * Throws any Exception, unlike Cloth Config's SerializationException.
     */
    void serialize(T config) throws Exception;

    T deserialize() throws Exception;

    T createDefault();

    @FunctionalInterface
    interface Factory<T extends ConfigData> {
        ConfigSerializer<T> create(Config definition, Class<T> configClass);
    }
}
