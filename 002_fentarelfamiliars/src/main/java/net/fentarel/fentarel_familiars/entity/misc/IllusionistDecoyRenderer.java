package net.fentarel.fentarel_familiars.entity.misc;

import io.redspace.ironsspellbooks.entity.mobs.HumanoidRenderer;

import net.fentarel.fentarel_familiars.entity.IllusionistPetEntity;
import net.fentarel.fentarel_familiars.entity.models.IllusionistPetModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;

/**
 * Draws the Illusionist's decoy as a copy of the Illusionist: the illusionist pet's geometry,
 * animations and texture. It needs only the context, so it builds its own model.
 */
public class IllusionistDecoyRenderer extends HumanoidRenderer<IllusionistDecoy> {
    public IllusionistDecoyRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new DecoyModel());
        this.shadowRadius = 0.3f;
    }

    @Override
    public ResourceLocation getTextureLocation(IllusionistDecoy entity) {
        return IllusionistPetEntity.textureResource;
    }

    /** The illusionist pet's files, for the decoy. */
    private static class DecoyModel extends DefaultedEntityGeoModel<IllusionistDecoy> {
        DecoyModel() {
            super(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "illusionist_pet"));
        }

        @Override
        public ResourceLocation getModelResource(IllusionistDecoy object) {
            return IllusionistPetModel.MODEL;
        }

        @Override
        public ResourceLocation getAnimationResource(IllusionistDecoy animatable) {
            return IllusionistPetModel.ANIMATIONS;
        }
    }
}
