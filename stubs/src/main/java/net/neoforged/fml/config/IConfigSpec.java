// Stand-in for NeoForge FML (not available here): a config specification that can be loaded.
package net.neoforged.fml.config;

public interface IConfigSpec {
    /** Loads the spec: with no config file here, every value takes its default. */
    void load();
}
