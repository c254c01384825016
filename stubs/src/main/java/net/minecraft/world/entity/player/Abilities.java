// Stand-in for Minecraft 1.21.1 (not available here): a player's abilities (creative build, flight, invulnerability).
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable, flying, mayfly, instabuild, mayBuild = true;
    private float flyingSpeed = 0.05f, walkingSpeed = 0.1f;
    public float getFlyingSpeed() { return flyingSpeed; }
    public void setFlyingSpeed(float s) { flyingSpeed = s; }
    public float getWalkingSpeed() { return walkingSpeed; }
    public void setWalkingSpeed(float s) { walkingSpeed = s; }
}
