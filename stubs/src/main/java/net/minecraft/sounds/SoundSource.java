// Stand-in for Minecraft (not available here): the sound categories (volume sliders) the code names.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS, NEUTRAL, PLAYERS, AMBIENT
}
