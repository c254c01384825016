/*
 * Draws the necromancer familiar on the Iron's Spellbooks humanoid renderer with three colourable
 * texture layers and a hat layer, then renders its spell effects. The constructor registers the
 * layers once; at each frame, super.render draws the model and its layers before the spell helper
 * runs. This renderer, unlike some of its siblings, adds no GeckoLib auto-glowing layer, so any
 * glow comes from the layers marked glowing.
 */
package net.fentarel.fentarel_familiars.entity.renderers;

import com.mojang.blaze3d.vertex.PoseStack;

import io.redspace.ironsspellbooks.entity.mobs.HumanoidRenderer;
import io.redspace.ironsspellbooks.player.ClientMagicData;
import io.redspace.ironsspellbooks.render.SpellRenderingHelper;

import net.fentarel.fentarel_familiars.FentarelFamiliarsMod;
import net.fentarel.fentarel_familiars.entity.NecromancerPetEntity;
import net.fentarel.fentarel_familiars.entity.models.NecromancerPetModel;
import net.fentarel.familiarslib.render.FamiliarColorLayer;
import net.fentarel.familiarslib.render.FamiliarHatLayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public class NecromancerPetRenderer extends HumanoidRenderer<NecromancerPetEntity> {
    public NecromancerPetRenderer(EntityRendererProvider.Context renderManager, NecromancerPetModel model) {
        super(renderManager, model);
        this.shadowRadius = 0.3f;

        // The indices run 0, 1, 2 across the three colour layers, and each pairs a texture with
        // its _bw counterpart.
        this.addRenderLayer(new FamiliarColorLayer(this, 0,
                FentarelFamiliarsMod.id("textures/entity/layers/necromancer_pet_clothes_layer.png"),
                FentarelFamiliarsMod.id("textures/entity/layers/necromancer_pet_clothes_layer_bw.png")));
        // Both the eyes layer and the skull-eyes layer below are marked glowing. The clothes layer
        // is not.
        this.addRenderLayer(new FamiliarColorLayer(this, 1,
                FentarelFamiliarsMod.id("textures/entity/layers/necromancer_pet_eyes_layer.png"),
                FentarelFamiliarsMod.id("textures/entity/layers/necromancer_pet_eyes_layer_bw.png")).glowing());
        this.addRenderLayer(new FamiliarColorLayer(this, 2,
                FentarelFamiliarsMod.id("textures/entity/layers/necromancer_pet_skull_eyes_layer.png"),
                FentarelFamiliarsMod.id("textures/entity/layers/necromancer_pet_skull_eyes_layer_bw.png")).glowing());
        // FamiliarHatLayer is added after the colour layers, so it is the last layer registered.
        this.addRenderLayer(new FamiliarHatLayer<>(this));
    }

    @Override
    public ResourceLocation getTextureLocation(NecromancerPetEntity entity) {
        return NecromancerPetEntity.textureResource;
    }

    @Override
    public void render(NecromancerPetEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);

        // This is called after the model is complete so the spell visuals are layered over it. The
        // call uses the animatable field and the same pose stack, buffers and partial tick.
        SpellRenderingHelper.renderSpellHelper(ClientMagicData.getSyncedSpellData(animatable), animatable, poseStack, bufferSource, partialTick);
    }

    @Override
    public RenderType getRenderType(NecromancerPetEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        // isInvisible picks the render type. True gives itemEntityTranslucentCull (blended alpha),
        // and false gives entityCutout (pixels are either drawn or discarded).
        return animatable.isInvisible() ? RenderType.itemEntityTranslucentCull(texture) : RenderType.entityCutout(texture);
    }
}
