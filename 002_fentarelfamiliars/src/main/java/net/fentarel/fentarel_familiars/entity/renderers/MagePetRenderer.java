/*
 * Renders the mage familiar with the Iron's Spellbooks humanoid renderer. It stacks a clothes
 * layer, a glowing eyes layer, a held-item cosmetic and GeckoLib's auto-glow layer onto the base
 * model, then draws any synced spell effects. All layers are registered in the constructor, in the
 * order they are added. The render type depends only on whether the entity is invisible at that
 * moment.
 */
package net.fentarel.fentarel_familiars.entity.renderers;

import com.mojang.blaze3d.vertex.PoseStack;

import io.redspace.ironsspellbooks.entity.mobs.HumanoidRenderer;
import io.redspace.ironsspellbooks.player.ClientMagicData;
import io.redspace.ironsspellbooks.render.SpellRenderingHelper;

import net.fentarel.fentarel_familiars.FentarelFamiliarsMod;
import net.fentarel.fentarel_familiars.entity.MagePetEntity;
import net.fentarel.fentarel_familiars.entity.models.MagePetModel;
import net.fentarel.familiarslib.render.FamiliarColorLayer;
import net.fentarel.familiarslib.render.FamiliarCosmeticLayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class MagePetRenderer extends HumanoidRenderer<MagePetEntity> {
    public MagePetRenderer(EntityRendererProvider.Context renderManager, MagePetModel model) {
        super(renderManager, model);
        // This is the radius of the vanilla ground shadow, in blocks.
        this.shadowRadius = 0.3f;

        // Index 0 is the clothes layer and index 1 the eyes layer. Each layer pairs a normal
        // texture with a _bw one.
        this.addRenderLayer(new FamiliarColorLayer(this, 0,
                FentarelFamiliarsMod.id("textures/entity/layers/mage_pet_clothes_layer.png"),
                FentarelFamiliarsMod.id("textures/entity/layers/mage_pet_clothes_layer_bw.png")));
        this.addRenderLayer(new FamiliarColorLayer(this, 1,
                FentarelFamiliarsMod.id("textures/entity/layers/mage_pet_eyes_layer.png"),
                FentarelFamiliarsMod.id("textures/entity/layers/mage_pet_eyes_layer_bw.png")).glowing());
        // This adds one weapon placement, keyed to the name "left_weapon". It is offset by -2 on
        // the second axis, rotated 270 degrees about the first axis and scaled by 1.8, with
        // hideBone set. The offset, rotation and scale are applied together, so adjust them as a
        // set.
        this.addRenderLayer(new FamiliarCosmeticLayer(this)
                .weapon(FamiliarCosmeticLayer.Placement.on("left_weapon")
                        .offset(0, -2, 0)
                        .rotation(270.0f, 0.0f, 0.0f)
                        .scale(1.8f)
                        .hideBone()
                ));
        // GeckoLib's auto-glowing layer draws the glowmask texture it derives from the base
        // texture, as a separate emissive pass.
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }

    @Override
    public ResourceLocation getTextureLocation(MagePetEntity entity) {
        return MagePetEntity.textureResource;
    }

    @Override
    public void render(MagePetEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);

        // This must follow super.render so the spell effects overlay the model. The spell data is
        // looked up from the client-side synced store for the animatable field.
        SpellRenderingHelper.renderSpellHelper(ClientMagicData.getSyncedSpellData(animatable), animatable, poseStack, bufferSource, partialTick);
    }

    @Override
    public RenderType getRenderType(MagePetEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        // Invisible entities use itemEntityTranslucentCull so alpha can blend. Otherwise
        // entityCutout is used, which keeps hard-edged transparency.
        return animatable.isInvisible() ? RenderType.itemEntityTranslucentCull(texture) : RenderType.entityCutout(texture);
    }
}
