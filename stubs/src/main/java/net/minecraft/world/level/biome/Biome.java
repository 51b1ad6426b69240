// Stand-in for Minecraft's Biome: biomes are told apart by their keys alone.
package net.minecraft.world.level.biome;

public class Biome {
}
