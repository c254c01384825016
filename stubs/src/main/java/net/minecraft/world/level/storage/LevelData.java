// Stand-in for Minecraft (not available here): a level's clock.
package net.minecraft.world.level.storage;

public class LevelData {
    private long gameTime, dayTime;

    public long getGameTime() { return gameTime; }
    public void setGameTime(long t) { gameTime = t; }
    public long getDayTime() { return dayTime; }
    public void setDayTime(long t) { dayTime = t; }
}
