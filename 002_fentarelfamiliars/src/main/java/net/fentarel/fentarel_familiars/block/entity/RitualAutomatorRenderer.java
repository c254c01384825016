package net.fentarel.fentarel_familiars.block.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import io.redspace.ironsspellbooks.entity.spells.portal.PortalRenderer;

import net.fentarel.fentarel_familiars.entity.ArchmagePetEntity;
import net.fentarel.fentarel_familiars.util.rituals.AutomatorOrbRenderer;
import net.fentarel.fentarel_familiars.util.rituals.FlyingItem;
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
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Renders the automator: the orbiting-missile model at the centre, a portal
 * beneath it, the familiar displayed there, and the
 * {@link net.fentarel.fentarel_familiars.util.rituals.FlyingItem}s in flight.
 */
public class RitualAutomatorRenderer implements BlockEntityRenderer<RitualAutomatorBlockEntity> {

    /** The arm's swivel limit, in degrees. */
    private static final float MAX_ARM_YAW = 75f;

    private static final PortalRenderer.PortalType PORTAL_TYPE = PortalRenderer.NORMAL;
    private static final int PORTAL_COLOR = 0xFFFFFFFF;

    private static final float PORTAL_WIDTH = 0.85f;
    private static final float PORTAL_LENGTH = 0.85f;
    /** Degrees per tick the portal spins. */
    private static final float PORTAL_SPIN_SPEED = 2f;

    private final ItemRenderer itemRenderer;
    private final EntityRenderDispatcher entityRenderer;
    private final ModelPart missileBody;

    public RitualAutomatorRenderer(BlockEntityRendererProvider.Context context) {
        this.itemRenderer = context.getItemRenderer();
        this.entityRenderer = context.getEntityRenderer();
        this.missileBody = AutomatorOrbRenderer.bakeBody(context.getModelSet());
    }

    @Override
    public void render(RitualAutomatorBlockEntity be, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int combinedLight, int combinedOverlay) {
        Level level = be.getLevel();
        if (level == null) return;

        float portal = be.getPortalProgress(partialTick);

        // Game time is reduced modulo 24000 before the float conversion, so the value stays small
        // enough for partialTick to still change it. The spin restarts every 24000 ticks.
        float spin = level.getGameTime() % 24000 + partialTick;
        // The orbs are driven by the portal's progress.
        AutomatorOrbRenderer.renderOrbs(missileBody, poseStack, buffer, spin, portal, entityRenderer.cameraOrientation(), 1f);

        renderPortal(be, partialTick, portal, poseStack, buffer);
        renderFamiliar(be, level, partialTick, poseStack, buffer);

        for (FlyingItem item : be.getFlyingItems()) {
            // Waiting items are hidden unless they are being retrieved.
            if (item.isWaiting() && !item.isRetrieving()) continue;
            renderFlyingItem(item, be.getBlockPos(), partialTick, poseStack, buffer, combinedOverlay, level);
        }
    }

    /**
     * The PortalRenderer quad laid flat and spun about the vertical axis, scaled
     * by the portal's progress.
     */
    private void renderPortal(RitualAutomatorBlockEntity be, float partialTick, float progress, PoseStack poseStack, MultiBufferSource buffer) {
        // At near-zero progress the quad would be degenerate, so nothing is drawn.
        if (progress <= 0.001f) return;
        // Smoothstep of the progress.
        float eased = progress * progress * (3f - 2f * progress);

        int age = be.getPortalAge();

        poseStack.pushPose();
        // The order matters. The spin comes before the tilt, so the quad turns about the world
        // vertical. The scale comes before the last translate, so the -1 offset is in scaled
        // units, which is -PORTAL_LENGTH/2 × eased blocks.
        poseStack.translate(0.5, 0.15, 0.5);
        poseStack.mulPose(Axis.YP.rotationDegrees((age + partialTick) * PORTAL_SPIN_SPEED));
        poseStack.mulPose(Axis.XP.rotationDegrees(-90));
        // For example, progress 0.25 gives eased ≈ 0.156 and a width of 0.85 × 0.156 ≈ 0.13
        // blocks. Progress 1 gives the full 0.85.
        poseStack.scale(PORTAL_WIDTH * eased, (PORTAL_LENGTH / 2f) * eased, 1);
        poseStack.translate(0, -1f, 0);
        PortalRenderer.renderPortal(PORTAL_TYPE, poseStack, buffer, age, partialTick, true, PORTAL_COLOR);
        poseStack.popPose();
    }

