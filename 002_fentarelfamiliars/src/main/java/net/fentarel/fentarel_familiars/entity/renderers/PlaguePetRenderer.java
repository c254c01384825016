/*
 * Renders the plague familiar through the Iron's Spellbooks humanoid renderer, adding two glowing
 * colourable layers over the base model and then its spell effects. The layers are set up once in
 * the constructor, and render draws the parent model before the spell helper. The render type
 * switches to translucent only while the entity is invisible.
 */
package net.fentarel.fentarel_familiars.entity.renderers;

import com.mojang.blaze3d.vertex.PoseStack;

import io.redspace.ironsspellbooks.entity.mobs.HumanoidRenderer;
import io.redspace.ironsspellbooks.player.ClientMagicData;
import io.redspace.ironsspellbooks.render.SpellRenderingHelper;

import net.fentarel.fentarel_familiars.FentarelFamiliarsMod;
import net.fentarel.fentarel_familiars.entity.PlaguePetEntity;
import net.fentarel.fentarel_familiars.entity.models.PlaguePetModel;
import net.fentarel.familiarslib.render.FamiliarColorLayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public class PlaguePetRenderer extends HumanoidRenderer<PlaguePetEntity> {
    public PlaguePetRenderer(EntityRendererProvider.Context renderManager, PlaguePetModel model) {
        super(renderManager, model);
        // This sets the vanilla shadow radius to 0.3 blocks.
        this.shadowRadius = 0.3f;

        // No layer uses index 0 in this renderer. The colour layers start at index 1 for the eyes
        // and use 2 for the lantern. Both are glowing and each has a _bw pair.
        this.addRenderLayer(new FamiliarColorLayer(this, 1,
                FentarelFamiliarsMod.id("textures/entity/layers/plague_pet_eyes_layer.png"),
                FentarelFamiliarsMod.id("textures/entity/layers/plague_pet_eyes_layer_bw.png")).glowing());
        this.addRenderLayer(new FamiliarColorLayer(this, 2,
                FentarelFamiliarsMod.id("textures/entity/layers/plague_pet_lantern_layer.png"),
                FentarelFamiliarsMod.id("textures/entity/layers/plague_pet_lantern_layer_bw.png")).glowing());
    }

    @Override
    public ResourceLocation getTextureLocation(PlaguePetEntity entity) {
        // This returns a single static texture, so every plague familiar shares the same base
        // skin.
        return PlaguePetEntity.textureResource;
    }

    @Override
    public void render(PlaguePetEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);

        // Spell effects come after super.render so they draw over the model. They use the synced
        // spell data for the animatable field.
        SpellRenderingHelper.renderSpellHelper(ClientMagicData.getSyncedSpellData(animatable), animatable, poseStack, bufferSource, partialTick);
    }

    @Override
    public RenderType getRenderType(PlaguePetEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        // An invisible entity renders with itemEntityTranslucentCull, which blends alpha. Any
        // other entity uses entityCutout, which drops transparent pixels.
        return animatable.isInvisible() ? RenderType.itemEntityTranslucentCull(texture) : RenderType.entityCutout(texture);
    }
}
