package net.fentarel.fentarel_familiars.client.sculpture;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.logging.LogUtils;
import com.mojang.math.Axis;

import net.fentarel.fentarel_familiars.FentarelFamiliarsMod;
import net.fentarel.familiarslib.client.photo.PhotoDisplays;
import net.fentarel.familiarslib.client.photo.PhotoTextures;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.item.camera.FamiliarPhoto;
import net.fentarel.familiarslib.util.familiars.FamiliarCosmeticSlot;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * Renders a sculpture: a familiar drawn from a photo, overlaid with wood.
 */
public final class SculptureRenderHelper {

    private static final Logger LOGGER = LogUtils.getLogger();

    public static final ResourceLocation WOOD_TEXTURE =
            FentarelFamiliarsMod.id("textures/entity/sculpture/wood.png");

    /**
     * Every method drops its data and returns itself, so chained vertex calls keep working.
     */
    private static final VertexConsumer NO_OP = new VertexConsumer() {
        @Override public VertexConsumer addVertex(float x, float y, float z) { return this; }
        @Override public VertexConsumer setColor(int r, int g, int b, int a) { return this; }
        @Override public VertexConsumer setUv(float u, float v) { return this; }
        @Override public VertexConsumer setUv1(int u, int v) { return this; }
        @Override public VertexConsumer setUv2(int u, int v) { return this; }
        @Override public VertexConsumer setNormal(float x, float y, float z) { return this; }
    };
    // A buffer source whose consumers draw nothing.
    private static final MultiBufferSource DISCARD = renderType -> NO_OP;

    private SculptureRenderHelper() {}

    /** The familiar a photo carries, or null if none can be built. */
    @Nullable
    public static AbstractSpellCastingPet displayFor(FamiliarPhoto photo) {
        return PhotoDisplays.displayFor(photo);
    }

    /**
     * {@code woodAmount} runs from 0 (no wood) to 1 (all wood). In between, the wood is
     * drawn translucent over the familiar with that amount as its alpha; at full wood the
     * familiar itself is discarded and only the opaque wood is drawn.
     */
    public static void render(FamiliarPhoto photo, int woodColor, float woodAmount, float scale, float yaw, float partialTick,
                              PoseStack poseStack, MultiBufferSource buffer, int light) {
        // Bail out before touching the matrix stack.
        AbstractSpellCastingPet familiar = displayFor(photo);
        if (familiar == null) return;

        EntityRenderDispatcher dispatcher = Minecraft.getInstance().getEntityRenderDispatcher();
        // Measurements from the photo place the model; without them it is drawn at its origin.
        PhotoTextures.PhotoTexture measures = PhotoTextures.get(photo);
        // Empty measurements are treated like missing ones, so the model is drawn at its origin.
        boolean measured = measures != null && !measures.isEmpty();
        float bottom = measured ? measures.drawnBottom() : 0F;
        float centerX = measured ? measures.centerX() : 0F;
        float centerZ = measured ? measures.centerZ() : 0F;

        // Fixed heading; rotation is applied through the pose instead.
        familiar.setYRot(0F);
        familiar.yRotO = 0F;
        familiar.yBodyRotO = 0F;
        familiar.yBodyRot = 0F;
        familiar.yHeadRotO = 0F;
        familiar.yHeadRot = 0F;
        familiar.setXRot(0F);
        familiar.xRotO = 0F;

        // At full wood the hat cosmetic is removed for the render and restored afterwards.
        boolean bareWood = woodAmount >= 0.999F;
        // This stays EMPTY unless at full wood with a hat, and both setCosmetic calls are skipped
        // when it is EMPTY.
        ItemStack hiddenHat = bareWood ? familiar.getCosmetic(FamiliarCosmeticSlot.HAT) : ItemStack.EMPTY;

        // Remembered so the stack can be restored even if the render throws part-way through.
        PoseStack.Pose entryPose = poseStack.last();
        poseStack.pushPose();
        poseStack.mulPose(Axis.YP.rotationDegrees(-yaw));
        poseStack.scale(scale, scale, scale);
        // Centre the drawn model and put its bottom on the ground.
        poseStack.translate(-centerX, -bottom, -centerZ);
        // Applied after scaling and centring, so the anchor works in the familiar's own scaled
        // space.
        PhotoDisplays.applyAnchor(poseStack, familiar);

        // Stops the dispatcher drawing a ground shadow. The finally block always sets this back to
        // true, not to whatever it was before.
        dispatcher.setRenderShadow(false);
        try {
            if (!hiddenHat.isEmpty()) familiar.setCosmetic(FamiliarCosmeticSlot.HAT, ItemStack.EMPTY);

            // The familiar itself; discarded at full wood.
            dispatcher.render(familiar, 0, 0, 0, 0F, partialTick, poseStack,
                    bareWood ? DISCARD : buffer, light);

            // The wood: the same model redrawn with the wood texture and colour.
            if (woodAmount > 0.001F) {
                // Uses the same threshold as bareWood, so the wood is opaque exactly when the
                // familiar is discarded.
                boolean opaque = woodAmount >= 0.999F;
                // For example, 0.5 gives round(127.5) = 128. Amounts at or below 0.001 never get
                // here.
                int alpha = Math.round(Math.min(woodAmount, 1F) * 255F);
                RenderType woodType = opaque
                        ? RenderType.entityCutoutNoCull(WOOD_TEXTURE)
                        : RenderType.entityTranslucent(WOOD_TEXTURE);
                poseStack.pushPose();
                // Slightly enlarged so the translucent layer does not z-fight the familiar.
                if (!opaque) poseStack.scale(1.002F, 1.002F, 1.002F);
                dispatcher.render(familiar, 0, 0, 0, 0F, partialTick, poseStack,
                        new WoodBuffers(buffer, woodType, woodColor, alpha), light);
                poseStack.popPose();
            }
        } catch (Exception e) {
            // Exceptions are logged only at debug level, so a failed sculpture just goes missing
            // from the scene.
            LOGGER.debug("Sculpture render failed for {}", familiar, e);
        } finally {
            if (!hiddenHat.isEmpty()) familiar.setCosmetic(FamiliarCosmeticSlot.HAT, hiddenHat);
            dispatcher.setRenderShadow(true);
            // Pops back to the caller's entry. Vanilla clear() is true at the last entry, so the
            // base pose is never popped even if entryPose is gone.
            while (poseStack.last() != entryPose && !poseStack.clear()) {
                poseStack.popPose();
            }
        }
    }