    /**
     * Renders the displayed familiar at its anchor, bobbing slightly, with its arm
     * posed toward the automator's aim point.
     */
    private void renderFamiliar(RitualAutomatorBlockEntity be, Level level, float partialTick, PoseStack poseStack, MultiBufferSource buffer) {
        ArchmagePetEntity familiar = be.getDisplayFamiliar();
        if (familiar == null) return;

        BlockPos origin = be.getBlockPos();
        float smoothTime = familiar.tickCount + partialTick;

        // A slow visual bob; previous positions are pinned so it doesn't interpolate.
        double bob = Math.sin(smoothTime * 0.08f) * 0.06;
        Vec3 anchor = be.getFamiliarAnchor().add(0, bob, 0);
        familiar.setPos(anchor);
        familiar.xo = familiar.xOld = anchor.x;
        familiar.yo = familiar.yOld = anchor.y;
        familiar.zo = familiar.zOld = anchor.z;

        float bodyYaw = be.getBodyYaw(partialTick);

        // Approximate shoulder position, offset sideways from the body's centre.
        float yaw = bodyYaw * Mth.DEG_TO_RAD;
        // With yaw 0 this is (1, 0, 0). It is always perpendicular to Minecraft's facing vector
        // (-sin, 0, cos).
        Vec3 right = new Vec3(Mth.cos(yaw), 0, Mth.sin(yaw));
        Vec3 hand = anchor
                .add(0, familiar.getBbHeight() * 0.78f, 0)
                .add(right.scale(familiar.getBbWidth() * 0.45));

        Vec3 toward = be.getAimPoint(partialTick).subtract(hand);
        double horizontal = Math.sqrt(toward.x * toward.x + toward.z * toward.z);

        // A target above the hand gives a negative pitch, in radians.
        float pitch = (float) -Mth.atan2(toward.y, horizontal);
        // Subtracting 90 turns the atan2 angle into Minecraft yaw. A target straight along +Z
        // gives atan2 = 90°, so look = 0.
        float look = (float) (Mth.atan2(toward.z, toward.x) * Mth.RAD_TO_DEG) - 90f;

        // Arm yaw relative to the body, clamped to the swivel limit.
        float sweep = Mth.clamp(Mth.wrapDegrees(look - bodyYaw), -MAX_ARM_YAW, MAX_ARM_YAW) * Mth.DEG_TO_RAD;

        // Sweep is at most ±75°, which is about ±1.31 rad. wrapDegrees turns a 340° difference
        // into -20°, so the arm never swings the long way round.
        familiar.setAutomatorPose(be.getArmWeight(partialTick), pitch, sweep);

        // Render relative to the block origin, which the pose stack is already at.
        Vec3 position = anchor.subtract(Vec3.atLowerCornerOf(origin));
        int light = LevelRenderer.getLightColor(level, origin.above());
        entityRenderer.render(familiar, position.x, position.y, position.z, bodyYaw, partialTick, poseStack, buffer, light);
    }

    private void renderFlyingItem(FlyingItem item, BlockPos originPos, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int overlay, Level level) {
        poseStack.pushPose();

        // 1. Calculate position relative to the block origin, interpolated
        Vec3 currentPos = item.getPosition(partialTick);
        Vec3 relativePos = currentPos.subtract(Vec3.atLowerCornerOf(originPos));

        // 2. Translate to render position
        poseStack.translate(relativePos.x, relativePos.y, relativePos.z);

        // 3. Spin the item
        float ticks = item.getTicksPassed(partialTick);
        // At 20° per tick, the item makes a full turn every 18 ticks.
        poseStack.mulPose(Axis.YP.rotationDegrees(ticks * 20f));

        // 4. Render
        // Scale down a bit
        poseStack.scale(0.5f, 0.5f, 0.5f);

        // Light is sampled at the block the item is in now, so it brightens or darkens along its
        // path.
        itemRenderer.renderStatic(item.getStack(), ItemDisplayContext.FIXED, LevelRenderer.getLightColor(level, BlockPos.containing(currentPos)), overlay, poseStack, buffer, level, 0);

        poseStack.popPose();
    }

    @Override
    public boolean shouldRenderOffScreen(RitualAutomatorBlockEntity be) {
        // The familiar, the orbs and the flying items reach far beyond the block, so it keeps
        // rendering when the block itself is off screen.
        return true;
    }

    /**
     * AABB(BlockPos) is 1×1×1, so inflating it gives a box of 23 × 13 × 23 blocks.
     */
    @Override
    public AABB getRenderBoundingBox(RitualAutomatorBlockEntity be) {
        // Large enough to cover the familiar, the orbs and items in flight.
        return new AABB(be.getBlockPos()).inflate(11, 6, 11);
    }
}
