// Stand-in for Minecraft's BlockTags: only the leaves tag.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class BlockTags {
    public static final TagKey<BlockState> f_13035_ = new TagKey<>(new ResourceLocation("minecraft", "leaves"));
}
