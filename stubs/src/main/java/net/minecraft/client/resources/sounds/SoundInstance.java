// Stand-in for Minecraft (not available here): a sound to play (the stand-in sound manager plays nothing).
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
}
