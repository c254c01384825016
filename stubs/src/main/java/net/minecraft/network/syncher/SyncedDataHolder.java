// Stand-in for Minecraft (not available here): an object (an entity) told when its synched data changes.
package net.minecraft.network.syncher;

public interface SyncedDataHolder {
}
