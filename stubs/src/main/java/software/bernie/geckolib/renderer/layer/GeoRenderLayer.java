// Stand-in for GeckoLib (not available here): an extra render pass attached to a GeckoLib renderer; draws nothing here.
package software.bernie.geckolib.renderer.layer;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;

public abstract class GeoRenderLayer<T extends GeoAnimatable> {
    public GeoRenderLayer(GeoRenderer<T> entityRendererIn) {
    }
}
