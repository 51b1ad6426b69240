// Cloth Config replacement: marks a class that AutoConfig can hold.
package me.shedaniel.autoconfig;

/**
 * This stub declares no validatePostLoad hook, unlike AutoConfig's ConfigData, which does.
 */
public interface ConfigData {
}
