/*
 * Draws the druid familiar through the shared humanoid GeckoLib renderer. Three colour layers go
 * on top, for wood, leaves and eyes; each pairs a full texture with a black-and-white one. An
 * auto-glowing layer comes last. After the model and layers are drawn, the druid's active spell is
 * drawn from the client's synced spell data. Invisible druids switch to a translucent render type.
 */
package net.fentarel.fentarel_familiars.entity.renderers;

import com.mojang.blaze3d.vertex.PoseStack;

import io.redspace.ironsspellbooks.entity.mobs.HumanoidRenderer;
import io.redspace.ironsspellbooks.player.ClientMagicData;
import io.redspace.ironsspellbooks.render.SpellRenderingHelper;

import net.fentarel.fentarel_familiars.FentarelFamiliarsMod;
import net.fentarel.fentarel_familiars.entity.DruidPetEntity;
import net.fentarel.fentarel_familiars.entity.models.DruidPetModel;
import net.fentarel.familiarslib.render.FamiliarColorLayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

/**
 * Renders the druid familiar with biome-coloured wood and leaves and glowing eyes, then any spell it is casting.
 */
public class DruidPetRenderer extends HumanoidRenderer<DruidPetEntity> {
    /**
     * The model is passed in rather than built here.
     */
    public DruidPetRenderer(EntityRendererProvider.Context renderManager, DruidPetModel model) {
        super(renderManager, model);
        this.shadowRadius = 0.3f;

        // Layers draw in the order they are added; the indices are the ones the compendium names.
        this.addRenderLayer(new FamiliarColorLayer(this, 0,
                FentarelFamiliarsMod.id("textures/entity/layers/druid_pet_wood_layer.png"),
                FentarelFamiliarsMod.id("textures/entity/layers/druid_pet_wood_layer_bw.png")));
        // Leaves sit above wood, so the leaf tint covers the wood where the textures overlap.
        this.addRenderLayer(new FamiliarColorLayer(this, 1,
                FentarelFamiliarsMod.id("textures/entity/layers/druid_pet_leaves_layer.png"),
                FentarelFamiliarsMod.id("textures/entity/layers/druid_pet_leaves_layer_bw.png")));
        // Only this third layer, the eyes, is glowing; the wood and leaf layers render normally.
        this.addRenderLayer(new FamiliarColorLayer(this, 2,
                FentarelFamiliarsMod.id("textures/entity/layers/druid_pet_eyes_layer.png"),
                FentarelFamiliarsMod.id("textures/entity/layers/druid_pet_eyes_layer_bw.png")).glowing());
        // Added after the colour layers, so any glowmask on the base texture draws over them.
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }

    @Override
    public ResourceLocation getTextureLocation(DruidPetEntity entity) {
        // One static base texture serves every druid; per-pet look comes from the layers.
        return DruidPetEntity.textureResource;
    }

    @Override
    public void render(DruidPetEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Must run first: it renders the model and all four layers and sets animatable.
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);

        // Reads animatable, which super.render sets, so it must stay after that call.
        SpellRenderingHelper.renderSpellHelper(ClientMagicData.getSyncedSpellData(animatable), animatable, poseStack, bufferSource, partialTick);
    }

    /**
     * Uses cutout for visible druids, so fully transparent pixels are dropped, not blended.
     */
    @Override
    public RenderType getRenderType(DruidPetEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        // Invisible pets get a translucent type so alpha blends.
        return animatable.isInvisible() ? RenderType.itemEntityTranslucentCull(texture) : RenderType.entityCutout(texture);
    }
}
