// Stand-in for Minecraft's DimensionType: only the flag that lets a position count as underground.
package net.minecraft.world.level.dimension;

public record DimensionType(boolean f_223549_) {}
