/*
 * Draws a sculpture station in one pass, in a fixed order: the frame with its shown photo, the
 * druid, the illusionist, then the job's sculpture. Each worker is pinned at its anchor and turned
 * to face the sculpture base, with its current and previous position and rotations made equal. The
 * sculpture's size and wood look are worked out from the job tick count, using a timeline that
 * ends at tick 105. Positions are converted to offsets from the block corner, and light is sampled
 * just above each drawn piece.
 */
package net.fentarel.fentarel_familiars.block.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.fentarel.fentarel_familiars.client.sculpture.SculptureRenderHelper;
import net.fentarel.fentarel_familiars.client.sculpture.SculptureStationVisuals;
import net.fentarel.fentarel_familiars.item.sculpture.SculptureData;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Draws the whole station: its frame with the shown photo, the two workers, and the
 * sculpture of the current job as it grows from a sprout and turns from wood into its
 * finished look.
 */
public class SculptureStationRenderer implements BlockEntityRenderer<SculptureStationBlockEntity> {

    /** The size the sculpture has while it is still a sprout. */
    private static final float SPROUT_SIZE = 0.08F;

    private final EntityRenderDispatcher entityRenderer;

    public SculptureStationRenderer(BlockEntityRendererProvider.Context context) {
        this.entityRenderer = context.getEntityRenderer();
    }

    @Override
    public void render(SculptureStationBlockEntity blockEntity, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight, int packedOverlay) {
        Level level = blockEntity.getLevel();
        if (level == null) {
            return;
        }

        renderStation(blockEntity, level, poseStack, buffer, packedLight);
        // A role without a display familiar is simply skipped.
        renderWorker(blockEntity, SculptureStationBlockEntity.Role.DRUID, level, partialTick, poseStack, buffer);
        renderWorker(blockEntity, SculptureStationBlockEntity.Role.ILLUSIONIST, level, partialTick, poseStack, buffer);
        renderSculpture(blockEntity, level, partialTick, poseStack, buffer);
    }

    private void renderStation(SculptureStationBlockEntity blockEntity, Level level, PoseStack poseStack,
                               MultiBufferSource buffer, int blockLight) {
        // The frame is lit from the block above, while the block's own light is passed separately.
        int frameLight = LevelRenderer.getLightColor(level, blockEntity.getBlockPos().above());
        SculptureStationVisuals.render(blockEntity.getFront().getOpposite(), blockEntity.getShownPhoto(),
                poseStack, buffer, blockLight, frameLight);
    }

    private void renderWorker(SculptureStationBlockEntity blockEntity, SculptureStationBlockEntity.Role role,
                              Level level, float partialTick, PoseStack poseStack, MultiBufferSource buffer) {
        AbstractSpellCastingPet entity = blockEntity.getDisplayFamiliar(role);

        if (entity == null) {
            return;
        }

        Vec3 standPos = blockEntity.getWorkerAnchor(role);
        Vec3 toSculpture = blockEntity.getSculptureBase().subtract(standPos);
        // This converts the direction to the sculpture into Minecraft yaw, where 0 faces +Z. A
        // sculpture due +X of the worker gives atan2(0, 1) = 0, so the yaw is -90.
        float yaw = (float) (Mth.atan2(toSculpture.z, toSculpture.x) * Mth.RAD_TO_DEG) - 90.0F;

        // Position and every rotation, current and previous, are pinned so the worker
        // faces the sculpture without any interpolation.
        entity.setPos(standPos);
        entity.xo = entity.xOld = standPos.x;
        entity.yo = entity.yOld = standPos.y;
        entity.zo = entity.zOld = standPos.z;
        entity.setYRot(yaw);
        entity.yRotO = yaw;
        entity.yBodyRotO = yaw;
        entity.yBodyRot = yaw;
        entity.yHeadRotO = yaw;
        entity.yHeadRot = yaw;

        Vec3 local = standPos.subtract(Vec3.atLowerCornerOf(blockEntity.getBlockPos()));
        // Light is taken from the block above the worker's feet.
        int light = LevelRenderer.getLightColor(level, BlockPos.containing(standPos).above());
        entityRenderer.render(entity, local.x, local.y, local.z, yaw, partialTick, poseStack, buffer, light);
    }

    private void renderSculpture(SculptureStationBlockEntity blockEntity, Level level, float partialTick,
                                 PoseStack poseStack, MultiBufferSource buffer) {
        SculptureData data = blockEntity.getJob();
        if (data == null) {
            return;
        }

        // The clamp keeps the tick from running past the end of the timeline while a partial tick
        // is added.
        float t = Math.min(blockEntity.getJobTicks() + partialTick, 105.0F);
        // The finished check uses the whole tick count, so the sculpture disappears on tick 105
        // itself, however far the frame has progressed.
        if (t < 10.0F || blockEntity.getJobTicks() >= 105) {
            // Nothing is shown before the carving starts or once the job is done.
            return;
        }

        // Grows from a sprout between ticks 10 and 50, then loses its wood look between 65 and 95.
        float scale = t < 50.0F
                ? data.scale() * Mth.lerp(smooth((t - 10.0F) / 40.0F), SPROUT_SIZE, 1.0F)
                : data.scale();
        // The wood amount is 1 up to tick 65 and 0 from tick 95. Example: at tick 80 it is 1 -
        // 15/30 = 0.5. The placed sculpture renderer passes 0 for its finished look.
        float wood = 1.0F - Mth.clamp((t - 65.0F) / 30.0F, 0.0F, 1.0F);

        Vec3 position = blockEntity.getSculptureBase();
        float yaw = blockEntity.getSculptureYaw();
        Vec3 local = position.subtract(Vec3.atLowerCornerOf(blockEntity.getBlockPos()));
        int light = LevelRenderer.getLightColor(level, BlockPos.containing(position).above());

        poseStack.pushPose();
        poseStack.translate(local.x, local.y, local.z);
        SculptureRenderHelper.render(data.photo(), data.woodColor(), wood, scale, yaw, partialTick, poseStack, buffer, light);
        poseStack.popPose();
    }

    /**
     * Smoothstep: clamps to 0..1, then applies 3c² - 2c³. Both ends are flat and 0.5 maps to 0.5.
     * Example: at tick 30 the growth input is (30 - 10)/40 = 0.5, so the scale is lerp(0.5, 0.08,
     * 1) = 0.54 times the data scale.
     */
    private static float smooth(float t) {
        float c = Mth.clamp(t, 0.0F, 1.0F);
        return c * c * (3.0F - 2.0F * c);
    }

    @Override
    public boolean shouldRenderOffScreen(SculptureStationBlockEntity blockEntity) {
        return false;
    }

    @Override
    public AABB getRenderBoundingBox(SculptureStationBlockEntity blockEntity) {
        // Off-screen rendering is turned off, so this box alone decides culling. Four blocks each
        // way covers the workers and the grown sculpture.
        return new AABB(blockEntity.getBlockPos()).inflate(4.0D, 4.0D, 4.0D);
    }
}
