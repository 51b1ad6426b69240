// Stand-in for Forge's FMLLoader: the stand-in game runs the mod as a player's installed game would.
package net.minecraftforge.fml.loading;

public class FMLLoader {
    public static boolean isProduction() {
        // Forge's gives false when the game runs from a development environment.
        return true;
    }
}
