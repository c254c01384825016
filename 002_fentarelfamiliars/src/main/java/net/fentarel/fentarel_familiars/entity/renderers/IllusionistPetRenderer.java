/*
 * Draws the illusionist familiar through the Iron's Spellbooks humanoid renderer, adding
 * colourable texture layers over the base model and then drawing the effects of whatever spell the
 * mob is casting. The constructor builds the layer list once, and every frame reuses it. Each
 * render runs the parent pipeline, which asks getRenderType for a render type, and then passes the
 * same pose stack and buffers to SpellRenderingHelper. An invisible familiar is drawn with a
 * translucent render type instead of a cutout one.
 */
package net.fentarel.fentarel_familiars.entity.renderers;

import com.mojang.blaze3d.vertex.PoseStack;

import io.redspace.ironsspellbooks.entity.mobs.HumanoidRenderer;
import io.redspace.ironsspellbooks.player.ClientMagicData;
import io.redspace.ironsspellbooks.render.SpellRenderingHelper;

import net.fentarel.fentarel_familiars.FentarelFamiliarsMod;
import net.fentarel.fentarel_familiars.entity.IllusionistPetEntity;
import net.fentarel.fentarel_familiars.entity.models.IllusionistPetModel;
import net.fentarel.familiarslib.render.FamiliarColorLayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class IllusionistPetRenderer extends HumanoidRenderer<IllusionistPetEntity> {
    public IllusionistPetRenderer(EntityRendererProvider.Context renderManager, IllusionistPetModel model) {
        super(renderManager, model);
        this.shadowRadius = 0.3f;

        // Each FamiliarColorLayer gets its own index (0 here, 1 below) and two textures, the
        // second being the _bw variant of the first.
        this.addRenderLayer(new FamiliarColorLayer(this, 0,
                FentarelFamiliarsMod.id("textures/entity/layers/illusionist_pet_hat_layer.png"),
                FentarelFamiliarsMod.id("textures/entity/layers/illusionist_pet_hat_layer_bw.png")));
        // Only this eyes layer has glowing() chained onto it; the hat layer above does not.
        this.addRenderLayer(new FamiliarColorLayer(this, 1,
                FentarelFamiliarsMod.id("textures/entity/layers/illusionist_pet_eyes_layer.png"),
                FentarelFamiliarsMod.id("textures/entity/layers/illusionist_pet_eyes_layer_bw.png")).glowing());
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }

    @Override
    public ResourceLocation getTextureLocation(IllusionistPetEntity entity) {
        return IllusionistPetEntity.textureResource;
    }

    @Override
    public void render(IllusionistPetEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);

        // This runs after super.render, so the spell visuals are drawn over the finished model. It
        // reads the renderer's animatable field rather than the entity parameter.
        SpellRenderingHelper.renderSpellHelper(ClientMagicData.getSyncedSpellData(animatable), animatable, poseStack, bufferSource, partialTick);
    }

    @Override
    public RenderType getRenderType(IllusionistPetEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        // For example, an invisible familiar gets itemEntityTranslucentCull, which blends alpha. A
        // visible one gets entityCutout, which discards transparent pixels instead of blending
        // them.
        return animatable.isInvisible() ? RenderType.itemEntityTranslucentCull(texture) : RenderType.entityCutout(texture);
    }
}
