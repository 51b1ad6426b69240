// Stand-in for Minecraft's ClientLevel: a flat world of stone below the ground height, optional
// leaves on top and air above, with biomes set per height range.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;

public class ClientLevel {
    private record BiomeRange(ResourceLocation biome, int fromY, int toY) {}

    private final ResourceKey<ClientLevel> dimension;
    private final DimensionType type;
    private final ClientChunkCache chunks = new ClientChunkCache();
    private final List<BiomeRange> biomes = new ArrayList<>();
    private int ground = 64;
    private int leaves;

    /** Game side: {@code mayBeUnderground} is the dimension type's flag. */
    public ClientLevel(ResourceLocation dimension, boolean mayBeUnderground) {
        this.dimension = new ResourceKey<>(dimension);
        this.type = new DimensionType(mayBeUnderground);
    }

    /** Game side: stone fills every block below {@code y}. */
    public void setGround(int y) {
        ground = y;
    }

    /** Game side: blocks of leaves on top of the ground. */
    public void setLeaves(int count) {
        leaves = count;
    }

    /** Game side: the biome from {@code fromY} to {@code toY}; a later setting wins where ranges overlap. */
    public void setBiome(ResourceLocation biome, int fromY, int toY) {
        biomes.add(new BiomeRange(biome, fromY, toY));
    }

    public ResourceKey<ClientLevel> m_46472_() {
        return dimension;
    }

    public DimensionType m_6042_() {
        return type;
    }

    public int m_141937_() {
        return -64;
    }

    public ClientChunkCache m_7726_() {
        return chunks;
    }

    /** The first free block above the ground and its leaves. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        // The heightmap type and the column are ignored, so every column gives the same height,
        // unlike Minecraft, whose heightmaps vary by column and by type, such as whether leaves
        // count.
        return ground + leaves;
    }

    public BlockState m_8055_(BlockPos pos) {
        int y = pos.m_123342_();
        return y < m_141937_() || y >= ground + leaves ? BlockState.AIR : y < ground ? BlockState.STONE : BlockState.LEAVES;
    }

    public Holder<Biome> m_204166_(BlockPos pos) {
        for (int i = biomes.size() - 1; i >= 0; i--) {
            BiomeRange range = biomes.get(i);
            if (pos.m_123342_() >= range.fromY() && pos.m_123342_() <= range.toY()) {
                return new Holder<>(new ResourceKey<>(range.biome()));
            }
        }
        // A height outside every range gives a holder with no key, unlike Minecraft, which always
        // gives a registered biome.
        return new Holder<>(null);
    }
}
