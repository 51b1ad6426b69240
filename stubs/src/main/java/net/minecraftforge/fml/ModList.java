// Stand-in for Forge's ModList: the ids of the mods that the game side says are loaded.
package net.minecraftforge.fml;

import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private Set<String> loaded = Set.of();

    public static ModList get() {
        return INSTANCE;
    }

    /** Game side: the mod ids present in this run. */
    public void setLoaded(Set<String> ids) {
        loaded = Set.copyOf(ids);
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }
}
