// Stand-in for Forge's ForgeGui: the HUD that overlays are drawn on; nothing in the mod reads it.
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {
}
