package net.fentarel.fentarel_familiars.item;

import com.mojang.blaze3d.vertex.PoseStack;

import net.fentarel.fentarel_familiars.block.entity.ScrollRerollStationRenderer;
import net.fentarel.fentarel_familiars.registry.BlockRegistry;
import net.fentarel.fentarel_familiars.util.rituals.AutomatorOrbRenderer;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Item render for the Scroll Reroll Station — renders the real block model via the block
 * renderer, with the blue-tinted orb cradle at the station's orb positions.
 */
public class ScrollRerollStationItemRenderer extends BlockEntityWithoutLevelRenderer {

    /**
     * Shrinks the base block around (0.5, 0, 0.5) so it sits smaller while staying grounded.
     */
    private static final float ITEM_SCALE = 0.72f;
    /** Scale of the orb cradle. */
    private static final float ITEM_ORB_SIZE = 1.6f;

    /**
     * Baked lazily on first render and cleared on resource reload.
     */
    @Nullable
    private ModelPart missileBody;

    /**
     * Uses Minecraft.getInstance(), so this can only be constructed on the client.
     */
    public ScrollRerollStationItemRenderer() {
        super(Minecraft.getInstance().getBlockEntityRenderDispatcher(), Minecraft.getInstance().getEntityModels());
    }

    @Override
    public void onResourceManagerReload(ResourceManager resourceManager) {
        // Drop the cached body so it is rebaked from the reloaded entity models on next render.
        missileBody = null;
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        Minecraft minecraft = Minecraft.getInstance();

        if (missileBody == null) {
            missileBody = AutomatorOrbRenderer.bakeBody(minecraft.getEntityModels());
        }

        // Same 20-minute wrap as the automator item: 1,200,000 ms / 50 gives at most 24,000 ticks.
        float time = (Util.getMillis() % 1_200_000L) / 50.0f;

        poseStack.pushPose();

        // Scale around the block's bottom center so it stays grounded.
        poseStack.translate(0.5, 0.0, 0.5);
        // Corner x = 0 maps to 0.5 - 0.72 * 0.5 = 0.14, so the block spans 0.14..0.86 across and
        // 0..0.72 in height.
        poseStack.scale(ITEM_SCALE, ITEM_SCALE, ITEM_SCALE);
        poseStack.translate(-0.5, 0.0, -0.5);

        // An item has no placed block, so the default state is rendered.
        BlockState state = BlockRegistry.SCROLL_REROLL_STATION.get().defaultBlockState();
        minecraft.getBlockRenderer().renderSingleBlock(state, poseStack, buffer, packedLight, packedOverlay);

        // Orbs are drawn inside the same scaled pose, so ORB_POSITIONS are in block space and
        // shrink along with the block.
        AutomatorOrbRenderer.renderOrbs(missileBody, poseStack, buffer, time, 0.0f,
                AutomatorOrbRenderer.viewFacingRotation(), ITEM_ORB_SIZE, ScrollRerollStationRenderer.ORB_POSITIONS, AutomatorOrbRenderer.BLUE_TINT);

        // Popping undoes both translates and the scale for the caller.
        poseStack.popPose();
    }
}
