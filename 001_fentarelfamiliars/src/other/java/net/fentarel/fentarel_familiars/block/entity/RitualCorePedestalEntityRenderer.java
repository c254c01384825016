/*
 * Draws the item held by a ritual core pedestal as a spinning, scaled-down model above the block,
 * and draws nothing when the stack is empty. render works out the spin angle, and renderItem
 * stacks translate, spin, an optional tilt and scale inside one push/pop pair before calling the
 * item renderer.
 */
package net.fentarel.fentarel_familiars.block.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.phys.Vec3;

public class RitualCorePedestalEntityRenderer implements BlockEntityRenderer<RitualCorePedestalEntity> {
    ItemRenderer itemRenderer;

    public RitualCorePedestalEntityRenderer(BlockEntityRendererProvider.Context context) {
        itemRenderer = context.getItemRenderer();
    }

    /**
     * Horizontal centre of the block, two blocks above its origin corner.
     */
    private static final Vec3 ITEM_POS = new Vec3(0.5f, 2f, 0.5f);

    @Override
    public void render(RitualCorePedestalEntity statue, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        ItemStack heldItem = statue.getHeldItem();
        if (!heldItem.isEmpty()) {
            // The frame fraction is doubled along with the tick count here, so tick 45 with
            // partialTick 0.5 gives (45 + 0.5) * 2 = 91 degrees.
            float rotation = (Minecraft.getInstance().player.tickCount + partialTick) * 2;
            renderItem(heldItem, ITEM_POS, rotation, statue, partialTick, poseStack, bufferSource, packedLight, packedOverlay);
        }
    }

    private void renderItem(ItemStack itemStack, Vec3 offset, float yRot, RitualCorePedestalEntity statue, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        poseStack.pushPose();
        // Casting the packed position to int keeps its low 32 bits; the result is passed as the
        // seed argument of renderStatic.
        int renderId = (int) statue.getBlockPos().asLong();
        poseStack.translate(offset.x, offset.y, offset.z);
        poseStack.mulPose(Axis.YP.rotationDegrees(yRot));

        // Swords and digging tools roll 45 degrees about Z after the spin, so they lean diagonally
        // while still turning about the vertical.
        if(itemStack.getItem() instanceof SwordItem || itemStack.getItem() instanceof DiggerItem){
            poseStack.mulPose(Axis.ZP.rotationDegrees(-45f));
        }

        float scale = 0.65f;
        poseStack.scale(scale, scale, scale);
        // Light comes from the pedestal's own block position, not from packedLight.
        itemRenderer.renderStatic(itemStack, ItemDisplayContext.FIXED, LevelRenderer.getLightColor(statue.getLevel(), statue.getBlockPos()), packedOverlay, poseStack, bufferSource, statue.getLevel(), renderId);
        poseStack.popPose();
    }
}
