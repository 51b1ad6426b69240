/*
 * Answers IPlatformHelper's questions from Forge's mod list and the FML loader; Services finds
 * this class through ServiceLoader.
 */
package com.dalleria.wanderingtraveler.platform;

import com.dalleria.wanderingtraveler.platform.services.IPlatformHelper;

import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLLoader;

/**
 * The platform questions, answered by Forge.
 */
public class ForgePlatformHelper implements IPlatformHelper {

    @Override
    public String getPlatformName() {
        return "Forge";
    }

    @Override
    public boolean isModLoaded(String modId) {
        return ModList.get().isLoaded(modId);
    }

    @Override
    public boolean isDevelopmentEnvironment() {
        // Any run that FML does not mark as production counts as development.
        return !FMLLoader.isProduction();
    }
}
