package net.fentarel.fentarel_familiars.util.rituals;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import io.redspace.ironsspellbooks.IronsSpellbooks;
import io.redspace.ironsspellbooks.entity.spells.fireball.FireballRenderer;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FastColor;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * The small glowing orbs drawn around an automator.
 *
 * <p>Each orb body is the {@code body} part of Iron's Spells fireball model
 * ({@code FireballRenderer.MODEL_LAYER_LOCATION}), drawn with the
 * {@code magic_missile.png} texture through {@code energySwirl} and tinted per
 * {@link Tint}. On top of it sits a view-facing lens flare.
 *
 * <p>This is a stateless static helper; callers pass in the baked body part,
 * the view rotation and the animation clock.
 */
public final class AutomatorOrbRenderer {

    /** The orb body texture. */
    private static final ResourceLocation MISSILE_TEXTURE =
            IronsSpellbooks.id("textures/entity/magic_missile/magic_missile.png");

    /** The flare texture. */
    private static final ResourceLocation FLARE_TEXTURE =
        IronsSpellbooks.id("textures/entity/lens_flare.png");

    private AutomatorOrbRenderer() {
    }

    /**
     * Converts model-file pixel coordinates (out of 16) to block units.
     */
    public static Vec3 px(double x, double y, double z) {
        // For example, px(8, 1, 15) gives (0.5, 0.0625, 0.9375).
        return new Vec3(x / 16.0, y / 16.0, z / 16.0);
    }

    /**
     * Extracts the body part of Iron's fireball model, used as the orb body.
     *
     * @param models the baked entity models, e.g. {@code
     *               Minecraft.getInstance().getEntityModels()}
     */
    public static ModelPart bakeBody(EntityModelSet models) {
        return models.bakeLayer(FireballRenderer.MODEL_LAYER_LOCATION).getChild("body");
    }

    /**
     * The conjugate of the current model-view rotation, so a quad rotated by it
     * ends up facing the viewer. Used to billboard the flares.
     */
    public static Quaternionf viewFacingRotation() {
        return RenderSystem.getModelViewMatrix().getNormalizedRotation(new Quaternionf()).conjugate();
    }

    /**
     * How one set of orbs is coloured: the body tint as floats and the flare
     * tint as 0-255 channels.
     */
    public record Tint(float bodyR, float bodyG, float bodyB, int flareR, int flareG, int flareB) {
    }

    /** The default near-white orbs. */
    public static final Tint DEFAULT_TINT = new Tint(0.8F, 0.8F, 0.8F, 255, 180, 255);

    /** Blue orbs. */
    public static final Tint BLUE_TINT = new Tint(0.15F, 0.5F, 1.0F, 110, 180, 255);

    /**
     * Default orb spots: one pixel up, at the middle of each of the block's
     * four sides.
     */
    private static final Vec3[] ORB_POSITIONS = {
            px(1, 1, 8), px(8, 1, 1), px(15, 1, 8), px(8, 1, 15)
    };

    /** How far the orbs hover above their spots. */
    private static final double ORB_LIFT = 0.03;

    /** Base size of the orb body. */
    private static final float ORB_SCALE = 0.25F;
    /** Base size factor of the flare. */
    private static final float FLARE_SCALE = 5F / 7F;

    /**
     * One set of orbs at the default spots with the default tint.
     *
     * @param body       the orb body model part
     * @param time       the animation clock, in ticks
     * @param portal     speeds up the spin and enlarges the orbs
     * @param viewFacing the flare's billboard rotation, from {@link #viewFacingRotation()}
     * @param sizeScale  multiplies the orb size
     */
    public static void renderOrbs(ModelPart body, PoseStack poseStack, MultiBufferSource buffer,
                                  float time, float portal,
                                  Quaternionf viewFacing, float sizeScale) {
        renderOrbs(body, poseStack, buffer, time, portal, viewFacing, sizeScale,
                ORB_POSITIONS, DEFAULT_TINT);
    }

    /**
     * One orb per given position, all with the given tint.
     */
    public static void renderOrbs(ModelPart body, PoseStack poseStack, MultiBufferSource buffer,
                                  float time, float portal,
                                  Quaternionf viewFacing, float sizeScale,
                                  Vec3[] positions, Tint tint) {
        // The index sets each orb's phase and spin offset, so the order of positions matters. An
        // empty array draws nothing.
        for (int i = 0; i < positions.length; i++) {
            renderOrb(body, poseStack, buffer, positions[i], time, i, portal,
                    viewFacing, sizeScale, tint);
        }
    }

