/*
 * Draws a spyglass-style scope over the HUD while the player, in first-person view, is using a
 * MonocleItem. If the player is also aiming at an AbstractSpellCastingPet, it lists that pet's
 * spell power and spell resist values near the left edge. render runs the guards, draws the scope
 * mask, then finds the aimed-at pet and draws its stats. ClientSetup registers one instance as a
 * GUI layer, so render is invoked whenever the GUI is drawn.
 */
package net.fentarel.fentarel_familiars.screen;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.fentarel.fentarel_familiars.item.MonocleItem;
import net.fentarel.fentarel_familiars.registry.ItemRegistry;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.util.consumables.FamiliarConsumableIntegration;
import net.fentarel.familiarslib.util.consumables.FamiliarConsumableSystem;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class MonocleOverlay implements LayeredDraw.Layer {
    /**
     * Vanilla spyglass scope texture in the minecraft namespace, reused as the monocle's vignette.
     */
    private static final ResourceLocation SCOPE_LOCATION = ResourceLocation.withDefaultNamespace("textures/misc/spyglass_scope.png");
    /**
     * Left margin in GUI pixels for the stat icons; the stat text starts 18 pixels further right.
     */
    private static final int X_OFFSET = 10;

    @Override
    public void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) return;

        // The mask is drawn only in first-person view, so third-person views stay unaffected even
        // while the monocle is in use.
        if (!mc.options.getCameraType().isFirstPerson()) return;

        ItemStack useItem = mc.player.getUseItem();
        // The overlay shows only while the player is actively using a MonocleItem; otherwise
        // neither the scope nor the stats are drawn.
        if (!(useItem.getItem() instanceof MonocleItem) || !mc.player.isUsingItem()) {
            return;
        }

        renderScopeEffect(guiGraphics, mc);

        // The partial tick lets the fallback raycast use the eye position and view direction
        // interpolated for this frame.
        float partialTick = deltaTracker.getGameTimeDeltaPartialTick(true);
        AbstractSpellCastingPet targetPet = getTargetedPet(mc, partialTick);

        if (targetPet != null) {
            renderPetStats(guiGraphics, targetPet, mc);
        }
    }

    private void renderScopeEffect(GuiGraphics guiGraphics, Minecraft mc) {
        RenderSystem.enableBlend();

        int screenWidth = mc.getWindow().getGuiScaledWidth();
        int screenHeight = mc.getWindow().getGuiScaledHeight();

        // One of the two ratios is always 1 and the other is at least 1, so scale reduces to the
        // shorter side. On a 480x270 GUI, minDim is 270, scale is 270 and the scope is a 270x270
        // square.
        float minDim = (float)Math.min(screenWidth, screenHeight);
        float scale = Math.min((float)screenWidth / minDim, (float)screenHeight / minDim) * minDim;
        int scaledWidth = Mth.floor(scale);
        int scaledHeight = Mth.floor(scale);

        // Centres the square; in the 480x270 example, x = 105 and y = 0.
        int x = (screenWidth - scaledWidth) / 2;
        int y = (screenHeight - scaledHeight) / 2;

        // Stretches the whole texture into the square at depth -90.
        guiGraphics.blit(SCOPE_LOCATION, x, y, -90, 0.0F, 0.0F,
                scaledWidth, scaledHeight, scaledWidth, scaledHeight);

        RenderSystem.defaultBlendFunc();

        // Four opaque black bars cover the screen around the square. A bar with zero span draws
        // nothing, as with the top and bottom bars when y is 0.
        guiGraphics.fill(RenderType.guiOverlay(), 0, 0, screenWidth, y, -16777216);
        guiGraphics.fill(RenderType.guiOverlay(), 0, y + scaledHeight, screenWidth, screenHeight, -16777216);
        guiGraphics.fill(RenderType.guiOverlay(), 0, y, x, y + scaledHeight, -16777216);
        guiGraphics.fill(RenderType.guiOverlay(), x + scaledWidth, y, screenWidth, y + scaledHeight, -16777216);

        RenderSystem.disableBlend();
    }

    private AbstractSpellCastingPet getTargetedPet(Minecraft mc, float partialTick) {
        Entity cameraEntity = mc.getCameraEntity();
        if (cameraEntity == null) return null;

        // First reuses the client's current crosshair hit, which already names the entity under
        // the cursor.
        if (mc.hitResult != null && mc.hitResult.getType() == HitResult.Type.ENTITY) {
            EntityHitResult entityHit = (EntityHitResult) mc.hitResult;
            if (entityHit.getEntity() instanceof AbstractSpellCastingPet pet) {
                return pet;
            }
        }

        // Fallback ray from the eye, 64 blocks along the view direction, so that pets farther away
        // than the crosshair pick reached can still be found.
        double distance = 64.0;
        Vec3 eyePos = cameraEntity.getEyePosition(partialTick);
        Vec3 viewVec = cameraEntity.getViewVector(partialTick);
        Vec3 endPos = eyePos.add(viewVec.x * distance, viewVec.y * distance, viewVec.z * distance);
        // The search box is the camera's bounding box swept along the 64-block ray and grown by 1
        // block, so that entities near the ray are candidates.
        AABB searchBox = cameraEntity.getBoundingBox().expandTowards(viewVec.scale(distance)).inflate(1.0);

        // The last argument is the squared maximum distance, 4096 for 64 blocks; only
        // non-spectator, pickable entities count.
        EntityHitResult hitResult = ProjectileUtil.getEntityHitResult(cameraEntity, eyePos, endPos, searchBox,
                entity -> !entity.isSpectator() && entity.isPickable(), distance * distance);

        // Only the nearest hit is used. If that hit is some other entity, no pet is returned, even
        // when a pet stands behind it.
        if (hitResult != null && hitResult.getEntity() instanceof AbstractSpellCastingPet pet) {
            return pet;
        }

        return null;
    }

    private void renderPetStats(GuiGraphics guiGraphics, AbstractSpellCastingPet familiar, Minecraft mc) {
        // Each stat row pairs a tier-1 item icon with "value/max%" text read from the pet's
        // consumable data.
        var data = FamiliarConsumableIntegration.getConsumableData(familiar);

        List<StatEntry> stats = new ArrayList<>();

        int powerVal = data.getValue(FamiliarConsumableSystem.ConsumableType.SPELL_POWER);
        int powerMax = FamiliarConsumableSystem.ConsumableType.SPELL_POWER.getMaxLimit();
        stats.add(new StatEntry(new ItemStack(ItemRegistry.MAGIC_POWER_TIER_1.get()),
                Component.literal(powerVal + "/" + powerMax + "%")));

        int resistVal = data.getValue(FamiliarConsumableSystem.ConsumableType.SPELL_RESIST);
        int resistMax = FamiliarConsumableSystem.ConsumableType.SPELL_RESIST.getMaxLimit();
        stats.add(new StatEntry(new ItemStack(ItemRegistry.MAGIC_RESIST_TIER_1.get()),
                Component.literal(resistVal + "/" + resistMax + "%")));

        int screenHeight = mc.getWindow().getGuiScaledHeight();
        // Rows are 20 pixels tall and the block is centred vertically. With a 270-high GUI, startY
        // = 135 - 20 = 115, so the rows sit at 115 and 135.
        int totalContentHeight = stats.size() * 20;
        int startY = (screenHeight / 2) - (totalContentHeight / 2);

        for (int i = 0; i < stats.size(); i++) {
            StatEntry stat = stats.get(i);
            int yPos = startY + (i * 20);

            guiGraphics.renderFakeItem(stat.icon, X_OFFSET, yPos);

            // The text starts 18 pixels right of the icon (a 16-pixel item plus a gap) and 4
            // pixels lower to sit mid-row; it is drawn white with a drop shadow.
            guiGraphics.drawString(mc.font, stat.text, X_OFFSET + 18, yPos + 4, 0xFFFFFF, true);
        }
    }

    /**
     * Holds one stat's icon and its formatted label for the row loop.
     */
    private record StatEntry(ItemStack icon, Component text) {}
}
