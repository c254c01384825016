/*
 * Draws everything a reroll station shows, each frame, from the block entity's state. A ring of
 * four orbs is tinted and charged by whether a scroll is held. The display familiar is pinned at
 * its anchor with a hover bob and posed so that one arm aims at the block entity's aim point. The
 * held scroll bobs at the work point, and a scroll in flight is placed along its ScrollFlight
 * path. All world positions are converted to offsets from the block corner, because the pose stack
 * starts there.
 */
package net.fentarel.fentarel_familiars.block.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.fentarel.fentarel_familiars.entity.ArchmagePetEntity;
import net.fentarel.fentarel_familiars.util.reroll.ScrollFlight;
import net.fentarel.fentarel_familiars.util.rituals.AutomatorOrbRenderer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Renders the reroll station's orbs, its familiar, the held scroll and any scroll in
 * flight (see {@link ScrollRerollStationBlockEntity}).
 */
public class ScrollRerollStationRenderer implements BlockEntityRenderer<ScrollRerollStationBlockEntity> {

    /** Largest sideways turn of the familiar's arm, in degrees. */
    private static final float MAX_ARM_YAW = 75.0F;

    /** Largest up or down tilt of the familiar's arm, in radians. */
    private static final float MAX_ARM_PITCH = 1.05F;

    /** Horizontal distance from the familiar over which the arm's yaw fades in. */
    private static final double YAW_FADE_DISTANCE = 0.6D;

    /**
     * Height is 20.3 pixels, above the top of the block at 16, so the orbs float over the station.
     */
    private static final double ORB_HEIGHT = 20.3D;
    private static final double ORB_RADIUS = 5.5D;

    /** Where each orb stands, in block pixels. */
    public static final Vec3[] ORB_POSITIONS = {
            AutomatorOrbRenderer.px(2.5D, ORB_HEIGHT, 8.0D),
            AutomatorOrbRenderer.px(8.0D, ORB_HEIGHT, 2.5D),
            AutomatorOrbRenderer.px(13.5D, ORB_HEIGHT, 8.0D),
            AutomatorOrbRenderer.px(8.0D, ORB_HEIGHT, 13.5D)
    };

    private final ItemRenderer itemRenderer;
    private final EntityRenderDispatcher entityRenderer;
    private final ModelPart missileBody;

    public ScrollRerollStationRenderer(BlockEntityRendererProvider.Context context) {
        this.itemRenderer = context.getItemRenderer();
        this.entityRenderer = context.getEntityRenderer();
        this.missileBody = AutomatorOrbRenderer.bakeBody(context.getModelSet());
    }

    @Override
    public void render(ScrollRerollStationBlockEntity blockEntity, float partialTicks, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight, int packedOverlay) {
        Level level = blockEntity.getLevel();
        if (level == null) {
            return;
        }
        // Wrapping the game time at 24000 keeps the float small enough to stay precise. The
        // animations jump once per wrap.
        float time = (level.getGameTime() % 24000L) + partialTicks;
        BlockPos pos = blockEntity.getBlockPos();

        // The orbs are active while a scroll is held.
        float charge = blockEntity.getHeldScroll().isEmpty() ? 0.0F : 1.0F;
        // Charge is either 0 or 1, so the orbs switch fully on or off with no fade.
        AutomatorOrbRenderer.renderOrbs(missileBody, poseStack, buffer, time, charge,
                entityRenderer.cameraOrientation(), 1.0F, ORB_POSITIONS, AutomatorOrbRenderer.BLUE_TINT);

        renderFamiliar(blockEntity, level, partialTicks, poseStack, buffer);

        ItemStack held = blockEntity.getHeldScroll();
        if (!held.isEmpty()) {
            Vec3 centre = blockEntity.getWorkPoint();
            // A gentle bob at the work point.
            Vec3 pos3 = centre.add(0.0D, Math.sin(time * 0.1D) * 0.03D, 0.0D);
            // Spins at four degrees per tick. The bob has an amplitude of 0.03 blocks and repeats
            // about every 63 ticks.
            renderItem(held, pos3, pos, time * 4.0F, 0.45F, poseStack, buffer, packedOverlay, level);
        }

        ScrollFlight flight = blockEntity.getFlight();
        if (flight != null && !flight.getStack().isEmpty()) {
            // The flight path is measured from the work point.
            Vec3 point = flight.getPosition(blockEntity.getWorkPoint(), partialTicks);
            // Progress times 360 degrees, so a progress of 0.5 has the scroll half turned.
            float spin = flight.getProgress(partialTicks) * 360.0F;
            renderItem(flight.getStack(), point, pos, spin, 0.5F, poseStack, buffer, packedOverlay, level);
        }
    }

