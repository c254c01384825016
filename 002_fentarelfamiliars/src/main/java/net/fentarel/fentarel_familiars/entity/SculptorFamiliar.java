/*
 * Contract for familiars that can play a named sculpt cast animation.
 */
package net.fentarel.fentarel_familiars.entity;

public interface SculptorFamiliar {
    String SCULPT_CONTROLLER="sculpt_controller";
    String SCULPT_ANIMATION="long_cast";

    public void playSculptCast();
}
