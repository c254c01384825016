/*
 * Draws the dragon warrior familiar as a GeckoLib humanoid with tinted clothes and eyes, a held
 * weapon cosmetic, a raised position and spell effects. The constructor registers three layers
 * once. Each frame the superclass draws the model and its layers, then spell visuals are drawn on
 * top. getRenderType picks a translucent type for invisible entities.
 */
package net.fentarel.fentarel_familiars.entity.renderers;

import com.mojang.blaze3d.vertex.PoseStack;

import io.redspace.ironsspellbooks.entity.mobs.HumanoidRenderer;
import io.redspace.ironsspellbooks.player.ClientMagicData;
import io.redspace.ironsspellbooks.render.SpellRenderingHelper;

import net.fentarel.fentarel_familiars.FentarelFamiliarsMod;
import net.fentarel.fentarel_familiars.entity.DragonWarriorPetEntity;
import net.fentarel.fentarel_familiars.entity.models.DragonWarriorPetModel;
import net.fentarel.familiarslib.render.FamiliarColorLayer;
import net.fentarel.familiarslib.render.FamiliarCosmeticLayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class DragonWarriorPetRenderer extends HumanoidRenderer<DragonWarriorPetEntity>
{
    public DragonWarriorPetRenderer(EntityRendererProvider.Context renderManager, DragonWarriorPetModel model)
    {
        super(renderManager, model);
        this.shadowRadius = 0.3f;
        // Layers 0 and 1 each get a coloured texture and a _bw texture, and both are switched on
        // with glowing().
        this.addRenderLayer(new FamiliarColorLayer<>(this, 0, FentarelFamiliarsMod.id("textures/entity/layers/dragoon_clothes_layer.png"), FentarelFamiliarsMod.id("textures/entity/layers/dragoon_clothes_layer_bw.png")).glowing());
        this.addRenderLayer(new FamiliarColorLayer<>(this, 1, FentarelFamiliarsMod.id("textures/entity/layers/dragoon_eyes_layer.png"), FentarelFamiliarsMod.id("textures/entity/layers/dragoon_eyes_layer_bw.png")).glowing());
        // The weapon is attached at the left_weapon bone, shifted by (0, -2, 5), turned 270
        // degrees about X and scaled 1.8, with hideBone set on that placement.
        this.addRenderLayer(new FamiliarCosmeticLayer<DragonWarriorPetEntity,DragonWarriorPetModel>(this)
                .weapon(FamiliarCosmeticLayer.Placement.on("left_weapon").offset(0, -2, 5)
                        .rotation(270.0F, 0.0F, 0.0F).scale(1.8F).hideBone())
        );
    }

    @Override
    public ResourceLocation getTextureLocation(DragonWarriorPetEntity entity)
    {
        return DragonWarriorPetEntity.textureResource;
    }
    @Override
    public Vec3 getRenderOffset(DragonWarriorPetEntity entity, float partialTicks) {
        // The lift is added to the base offset: 0.3 blocks while on a bed and 0.5 otherwise.
        if (entity.isOnBed()) {
            return super.getRenderOffset(entity, partialTicks).add(0, 0.3, 0);
        }
        return super.getRenderOffset(entity, partialTicks).add(0, 0.5, 0);
    }
    @Override
    public void render(DragonWarriorPetEntity entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {


        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);


        // This runs after super.render, which sets the renderer's animatable field to the entity
        // being drawn, so the spell data read here belongs to that entity.
        SpellRenderingHelper.renderSpellHelper(
                ClientMagicData.getSyncedSpellData(animatable), (LivingEntity) animatable,
                poseStack, bufferSource, partialTick);
    }

    @Override
    public RenderType getRenderType(DragonWarriorPetEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        // Invisible entities get a translucent type with culling. Visible ones use cutout, which
        // draws each pixel either fully opaque or not at all.
        return animatable.isInvisible()
                ? RenderType.itemEntityTranslucentCull(texture)
                : RenderType.entityCutout(texture);
    }
}
