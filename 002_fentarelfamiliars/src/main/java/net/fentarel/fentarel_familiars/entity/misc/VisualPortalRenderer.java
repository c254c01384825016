package net.fentarel.fentarel_familiars.entity.misc;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

/**
 * The visual portal draws no model: VisualPortalEntity shows its frame with particles it emits on
 * the client each tick. This renderer only gives the entity type a bound renderer.
 */
public class VisualPortalRenderer extends EntityRenderer<VisualPortalEntity> {
    public VisualPortalRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.shadowRadius = 0.0F;
    }

    @Override
    public ResourceLocation getTextureLocation(VisualPortalEntity entity) {
        return TextureAtlas.LOCATION_BLOCKS;
    }
}
