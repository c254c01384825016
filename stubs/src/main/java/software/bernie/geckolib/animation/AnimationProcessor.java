// Stand-in for GeckoLib (not available here): the bones of a model by name (none unless a model registered them).
package software.bernie.geckolib.animation;

import java.util.LinkedHashMap;
import java.util.Map;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;

public class AnimationProcessor<T extends GeoAnimatable> {
    private final Map<String, GeoBone> bones = new LinkedHashMap<>();

    public AnimationProcessor(GeoModel<T> model) {
    }

    public GeoBone getBone(String boneName) {
        return bones.get(boneName);
    }
}
