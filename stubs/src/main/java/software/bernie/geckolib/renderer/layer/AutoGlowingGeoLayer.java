// Stand-in for GeckoLib (not available here): the emissive "_glowmask" texture layer; draws nothing here.
package software.bernie.geckolib.renderer.layer;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;

public class AutoGlowingGeoLayer<T extends GeoAnimatable> extends GeoRenderLayer<T> {
    public AutoGlowingGeoLayer(GeoRenderer<T> renderer) {
        super(renderer);
    }

    protected RenderType getRenderType(T animatable) {
        ResourceLocation texture = getTextureResource(animatable);
        String path = texture.getPath();
        int dot = path.lastIndexOf('.');
        String glow = dot < 0 ? path + "_glowmask" : path.substring(0, dot) + "_glowmask" + path.substring(dot);
        return RenderType.eyes(ResourceLocation.fromNamespaceAndPath(texture.getNamespace(), glow));
    }
}
