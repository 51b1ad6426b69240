// Stand-in for Minecraft's BlockState: the three blocks of the flat world.
package net.minecraft.world.level.block.state;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.FluidState;

public class BlockState {
    public static final BlockState AIR = new BlockState(false, null);
    public static final BlockState STONE = new BlockState(true, null);
    public static final BlockState LEAVES = new BlockState(true, BlockTags.f_13035_);

    private final boolean solid;
    private final TagKey<BlockState> tag;

    private BlockState(boolean solid, TagKey<BlockState> tag) {
        this.solid = solid;
        this.tag = tag;
    }

    /**
     * A block here carries at most one tag, where a Minecraft block state can be in many.
     */
    public boolean m_204336_(TagKey<BlockState> tag) {
        return tag.equals(this.tag);
    }

    public boolean m_280555_() {
        return solid;
    }

    /** None of the flat world's blocks holds a fluid. */
    public FluidState m_60819_() {
        return FluidState.EMPTY;
    }
}
