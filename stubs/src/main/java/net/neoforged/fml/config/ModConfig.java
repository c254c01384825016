// Stand-in for NeoForge FML (not available here): one registered config of a mod.
package net.neoforged.fml.config;

public record ModConfig(IConfigSpec spec) {
    public enum Type {
        COMMON
    }
}
