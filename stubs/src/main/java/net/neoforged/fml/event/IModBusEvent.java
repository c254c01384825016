// Stand-in for NeoForge FML (not available here): marks an event that is posted on a mod's own event bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
