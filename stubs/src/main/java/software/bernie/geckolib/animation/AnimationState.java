// Stand-in for GeckoLib (not available here): what a controller handler sees for one animation pass.
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationState<T extends GeoAnimatable> {
    protected AnimationController<T> controller;

    public AnimationController<T> getController() { return controller; }
}