    private void renderItem(ItemStack stack, Vec3 worldPos, BlockPos origin, float spin, float scale,
                            PoseStack poseStack, MultiBufferSource buffer, int packedOverlay, Level level) {
        poseStack.pushPose();
        // The pose stack starts at the block's lower corner, so the world position is made
        // relative to it.
        Vec3 local = worldPos.subtract(Vec3.atLowerCornerOf(origin));
        poseStack.translate(local.x, local.y, local.z);
        poseStack.mulPose(Axis.YP.rotationDegrees(spin));
        poseStack.scale(scale, scale, scale);
        // Light is sampled where the item is, not at the station, so a scroll far from the block
        // is lit by its own surroundings.
        itemRenderer.renderStatic(stack, ItemDisplayContext.FIXED,
                LevelRenderer.getLightColor(level, BlockPos.containing(worldPos)),
                packedOverlay, poseStack, buffer, level, 0);
        poseStack.popPose();
    }

    private void renderFamiliar(ScrollRerollStationBlockEntity blockEntity, Level level, float partialTicks,
                                PoseStack poseStack, MultiBufferSource buffer) {
        ArchmagePetEntity entity = blockEntity.getDisplayFamiliar();

        if (entity == null) {
            return;
        }

        BlockPos pos = blockEntity.getBlockPos();
        // Adding the partial tick to the entity's tick count keeps the bob smooth between ticks.
        float animationTicks = entity.tickCount + partialTicks;

        // A gentle hover bob.
        double hoverOffset = Math.sin(animationTicks * 0.08F) * 0.06D;
        Vec3 anchor = blockEntity.getFamiliarAnchor().add(0.0D, hoverOffset, 0.0D);

        // Current and previous positions match, so no movement is interpolated.
        entity.setPos(anchor);
        entity.xo = entity.xOld = anchor.x;
        entity.yo = entity.yOld = anchor.y;
        entity.zo = entity.zOld = anchor.z;

        // The aiming shoulder sits on the familiar's left side.
        float frameYaw = blockEntity.getBodyYaw(partialTicks);
        // The yaw is turned into a horizontal unit vector (cos, 0, sin). The shoulder is taken 78%
        // of the way up the bounding box and 45% of its width along that vector.
        float facing = frameYaw * Mth.DEG_TO_RAD;
        Vec3 front = new Vec3(Mth.cos(facing), 0.0D, Mth.sin(facing));
        Vec3 shoulder = anchor.add(0.0D, entity.getBbHeight() * 0.78F, 0.0D)
                .add(front.scale(entity.getBbWidth() * 0.45D));

        Vec3 aim = blockEntity.getAimPoint(partialTicks);

        Vec3 toTarget = aim.subtract(shoulder);
        double horizontal = Math.sqrt(toTarget.x * toTarget.x + toTarget.z * toTarget.z);
        // Example: an aim one block up and one block across gives atan2(1, 1), about 0.785, so the
        // pitch is about -0.785. The clamp stops the pitch at about ±60 degrees.
        float dartPitch = Mth.clamp((float) -Mth.atan2(toTarget.y, horizontal),
                -MAX_ARM_PITCH, MAX_ARM_PITCH);

        // Fade the arm's yaw out while the aim point is close to the familiar's centre.
        double gemX = aim.x - anchor.x;
        double gemZ = aim.z - anchor.z;
        // Example: an aim point 0.3 blocks from the anchor gives 0.5, which halves the arm's
        // sideways turn. At 0.6 blocks or more the full turn applies.
        float withGem = (float) Mth.clamp(Math.sqrt(gemX * gemX + gemZ * gemZ) / YAW_FADE_DISTANCE, 0.0D, 1.0D);

        // Subtracting 90 degrees converts the math angle into Minecraft's yaw, where 0 faces +Z. A
        // target straight along +Z gives atan2(1, 0) = 90, which becomes 0.
        float dartYaw = (float) (Mth.atan2(toTarget.z, toTarget.x) * Mth.RAD_TO_DEG) - 90.0F;
        // Wrapping keeps the turn on the short side. Example: a frame yaw of 170 and a dart yaw of
        // -170 give -340, which wraps to 20 degrees and stays under the 75-degree clamp.
        float yawOffset = Mth.clamp(Mth.wrapDegrees(dartYaw - frameYaw), -MAX_ARM_YAW, MAX_ARM_YAW) * withGem;

        // The pitch is already in radians, and only the yaw offset needs converting from degrees.
        entity.setAutomatorPose(blockEntity.getArmWeight(partialTicks), dartPitch, yawOffset * Mth.DEG_TO_RAD);

        Vec3 local = anchor.subtract(Vec3.atLowerCornerOf(pos));
        // Lit from the block above the station, where the familiar hovers.
        int light = LevelRenderer.getLightColor(level, pos.above());
        entityRenderer.render(entity, local.x, local.y, local.z, frameYaw, partialTicks, poseStack, buffer, light);
    }

    @Override
    public boolean shouldRenderOffScreen(ScrollRerollStationBlockEntity blockEntity) {
        // The orbs, the familiar and a flying scroll all extend past the block itself.
        return true;
    }

    @Override
    public AABB getRenderBoundingBox(ScrollRerollStationBlockEntity blockEntity) {
        // Grows the box by five blocks on every side, to cover the furthest parts of the scene.
        return new AABB(blockEntity.getBlockPos()).inflate(5.0D);
    }
}
