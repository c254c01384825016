/*
 * Draws DragonWarriorPetEntity through the HumanoidRenderer with a glow layer and a fixed texture,
 * then overlays spell effects from the synced spell data after the base render. m_7860_ changes
 * the base vector by a height that depends on isOnBed. getRenderType switches to
 * RenderType.m_110473_ for the texture whenever animatable.m_20145_() is true.
 */
package net.fentarel.fentarel_familiars.entity.renderers;

import com.mojang.blaze3d.vertex.PoseStack;

import io.redspace.ironsspellbooks.entity.mobs.HumanoidRenderer;
import io.redspace.ironsspellbooks.player.ClientMagicData;
import io.redspace.ironsspellbooks.render.SpellRenderingHelper;

import net.fentarel.fentarel_familiars.entity.DragonWarriorPetEntity;
import net.fentarel.fentarel_familiars.entity.models.DragonWarriorPetModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class DragonWarriorPetRenderer extends HumanoidRenderer<DragonWarriorPetEntity> {
    public DragonWarriorPetRenderer(EntityRendererProvider.Context renderManager, DragonWarriorPetModel model) {
        super(renderManager, model);
        this.f_114477_ = 0.3f;
        // The layer is added once in the constructor, so it takes part in every render this
        // renderer performs.
        this.addRenderLayer(new AutoGlowingGeoLayer(this));
    }

    @Override
    public ResourceLocation m_5478_(DragonWarriorPetEntity entity) {
        return DragonWarriorPetEntity.textureResource;
    }

    @Override
    public Vec3 m_7860_(DragonWarriorPetEntity entity, float partialTicks) {
        // Both branches pass only a y value to m_82520_ on the base vector: 0.3 when isOnBed() is
        // true and 0.5 otherwise, a gap of 0.2 between the two cases.
        if(entity.isOnBed()){
            return super.m_7860_(entity, partialTicks).m_82520_(0, 0.3, 0);
        }
        else{
            return super.m_7860_(entity, partialTicks).m_82520_(0, 0.5, 0);
        }
    }

    @Override
    public void render(DragonWarriorPetEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        // This runs after super.render and uses the renderer's animatable field rather than the
        // entity parameter, both for the spell data lookup and as the second argument.
        SpellRenderingHelper.renderSpellHelper(ClientMagicData.getSyncedSpellData(animatable), animatable, poseStack, bufferSource, partialTick);
    }
    @Override
    public RenderType getRenderType(DragonWarriorPetEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        return animatable.m_20145_() ? RenderType.m_110473_(texture) : super.getRenderType(animatable, texture, bufferSource, partialTick);
    }
}
