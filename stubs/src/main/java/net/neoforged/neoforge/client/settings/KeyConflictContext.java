// Stand-in for NeoForge (not available here): the standard key conflict contexts.
package net.neoforged.neoforge.client.settings;

public enum KeyConflictContext implements IKeyConflictContext {
    UNIVERSAL,
    IN_GAME
}
