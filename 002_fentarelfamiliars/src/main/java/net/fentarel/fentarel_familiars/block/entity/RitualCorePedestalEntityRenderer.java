/*
 * Draws the core's held item floating above the pedestal, turning about the vertical axis, with
 * swords and digging tools tilted, scaled to 0.65 and lit by the pedestal's own block light.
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
import net.minecraft.world.entity.player.Player;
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
     * Offset from the block origin: centred on the block horizontally, two blocks up.
     */
    private static final Vec3 ITEM_POS = new Vec3(0.5, 2.0, 0.5);

    @Override
    public void render(RitualCorePedestalEntity statue, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        ItemStack heldItem = statue.getHeldItem();

        if (!heldItem.isEmpty()) {
            Player player = Minecraft.getInstance().player;
            // The angle comes from the local player's tick count, so every pedestal turns in
            // phase; at 2 degrees per tick a full turn takes 180 ticks.
            float rotation = (player.tickCount + partialTick) * 2;

            renderItem(heldItem, ITEM_POS, rotation, statue, partialTick, poseStack, bufferSource, packedLight, packedOverlay);
        }
    }

    private void renderItem(ItemStack itemStack, Vec3 offset, float yRot, RitualCorePedestalEntity statue, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        poseStack.pushPose();
        // The block position packed to a long and cut to an int gives each pedestal a fixed seed
        // for renderStatic.
        int renderId = (int) statue.getBlockPos().asLong();
        poseStack.translate(offset.x, offset.y, offset.z);

        poseStack.mulPose(Axis.YP.rotationDegrees(yRot));

        // Swords and digger tools get a 45-degree tilt about Z before scaling.
        if (itemStack.getItem() instanceof SwordItem || itemStack.getItem() instanceof DiggerItem) {
            poseStack.mulPose(Axis.ZP.rotationDegrees(-45f));
        }

        poseStack.scale(0.65f, 0.65f, 0.65f);

        // Light is sampled at the pedestal's position instead of using packedLight.
        itemRenderer.renderStatic(itemStack, ItemDisplayContext.FIXED, LevelRenderer.getLightColor(statue.getLevel(), statue.getBlockPos()), packedOverlay, poseStack, bufferSource, statue.getLevel(), renderId);

        poseStack.popPose();
    }
}