    /**
     * Redirects every entity-format buffer to the wood render type with the wood's colour;
     * buffers in any other format are discarded.
     */
    private record WoodBuffers(MultiBufferSource delegate, RenderType wood, int rgb, int alpha) implements MultiBufferSource {
        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            // Only entity-format geometry can be redrawn as wood; layers in other formats draw
            // nothing.
            if (renderType.format() != DefaultVertexFormat.NEW_ENTITY) return NO_OP;

            // Unpacks 0xRRGGBB and ignores the top byte. For example, 0x8B5A2B gives 139, 90, 43.
            return new TintedVertices(delegate, wood,
                    rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF, alpha);
        }
    }

    /**
     * Forwards vertices to the wood buffer, replacing every colour with the wood's.
     */
    private static final class TintedVertices implements VertexConsumer {
        private final MultiBufferSource source;
        private final RenderType wood;
        private final int red;
        private final int green;
        private final int blue;
        private final int alpha;

        private VertexConsumer current;

        TintedVertices(MultiBufferSource source, RenderType wood, int red, int green, int blue, int alpha) {
            this.source = source;
            this.wood = wood;
            this.red = red;
            this.green = green;
            this.blue = blue;
            this.alpha = alpha;
        }

        @Override
        public VertexConsumer addVertex(float x, float y, float z) {
            // The buffer is fetched on each vertex. addVertex must come before the other setters,
            // which use current.
            current = source.getBuffer(wood);
            current.addVertex(x, y, z);
            return this;
        }

        @Override
        public VertexConsumer setColor(int r, int g, int b, int a) {
            // The incoming colour is ignored. The model's UVs are kept, so the wood texture
            // follows the familiar's own mapping.
            current.setColor(red, green, blue, alpha);
            return this;
        }

        @Override
        public VertexConsumer setUv(float u, float v) {
            current.setUv(u, v);
            return this;
        }

        @Override
        public VertexConsumer setUv1(int u, int v) {
            current.setUv1(u, v);
            return this;
        }

        @Override
        public VertexConsumer setUv2(int u, int v) {
            current.setUv2(u, v);
            return this;
        }

        @Override
        public VertexConsumer setNormal(float x, float y, float z) {
            current.setNormal(x, y, z);
            return this;
        }
    }
}
