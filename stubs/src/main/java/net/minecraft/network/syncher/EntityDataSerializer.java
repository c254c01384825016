// Stand-in for Minecraft (not available here): one kind of synched entity value.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
