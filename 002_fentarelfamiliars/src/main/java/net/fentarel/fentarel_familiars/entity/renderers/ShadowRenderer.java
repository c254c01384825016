/*
 * Renders the shadow mob through the Iron's Spellbooks humanoid renderer. It adds only GeckoLib's
 * auto-glowing layer, with no colourable layers, and then draws its spell effects. The constructor
 * sets the shadow radius and the single layer. Each frame, super.render draws the model before the
 * spell helper runs.
 */
package net.fentarel.fentarel_familiars.entity.renderers;

import com.mojang.blaze3d.vertex.PoseStack;

import io.redspace.ironsspellbooks.entity.mobs.HumanoidRenderer;
import io.redspace.ironsspellbooks.player.ClientMagicData;
import io.redspace.ironsspellbooks.render.SpellRenderingHelper;

import net.fentarel.fentarel_familiars.entity.ShadowEntity;
import net.fentarel.fentarel_familiars.entity.SummonerPetEntity;
import net.fentarel.fentarel_familiars.entity.models.ShadowModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class ShadowRenderer extends HumanoidRenderer<ShadowEntity> {
    public ShadowRenderer(EntityRendererProvider.Context renderManager, ShadowModel model) {
        super(renderManager, model);
        this.shadowRadius = 0.3f;

        // This is the only layer here. It draws the glowmask texture that GeckoLib derives from
        // the base texture as an emissive pass.
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }

    @Override
    public ResourceLocation getTextureLocation(ShadowEntity entity) {
        return SummonerPetEntity.textureResource;
    }

    @Override
    public void render(ShadowEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);

        // Ordered after super.render so spell effects overlay the model. The spell data is keyed
        // to the animatable field.
        SpellRenderingHelper.renderSpellHelper(ClientMagicData.getSyncedSpellData(animatable), animatable, poseStack, bufferSource, partialTick);
    }

    @Override
    public RenderType getRenderType(ShadowEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        // isInvisible being true gives itemEntityTranslucentCull with blended alpha. Otherwise the
        // result is entityCutout.
        return animatable.isInvisible() ? RenderType.itemEntityTranslucentCull(texture) : RenderType.entityCutout(texture);
    }
}
