// Stand-in for Minecraft's LocalPlayer: where the player stands and whether it glides.
package net.minecraft.client.player;

import net.minecraft.core.BlockPos;

public class LocalPlayer {
    private BlockPos position;
    private boolean gliding;

    public LocalPlayer(BlockPos position) {
        this.position = position;
    }

    /** Game side: moves the player. */
    public void moveTo(BlockPos position) {
        this.position = position;
    }

    /** Game side: starts or ends an elytra flight. */
    public void setGliding(boolean gliding) {
        this.gliding = gliding;
    }

    public BlockPos m_20183_() {
        return position;
    }

    public boolean m_21255_() {
        return gliding;
    }
}
