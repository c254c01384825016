/*
 * Renders the scorcher familiar with the Iron's Spellbooks humanoid renderer. It adds two
 * colourable layers, both glowing, and a hat layer over the model, then draws the mob's active
 * spell effects. The constructor fixes the layer order, and the render method runs the parent
 * pipeline before the spell helper. The render type is chosen per frame from the entity's
 * invisibility.
 */
package net.fentarel.fentarel_familiars.entity.renderers;

import com.mojang.blaze3d.vertex.PoseStack;

import io.redspace.ironsspellbooks.entity.mobs.HumanoidRenderer;
import io.redspace.ironsspellbooks.player.ClientMagicData;
import io.redspace.ironsspellbooks.render.SpellRenderingHelper;

import net.fentarel.fentarel_familiars.FentarelFamiliarsMod;
import net.fentarel.fentarel_familiars.entity.ScorcherPetEntity;
import net.fentarel.fentarel_familiars.entity.models.ScorcherPetModel;
import net.fentarel.familiarslib.render.FamiliarColorLayer;
import net.fentarel.familiarslib.render.FamiliarHatLayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public class ScorcherPetRenderer extends HumanoidRenderer<ScorcherPetEntity> {
    public ScorcherPetRenderer(EntityRendererProvider.Context renderManager, ScorcherPetModel model) {
        super(renderManager, model);
        this.shadowRadius = 0.3f;

        // Here even the index 0 layer is chained with glowing(), so both colour layers in this
        // renderer glow. Each one pairs a texture with its _bw version.
        this.addRenderLayer(new FamiliarColorLayer(this, 0,
                FentarelFamiliarsMod.id("textures/entity/layers/scorcher_pet_layer.png"),
                FentarelFamiliarsMod.id("textures/entity/layers/scorcher_pet_layer_bw.png")).glowing());
        this.addRenderLayer(new FamiliarColorLayer(this, 1,
                FentarelFamiliarsMod.id("textures/entity/layers/scorcher_pet_eyes_layer.png"),
                FentarelFamiliarsMod.id("textures/entity/layers/scorcher_pet_eyes_layer_bw.png")).glowing());
        // The hat layer is registered after both colour layers and is the final layer.
        this.addRenderLayer(new FamiliarHatLayer<>(this));
    }

    @Override
    public ResourceLocation getTextureLocation(ScorcherPetEntity entity) {
        return ScorcherPetEntity.textureResource;
    }

    @Override
    public void render(ScorcherPetEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);

        // This runs after the parent render so spell visuals sit over the model. It reads the
        // animatable field for the synced spell lookup.
        SpellRenderingHelper.renderSpellHelper(ClientMagicData.getSyncedSpellData(animatable), animatable, poseStack, bufferSource, partialTick);
    }

    @Override
    public RenderType getRenderType(ScorcherPetEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        // For example, when the entity is invisible, itemEntityTranslucentCull allows blended
        // transparency. When it is visible, entityCutout is used, and pixels are either kept or
        // discarded.
        return animatable.isInvisible() ? RenderType.itemEntityTranslucentCull(texture) : RenderType.entityCutout(texture);
    }
}
