package net.fentarel.fentarel_familiars.item.sculpture;

import com.mojang.blaze3d.vertex.PoseStack;

import net.fentarel.fentarel_familiars.block.SculptureStationBlock;
import net.fentarel.fentarel_familiars.client.sculpture.SculptureStationVisuals;
import net.fentarel.fentarel_familiars.registry.BlockRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Item render for the Sculpture Station: the same lectern and tilted empty frame the placed
 * station shows, drawn smaller.
 */
public class SculptureStationItemRenderer extends BlockEntityWithoutLevelRenderer {

    /**
     * Shrinks the station around (0.5, 0, 0.5) so the frame on top of it fits in the item's space.
     */
    private static final float ITEM_SCALE = 0.72f;

    /**
     * Uses Minecraft.getInstance(), so this can only be constructed on the client.
     */
    public SculptureStationItemRenderer() {
        super(Minecraft.getInstance().getBlockEntityRenderDispatcher(), Minecraft.getInstance().getEntityModels());
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        poseStack.pushPose();

        // Scale around the block's bottom center so it stays grounded.
        poseStack.translate(0.5, 0.0, 0.5);
        poseStack.scale(ITEM_SCALE, ITEM_SCALE, ITEM_SCALE);
        poseStack.translate(-0.5, 0.0, -0.5);

        // An item has no placed block, so the default state's facing is used, turned to its reader
        // the same way the block entity renderer does. There is no photo to show.
        Direction front = BlockRegistry.SCULPTURE_STATION.get().defaultBlockState().getValue(SculptureStationBlock.FACING);
        SculptureStationVisuals.render(front.getOpposite(), null, poseStack, buffer, packedLight, packedOverlay);

        poseStack.popPose();
    }
}
