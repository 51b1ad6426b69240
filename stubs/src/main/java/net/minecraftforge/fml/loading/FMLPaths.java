// Stand-in for Forge's FMLPaths: the config folder of the game folder, which is the working folder
// unless the game side moves it.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    private static Path gameDir = Path.of("");

    /** Game side: where the game keeps its files. */
    public static void setGameDir(Path dir) {
        gameDir = dir;
    }

    public Path get() {
        return gameDir.resolve("config");
    }
}
