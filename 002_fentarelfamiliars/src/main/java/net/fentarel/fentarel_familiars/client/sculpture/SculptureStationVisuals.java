/*
 * Draws the sculpture station in block-local space: the lectern model from RetexturedLectern, then
 * a vanilla item frame and the photo set on the lectern top. The outer push holds the frame
 * placement that the photo shares, while the inner push only offsets the frame model, so the photo
 * is not moved by that offset.
 */
package net.fentarel.fentarel_familiars.client.sculpture;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.fentarel.familiarslib.client.photo.PhotoFrameRenderer;
import net.fentarel.familiarslib.item.camera.FamiliarPhoto;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LecternBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.RenderTypeHelper;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.jetbrains.annotations.Nullable;

/**
 * The sculpture station: a retextured lectern with a vanilla item frame lying tilted on
 * its top, holding the photo.
 */
public final class SculptureStationVisuals {

    private static final ModelResourceLocation FRAME_MODEL = ModelResourceLocation.vanilla("item_frame", "map=false");

    private SculptureStationVisuals() {}

    /**
     * Draws the lectern, the frame and the photo relative to the block's origin.
     */
    public static void render(Direction reader, @Nullable FamiliarPhoto photo, PoseStack poseStack,
                              MultiBufferSource buffer, int lecternLight, int frameLight) {
        BlockRenderDispatcher blocks = Minecraft.getInstance().getBlockRenderer();

        // ── The lectern ───────────────────────────────────────────────────────────
        BlockState lectern = Blocks.LECTERN.defaultBlockState().setValue(LecternBlock.FACING, reader);
        // RetexturedLectern caches by vanilla model, so calling this each frame reuses the same
        // wrapper.
        BakedModel lecternModel = RetexturedLectern.of(lectern);

        // Uses the same fixed seed of 42 that RetexturedLectern uses when it collects its quads.
        for (RenderType renderType : lecternModel.getRenderTypes(lectern, RandomSource.create(42L), ModelData.EMPTY)) {
            // Each block render type is converted to its entity equivalent so it can be drawn
            // through the given buffer source.
            blocks.getModelRenderer().renderModel(poseStack.last(),
                    buffer.getBuffer(RenderTypeHelper.getEntityRenderType(renderType, false)),
                    lectern, lecternModel, 1F, 1F, 1F, lecternLight, OverlayTexture.NO_OVERLAY, ModelData.EMPTY, renderType);
        }

        // ── The frame on top of the lectern ───────────────────────────────────────
        poseStack.pushPose();
        poseStack.translate(0.5, 1, 0.5);
        // For a reader facing north (toYRot 180) this turns by 0°; for south (toYRot 0) it turns
        // by 180°.
        poseStack.mulPose(Axis.YP.rotationDegrees(180 - reader.toYRot()));   // face the reader
        poseStack.mulPose(Axis.XP.rotationDegrees(67.5F));                   // tilt onto the lectern's slope
        poseStack.translate(0, 0, -0.01);                                    // lift it off the lectern

        poseStack.pushPose();
        // Moves the frame model so it is centred on the rotated origin; the pop below undoes this
        // before the photo is drawn.
        poseStack.translate(-0.5, -0.5, -1);                                 // centre the frame model
        BakedModel frameModel = blocks.getBlockModelShaper().getModelManager().getModel(FRAME_MODEL);
        // Drawn with no block state and with frameLight rather than the lectern's light.
        blocks.getModelRenderer().renderModel(poseStack.last(), buffer.getBuffer(Sheets.solidBlockSheet()),
                null, frameModel, 1F, 1F, 1F, frameLight, OverlayTexture.NO_OVERLAY);
        poseStack.popPose();

        // The photo, drawn on the frame's face.
        if (photo != null) {
            // Applied under the outer push only, so it adds to the frame placement and sets the
            // photo 1/16 block along -z.
            poseStack.translate(0, 0, -0.0625);
            PhotoFrameRenderer.drawPhoto(photo, poseStack, buffer, frameLight, 0.625F);
        }

        // Pops the outer push, so the stack ends as it was on entry.
        poseStack.popPose();
    }
}
