// Stand-in for Minecraft 1.21.1 (not available here): local difficulty at a place and time.
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty base;
    private final float effectiveDifficulty;
    public DifficultyInstance(Difficulty base, long levelTime, long chunkInhabitedTime, float moonPhaseFactor) {
        this.base = base;
        this.effectiveDifficulty = base == Difficulty.PEACEFUL ? 0.0f : base.getId() * 0.75f + Math.min(1.0f, levelTime / 1440000.0f) * 0.25f * base.getId();
    }
    public Difficulty getDifficulty() { return base; }
}
