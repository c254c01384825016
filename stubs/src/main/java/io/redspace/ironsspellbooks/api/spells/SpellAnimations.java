// Stand-in for Iron's Spells 'n Spellbooks (not available here): the named cast animations.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.util.AnimationHolder;

public class SpellAnimations {
    public static final AnimationHolder ANIMATION_INSTANT_CAST = new AnimationHolder("instant_projectile", true);
    public static final AnimationHolder ANIMATION_CONTINUOUS_CAST = new AnimationHolder("continuous_thrust", false);
    public static final AnimationHolder ANIMATION_LONG_CAST = new AnimationHolder("long_cast", false);
    public static final AnimationHolder ANIMATION_LONG_CAST_FINISH = new AnimationHolder("long_cast_finish", true);
    public static final AnimationHolder SELF_CAST_ANIMATION = new AnimationHolder("self_cast", true);
    public static final AnimationHolder SELF_CAST_TWO_HANDS = new AnimationHolder("self_cast_two_hands", true);
    public static final AnimationHolder CAST_KNEELING_PRAYER = new AnimationHolder("cast_kneeling_prayer", false);
    public static final AnimationHolder CHARGE_ANIMATION = new AnimationHolder("charge_arrow", false);
    public static final AnimationHolder SLASH_ANIMATION = new AnimationHolder("overhead_slash", true);
}
