// Stand-in for Minecraft (not available here): marker for widgets the narrator reads; narration does nothing here.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
