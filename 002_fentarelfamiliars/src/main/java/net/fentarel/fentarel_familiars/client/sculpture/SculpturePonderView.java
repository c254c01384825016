package net.fentarel.fentarel_familiars.client.sculpture;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.fentarel.familiarslib.item.camera.FamiliarPhoto;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Renders one sculpture standing on a checkered pedestal of blocks into a square GUI
 * rectangle. The view can be turned by dragging.
 */
public class SculpturePonderView {

    /** The pedestal is PLATE × PLATE blocks; the statue stands on its centre. */
    private static final int PLATE = 5;

    /** Degrees the view is tilted downward from straight-on. */
    private static final float TILT = 30F;

    /** Degrees of yaw per pixel dragged. */
    private static final float DRAG_SPEED = 0.8F;

    private static final BlockState LIGHT_TILE = Blocks.WHITE_CONCRETE.defaultBlockState();
    private static final BlockState DARK_TILE = Blocks.GRAY_CONCRETE.defaultBlockState();

    /**
     * Starts turned so the pedestal is seen at an angle. The value is never wrapped, which
     * rotationDegrees tolerates.
     */
    private float yaw = 35F;

    /** Drag horizontally to turn the pedestal. */
    public void drag(double deltaX) {
        // For example, a 100-pixel drag turns the view 80 degrees.
        yaw += (float) deltaX * DRAG_SPEED;
    }

    /**
     * Draws the pedestal and the statue into (x, y, size, size), scissored to that
     * rectangle.
     */
    public void render(GuiGraphics g, int x, int y, int size, @Nullable FamiliarPhoto photo,
                       float scale, int woodColor, float partialTick) {
        g.enableScissor(x, y, x + size, y + size);

        PoseStack pose = g.pose();
        pose.pushPose();

        // Block units fitted to the rectangle; Y is flipped because GUI coordinates point down.
        float pixelsPerBlock = size / (PLATE + 3.5F);
        // With size 170 there are 170/8.5 = 20 pixels per block, leaving 3.5 blocks of margin
        // around the plate. The 0.6-block offset lowers the scene within the rectangle.
        pose.translate(x + size / 2F, y + size / 2F + pixelsPerBlock * 0.6F, 150);
        pose.scale(pixelsPerBlock, -pixelsPerBlock, pixelsPerBlock);
        pose.mulPose(Axis.XP.rotationDegrees(TILT));
        pose.mulPose(Axis.YP.rotationDegrees(yaw));
        // Puts the plate's top-centre at the rotation pivot, so tilt and yaw turn the scene about
        // the statue's feet.
        pose.translate(-PLATE / 2F, -1, -PLATE / 2F);

        Lighting.setupFor3DItems();
        MultiBufferSource.BufferSource buffers = g.bufferSource();

        renderPlate(pose, buffers);
        if (photo != null) {
            pose.pushPose();
            // Top-centre of the plate, where the statue stands.
            pose.translate(PLATE / 2F, 1, PLATE / 2F);
            SculptureRenderHelper.render(photo, woodColor, 0F, scale, 0F, partialTick,
                    pose, buffers, LightTexture.FULL_BRIGHT);
            pose.popPose();
        }

        // Buffered geometry must be drawn here, while the scissor is still on, or it would draw
        // unclipped.
        g.flush();
        pose.popPose();
        g.disableScissor();
    }

    private static void renderPlate(PoseStack pose, MultiBufferSource buffers) {
        BlockRenderDispatcher blocks = Minecraft.getInstance().getBlockRenderer();
        for (int x = 0; x < PLATE; x++) {
            for (int z = 0; z < PLATE; z++) {
                pose.pushPose();
                pose.translate(x, 0, z);
                // Because PLATE is odd, both corners of the diagonal and the centre tile under the
                // statue are light.
                blocks.renderSingleBlock(((x + z) % 2 == 0) ? LIGHT_TILE : DARK_TILE,
                        pose, buffers, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
                pose.popPose();
            }
        }
    }
}
