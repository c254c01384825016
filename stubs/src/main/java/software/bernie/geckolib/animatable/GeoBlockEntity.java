// Stand-in for GeckoLib (not available here): an animated block entity.
package software.bernie.geckolib.animatable;

import net.minecraft.world.level.block.entity.BlockEntity;
import software.bernie.geckolib.animation.AnimatableManager;

public interface GeoBlockEntity extends GeoAnimatable {
}