    private static void renderOrb(ModelPart body, PoseStack poseStack, MultiBufferSource buffer,
                                  Vec3 pos, float time, int index, float portal,
                                  Quaternionf viewFacing, float sizeScale, Tint tint) {
        // quarter turn per orb, so the orbs don't move in sync
        float phase = index * 1.5708F;

        // Every push below is matched by a pop, so the caller's pose is unchanged afterwards.
        poseStack.pushPose();

        // Gentle bob above the spot.
        poseStack.translate(pos.x,
                pos.y + ORB_LIFT + Mth.sin(time * 0.1F + phase) * 0.015F,
                pos.z);

        // Spin around Y, with a slower twist around X.
        poseStack.pushPose();
        // Each orb turns 4 degrees per tick at portal 0 and 14 at portal 1, and is offset by a
        // quarter turn per index. For example, at time 10, portal 0 and index 1 the angle is 40 +
        // 90 = 130 degrees.
        float spinAngle = time * (4 + 10 * portal) + index * 90;
        poseStack.mulPose(Axis.YP.rotationDegrees(spinAngle));
        // The X twist runs at 0.7 of the Y angle, so the two rotations drift out of step instead
        // of repeating together.
        poseStack.mulPose(Axis.XP.rotationDegrees(spinAngle * 0.7f));
        // For example, sizeScale 1 at portal 1 gives 0.25 * 1.2 = 0.3 blocks.
        float orbSize = ORB_SCALE * sizeScale * (1 + 0.2f * portal);
        poseStack.scale(orbSize, orbSize, orbSize);
        // With zero UV offsets the swirl texture does not scroll.
        VertexConsumer swirl = buffer.getBuffer(
                RenderType.energySwirl(MISSILE_TEXTURE, 0.0f, 0.0f));
        // Body tint, fully opaque.
        int color = FastColor.ARGB32.colorFromFloat(
                1.0f, tint.bodyR(), tint.bodyG(), tint.bodyB());
        // FULL_BRIGHT keeps the orbs equally lit whatever the surrounding light.
        body.render(poseStack, swirl, LightTexture.FULL_BRIGHT,
                OverlayTexture.NO_OVERLAY, color);
        poseStack.popPose();

        // The lens-flare glow, pulsing and spinning.
        poseStack.pushPose();
        // The sine swings the factor between 0.375 and 0.625, which gives about 0.27 to 0.45 at
        // sizeScale 1. The time is not slowed here, so the pulse repeats about every 6.3 ticks.
        float glow = (0.5f + Mth.sin(time + phase) * 0.125f) * FLARE_SCALE * sizeScale;
        // This replaces whatever rotation the caller's pose carries, so the flare faces the camera
        // however the automator is turned.
        faceViewer(poseStack, viewFacing, glow);
        // The X spin turns the quad within its own X = 0 plane at 15 degrees per tick. The quarter
        // turn about Y then turns that plane to face the viewer.
        poseStack.mulPose(Axis.YP.rotationDegrees(90));
        poseStack.mulPose(Axis.XP.rotationDegrees(time * 15));
        // The flare quad, in the tint's flare colour.
        Matrix4f matrix = poseStack.last().pose();
        VertexConsumer glowBuffer = buffer.getBuffer(RenderType.entityTranslucent(FLARE_TEXTURE));
        int r = tint.flareR();
        int g = tint.flareG();
        int b = tint.flareB();
        // Alpha is always 255 here, so any see-through parts of the flare come from the texture
        // itself.
        glowBuffer.addVertex(matrix, 0, -1, -1).setColor(r, g, b, 255).setUv(0, 1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(LightTexture.FULL_BRIGHT).setNormal(0, 1, 0);
        glowBuffer.addVertex(matrix, 0, 1, -1).setColor(r, g, b, 255).setUv(0, 0).setOverlay(OverlayTexture.NO_OVERLAY).setLight(LightTexture.FULL_BRIGHT).setNormal(0, 1, 0);
        glowBuffer.addVertex(matrix, 0, 1, 1).setColor(r, g, b, 255).setUv(1, 0).setOverlay(OverlayTexture.NO_OVERLAY).setLight(LightTexture.FULL_BRIGHT).setNormal(0, 1, 0);
        glowBuffer.addVertex(matrix, 0, -1, 1).setColor(r, g, b, 255).setUv(1, 1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(LightTexture.FULL_BRIGHT).setNormal(0, 1, 0);
        poseStack.popPose();

        poseStack.popPose();
    }

    /**
     * Replaces the current pose's rotation with the view-facing rotation,
     * keeping its translation and its average scale multiplied by
     * {@code scale}.
     */
    private static void faceViewer(PoseStack poseStack, Quaternionf viewFacing, float scale) {
        // Translation and scale must be read before identity() wipes the matrix.
        Vector3f translation = poseStack.last().pose().getTranslation(new Vector3f());
        Vector3f currentScale = poseStack.last().pose().getScale(new Vector3f());
        // Non-uniform scale collapses to one uniform factor; for example, (1, 2, 3) becomes 2.
        float averageCurrentScale = (currentScale.x + currentScale.y + currentScale.z) / 3;
        poseStack.last().pose()
                .identity()
                .translate(translation)
                .rotate(viewFacing)
                .scale(averageCurrentScale * scale);
        // The normal matrix gets only the billboard rotation and no scale.
        poseStack.last().normal()
                .identity()
                .rotate(viewFacing);
    }
}
