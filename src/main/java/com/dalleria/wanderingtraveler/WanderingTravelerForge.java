package com.dalleria.wanderingtraveler;

import com.dalleria.wanderingtraveler.config.ClothCompat;
import com.dalleria.wanderingtraveler.title.TitleArt;
import com.dalleria.wanderingtraveler.title.TitleRenderer;
import com.dalleria.wanderingtraveler.title.TitleTracker;

import net.minecraft.client.Minecraft;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * Forge mod entry point. Wires the reload listener, the overlay and the client tick on their buses.
 */
@Mod(Constants.MOD_ID)
public class WanderingTravelerForge {
    public WanderingTravelerForge() {
        WanderingTraveler.init();

        // The mod bus carries registration events fired once during construction. The forge bus
        // carries gameplay events fired for the life of the game.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modBus.addListener(WanderingTravelerForge::onRegisterReloadListeners);
        modBus.addListener(WanderingTravelerForge::onRegisterGuiOverlays);

        MinecraftForge.EVENT_BUS.addListener(WanderingTravelerForge::onClientTick);

        // Everything below is client-only.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            // ClothCompat.register() sets the availability flag that ClothCompat.screen() reads;
            // until it has run, screen() hands back its parent.
            ClothCompat.register();
            WanderingTravelerConfigScreenRegistrar.register();
        }
    }

    private static void onRegisterReloadListeners(RegisterClientReloadListenersEvent event) {
        // Reload the title artwork whenever resources reload.
        event.registerReloadListener((ResourceManagerReloadListener) TitleArt::reload);
    }

    private static void onRegisterGuiOverlays(RegisterGuiOverlaysEvent event) {
        // Drawn as a layer below the vanilla title text.
        event.registerBelow(VanillaGuiOverlay.TITLE_TEXT.id(), "biome_title",
                (gui, graphics, partialTick, screenWidth, screenHeight) ->
                        TitleRenderer.render(graphics, partialTick));
    }

    private static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so the tracker advances once per client tick rather than
        // twice.
        if (event.phase == TickEvent.Phase.END) {
            TitleTracker.tick(Minecraft.m_91087_());
        }
    }
}
