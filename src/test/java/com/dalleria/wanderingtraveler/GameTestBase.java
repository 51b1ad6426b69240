/*
 * Gives the game tests a shared start-up. It points FML at a fresh temporary folder, resets the
 * live settings and ClothCompat's availability flag, then boots WanderingTravelerForge in a
 * StandInGame. It also has helpers that move the player, repaint biomes, tick the game and read
 * back the last frame. Tests call start or joinWorld before any helper, because the helpers read
 * the game and client state that these create.
 */
package com.dalleria.wanderingtraveler;

import com.dalleria.wanderingtraveler.config.ClothCompat;
import com.dalleria.wanderingtraveler.config.TravelerClothConfig;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLPaths;

import org.junit.jupiter.api.io.TempDir;

import standin.StandInGame;

/** Starts the mod on the stand-in game in a fresh game folder, with the mod's live state reset. */
abstract class GameTestBase {
    @TempDir
    Path gameDir;
    StandInGame game;

    StandInGame start(Dist dist, boolean withCloth) throws Exception {
        // Set first, so the settings file resolves inside this test's own folder.
        FMLPaths.setGameDir(gameDir);
        // Applying a freshly built config puts every static setting back to its default, so no
        // value carries over from an earlier test.
        new TravelerClothConfig().apply();
        Field available = ClothCompat.class.getDeclaredField("available");
        available.setAccessible(true);
        // Clears the private static flag, so that a Cloth Config set up by an earlier start cannot
        // make a later start without Cloth look available.
        available.set(null, false);
        // Game output goes to a null stream to keep test logs quiet.
        game = StandInGame.start(WanderingTravelerForge.class.getName(), dist, withCloth, new PrintStream(OutputStream.nullOutputStream()));
        return game;
    }

    /** Starts with Cloth Config and joins the overworld. */
    void joinWorld() throws Exception {
        start(Dist.CLIENT, true);
        game.join();
    }

    ClientLevel level() {
        return Minecraft.m_91087_().f_91073_;
    }

    void moveTo(int x, int y, int z) {
        Minecraft.m_91087_().f_91074_.moveTo(new BlockPos(x, y, z));
    }

    void biome(String id) {
        // The range from Integer.MIN_VALUE to Integer.MAX_VALUE paints the biome over every
        // height, so the player's y never matters.
        level().setBiome(new ResourceLocation(id), Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    /** Ticks {@code n} times and gives the last frame. */
    List<GuiGraphics.Draw> ticks(int n) {
        for (int i = 0; i < n; i++) {
            game.tick();
        }
        return game.frame();
    }

    /** The text of the title drawn last, or null when nothing is drawn. */
    String shown(List<GuiGraphics.Draw> frame) {
        // The text draw is the last entry because a shadow, when there is one, is drawn before it.
        return frame.isEmpty() ? null : frame.get(frame.size() - 1).text();
    }
}
