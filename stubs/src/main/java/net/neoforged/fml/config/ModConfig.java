// Stand-in for NeoForge FML (not available here): one registered config of a mod.
package net.neoforged.fml.config;

public record ModConfig(Type type, IConfigSpec spec, String modId) {
    public enum Type {
        COMMON,
        CLIENT,
        SERVER,
        STARTUP
    }

    public Type getType() {
        return type;
    }

    public IConfigSpec getSpec() {
        return spec;
    }
}
