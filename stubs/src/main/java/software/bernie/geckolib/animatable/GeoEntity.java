// Stand-in for GeckoLib (not available here): an animated entity; triggers go to its own animation manager.
package software.bernie.geckolib.animatable;

import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.animation.AnimatableManager;

public interface GeoEntity extends GeoAnimatable {
    default void triggerAnim(String controllerName, String animName) {
        Entity entity = (Entity) this;
        AnimatableManager<GeoAnimatable> manager = getAnimatableInstanceCache().getManagerForId(entity.getId());
        manager.tryTriggerAnimation(controllerName, animName);
    }
}
