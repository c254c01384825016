/*
 * Renders the summoner familiar through the Iron's Spellbooks humanoid renderer with the largest
 * layer stack of these renderers: two colourable layers, a head-context item cosmetic, a hat layer
 * and GeckoLib's auto-glow layer. The constructor registers the layers in that order. Each frame,
 * render runs the parent pipeline, which draws them, and then the spell helper draws any synced
 * spell effects. getRenderType switches between translucent and cutout based on invisibility.
 */
package net.fentarel.fentarel_familiars.entity.renderers;

import com.mojang.blaze3d.vertex.PoseStack;

import io.redspace.ironsspellbooks.entity.mobs.HumanoidRenderer;
import io.redspace.ironsspellbooks.player.ClientMagicData;
import io.redspace.ironsspellbooks.render.SpellRenderingHelper;

import net.fentarel.fentarel_familiars.FentarelFamiliarsMod;
import net.fentarel.fentarel_familiars.entity.SummonerPetEntity;
import net.fentarel.fentarel_familiars.entity.models.SummonerPetModel;
import net.fentarel.familiarslib.render.FamiliarColorLayer;
import net.fentarel.familiarslib.render.FamiliarCosmeticLayer;
import net.fentarel.familiarslib.render.FamiliarHatLayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class SummonerPetRenderer extends HumanoidRenderer<SummonerPetEntity> {
    public SummonerPetRenderer(EntityRendererProvider.Context renderManager, SummonerPetModel model) {
        super(renderManager, model);
        this.shadowRadius = 0.3f;

        // The colour layers use index 0 for the clothes and index 1 for the glowing eyes, each
        // with a normal and a _bw texture.
        this.addRenderLayer(new FamiliarColorLayer(this, 0,
                FentarelFamiliarsMod.id("textures/entity/layers/summoner_pet_clothes_layer.png"),
                FentarelFamiliarsMod.id("textures/entity/layers/summoner_pet_clothes_layer_bw.png")));
        this.addRenderLayer(new FamiliarColorLayer(this, 1,
                FentarelFamiliarsMod.id("textures/entity/layers/summoner_pet_eyes_layer.png"),
                FentarelFamiliarsMod.id("textures/entity/layers/summoner_pet_eyes_layer_bw.png")).glowing());
        // This adds a single weapon placement keyed to "tome". It is offset by (-1.3, 12.35, 0),
        // rotated 180 degrees about the first axis and scaled by 1.3, with hideBone set.
        this.addRenderLayer(new FamiliarCosmeticLayer(this)
                .weapon(FamiliarCosmeticLayer.Placement.on("tome")
                        .offset(-1.3f, 12.35f, 0)
                        .rotation(180.0f, 0.0f, 0.0f)
                        .scale(1.3f)
                        .context(ItemDisplayContext.HEAD)
                        .hideBone()
                ));
        // The hat layer comes after the cosmetic, and the auto-glow layer on the next line is the
        // last one added.
        this.addRenderLayer(new FamiliarHatLayer<>(this));
        // GeckoLib's auto-glowing layer draws the emissive glowmask derived from the base texture.
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }

    @Override
    public ResourceLocation getTextureLocation(SummonerPetEntity entity) {
        return SummonerPetEntity.textureResource;
    }

    @Override
    public void render(SummonerPetEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);

        // This follows super.render so the spell visuals draw over the full layer stack. It uses
        // the animatable field for the synced spell data.
        SpellRenderingHelper.renderSpellHelper(ClientMagicData.getSyncedSpellData(animatable), animatable, poseStack, bufferSource, partialTick);
    }

    @Override
    public RenderType getRenderType(SummonerPetEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        // An invisible entity uses itemEntityTranslucentCull so alpha blends. A visible one uses
        // entityCutout, which discards transparent pixels.
        return animatable.isInvisible() ? RenderType.itemEntityTranslucentCull(texture) : RenderType.entityCutout(texture);
    }
}
