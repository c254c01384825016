// Stand-in for NeoForge (not available here): when a key mapping is active, so mappings on one key can coexist.
package net.neoforged.neoforge.client.settings;

public interface IKeyConflictContext {
}
