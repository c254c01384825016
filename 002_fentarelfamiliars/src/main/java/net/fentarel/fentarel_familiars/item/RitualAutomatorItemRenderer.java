package net.fentarel.fentarel_familiars.item;

import com.mojang.blaze3d.vertex.PoseStack;

import net.fentarel.fentarel_familiars.util.rituals.AutomatorOrbRenderer;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Item render for the Ritual Automator. Renders a single rotating orb cradle, lifted slightly
 * above the item origin, via {@code AutomatorOrbRenderer}.
 */
public class RitualAutomatorItemRenderer extends BlockEntityWithoutLevelRenderer {

    /** Scale of the orb cradle. */
    private static final float ITEM_ORB_SIZE = 1.8f;
    /** Small vertical lift so the orb visibly hovers. */
    private static final float ITEM_LIFT = 0.3f;

    /**
     * Baked lazily on first render and cleared on resource reload.
     */
    @Nullable
    private ModelPart missileBody;

    /**
     * Uses Minecraft.getInstance(), so this can only be constructed on the client.
     */
    public RitualAutomatorItemRenderer() {
        super(Minecraft.getInstance().getBlockEntityRenderDispatcher(), Minecraft.getInstance().getEntityModels());
    }

    @Override
    public void onResourceManagerReload(ResourceManager resourceManager) {
        // Drop the cached body so it is rebaked from the reloaded entity models on next render.
        missileBody = null;
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        if (missileBody == null) {
            missileBody = AutomatorOrbRenderer.bakeBody(Minecraft.getInstance().getEntityModels());
        }

        // Wall-clock animation time in ticks, wrapped to keep float precision.
        float time = (Util.getMillis() % 1_200_000L) / 50.0f;

        poseStack.pushPose();
        poseStack.translate(0.0F, ITEM_LIFT, 0.0F);
        // time runs from 0 to 24,000 (1,200,000 ms / 50 ms per tick), so the spin jumps back once
        // every 20 minutes.
        AutomatorOrbRenderer.renderOrbs(missileBody, poseStack, buffer, time, 0.0f,
                AutomatorOrbRenderer.viewFacingRotation(), ITEM_ORB_SIZE);
        // Popping keeps the lift from leaking into the caller's pose.
        poseStack.popPose();
    }
}
