// Stand-in for Minecraft's client: the one instance, its font, and the world the game side joins.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public final Font f_91062_ = new Font();
    private ClientPacketListener connection;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public ClientPacketListener m_91403_() {
        return connection;
    }

    /** Game side: joins a world over a new connection. */
    public void join(ClientLevel level, LocalPlayer player) {
        connection = new ClientPacketListener();
        f_91073_ = level;
        f_91074_ = player;
    }

    /** Game side: leaves the world; no connection, player or level remain. */
    public void leave() {
        connection = null;
        f_91073_ = null;
        f_91074_ = null;
    }
}
