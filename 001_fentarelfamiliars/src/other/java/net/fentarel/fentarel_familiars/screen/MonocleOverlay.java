/*
 * Draws a spyglass-style scope over the screen while the player is using a MonocleItem, and lists
 * spell power and spell resist for a familiar being looked at. render checks the client state and
 * the item in use, paints the scope square and its black borders, then looks for a target pet. It
 * first tries the client's existing crosshair hit and then falls back to its own 64-block ray.
 * When a pet is found, two icon-and-text rows are drawn at the left edge, centred vertically.
 * Nothing is kept between frames, so every call recomputes the target and its values.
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
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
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
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

public class MonocleOverlay implements IGuiOverlay {

    /**
     * Reuses the vanilla spyglass texture; the path has no namespace, so it resolves under
     * minecraft.
     */
    private static final ResourceLocation SCOPE_LOCATION = new ResourceLocation("textures/misc/spyglass_scope.png");
    /**
     * Left margin in pixels for the stat rows; each label starts 18 pixels further right to clear
     * the 16-pixel item icon.
     */
    private static final int X_OFFSET = 10;

    @Override
    public void render(ForgeGui gui, GuiGraphics guiGraphics, float partialTick, int screenWidth, int screenHeight) {
        Minecraft mc = Minecraft.m_91087_();

        // The player null check must come before the item lookup below, which dereferences the
        // player.
        if (mc.f_91074_ == null || mc.f_91073_ == null || !mc.f_91066_.m_92176_().m_90612_()) {
            return;
        }

        ItemStack useItem = mc.f_91074_.m_21211_();
        // The scope only shows while the item in use is a MonocleItem and the second player check
        // passes, so it vanishes as soon as either fails.
        if (!(useItem.m_41720_() instanceof MonocleItem) || !mc.f_91074_.m_6117_()) {
            return;
        }

        // The scope is painted before the stats, so the text rows land on top of the black
        // borders.
        renderScopeEffect(guiGraphics, mc, screenWidth, screenHeight);

        AbstractSpellCastingPet targetPet = getTargetedPet(mc, partialTick);
        if (targetPet != null) {
            renderPetStats(guiGraphics, targetPet, mc, screenHeight);
        }
    }

    private void renderScopeEffect(GuiGraphics guiGraphics, Minecraft mc, int screenWidth, int screenHeight) {
        RenderSystem.enableBlend();

        float minDim = Math.min(screenWidth, screenHeight);
        // Because minDim is the smaller side, one ratio is 1 and the other is at least 1, so scale
        // equals minDim; on 1920x1080 this gives 1080.
        float scale = Math.min((float) screenWidth / minDim, (float) screenHeight / minDim) * minDim;

        int scaledWidth = Mth.m_14143_(scale);
        int scaledHeight = Mth.m_14143_(scale);
        // This centres the square: on 1920x1080, x = (1920 - 1080) / 2 = 420 and y = 0.
        int x = (screenWidth - scaledWidth) / 2;
        int y = (screenHeight - scaledHeight) / 2;

        guiGraphics.m_280398_(SCOPE_LOCATION, x, y, -90, 0.0F, 0.0F, scaledWidth, scaledHeight, scaledWidth, scaledHeight);

        RenderSystem.defaultBlendFunc();

        // The four black fills cover the areas above, below, left and right of the square; on
        // 1920x1080 the top and bottom fills are empty and each side is 420 pixels wide.
        guiGraphics.m_280509_(0, 0, screenWidth, y, 0xFF000000);
        guiGraphics.m_280509_(0, y + scaledHeight, screenWidth, screenHeight, 0xFF000000);
        guiGraphics.m_280509_(0, y, x, y + scaledHeight, 0xFF000000);
        guiGraphics.m_280509_(x + scaledWidth, y, screenWidth, y + scaledHeight, 0xFF000000);

        RenderSystem.disableBlend();
    }

    /**
     * Returns the familiar from the existing entity hit if there is one, otherwise from a 64-block
     * ray cast from the camera entity, or null.
     */
    private AbstractSpellCastingPet getTargetedPet(Minecraft mc, float partialTick) {
        Entity cameraEntity = mc.m_91288_();
        if (cameraEntity == null) return null;

        // Check crosshair first
        if (mc.f_91077_ != null && mc.f_91077_.m_6662_() == HitResult.Type.ENTITY) {
            EntityHitResult entityHit = (EntityHitResult) mc.f_91077_;
            if (entityHit.m_82443_() instanceof AbstractSpellCastingPet pet) {
                return pet;
            }
        }

        // If no pet in crosshair, check far-distance raycast
        double distance = 64.0;
        Vec3 eyePos = cameraEntity.m_20299_(partialTick);
        Vec3 viewVec = cameraEntity.m_20252_(partialTick);
        Vec3 endPos = eyePos.m_82520_(
                viewVec.f_82479_ * distance,
                viewVec.f_82480_ * distance,
                viewVec.f_82481_ * distance
        );

        // The candidate box is built from the camera entity's box, the view vector scaled by 64
        // and a margin of 1.0.
        AABB searchBox = cameraEntity.m_20191_()
                .m_82369_(viewVec.m_82490_(distance))
                .m_82400_(1.0);

        // The last argument is the squared range, 64 * 64 = 4096, and the lambda filters out
        // entities that fail either of its two checks.
        EntityHitResult hitResult = ProjectileUtil.m_37287_(
                cameraEntity,
                eyePos,
                endPos,
                searchBox,
                entity -> !entity.m_5833_() && entity.m_6087_(),
                distance * distance
        );

        // If the ray hits an entity that is not a familiar, the result is null.
        if (hitResult != null && hitResult.m_82443_() instanceof AbstractSpellCastingPet pet) {
            return pet;
        }

        return null;
    }

    /**
     * Each row shows the current value over that type's maximum with a percent sign, for example
     * 12/50%.
     */
    private void renderPetStats(GuiGraphics guiGraphics, AbstractSpellCastingPet familiar, Minecraft mc, int screenHeight) {
        FamiliarConsumableSystem.ConsumableData data = FamiliarConsumableIntegration.getConsumableData(familiar);

        List<StatEntry> stats = new ArrayList<>();

        int powerVal = data.getValue(FamiliarConsumableSystem.ConsumableType.SPELL_POWER);
        int powerMax = FamiliarConsumableSystem.ConsumableType.SPELL_POWER.getMaxLimit();
        stats.add(new StatEntry(new ItemStack(ItemRegistry.MAGIC_POWER_TIER_1.get()),
                Component.m_237113_(powerVal + "/" + powerMax + "%")));

        int resistVal = data.getValue(FamiliarConsumableSystem.ConsumableType.SPELL_RESIST);
        int resistMax = FamiliarConsumableSystem.ConsumableType.SPELL_RESIST.getMaxLimit();
        stats.add(new StatEntry(new ItemStack(ItemRegistry.MAGIC_RESIST_TIER_1.get()),
                Component.m_237113_(resistVal + "/" + resistMax + "%")));

        int totalContentHeight = stats.size() * 20;
        // Rows are 20 pixels apart: with two rows and a height of 1080, startY = 540 - 20 = 520,
        // so the rows sit at 520 and 540.
        int startY = (screenHeight / 2) - (totalContentHeight / 2);

        for (int i = 0; i < stats.size(); i++) {
            StatEntry stat = stats.get(i);
            int yPos = startY + i * 20;

            guiGraphics.m_280203_(stat.icon, X_OFFSET, yPos);
            // The label is drawn in white, 4 pixels below the top of its icon.
            guiGraphics.m_280614_(mc.f_91062_, stat.text, X_OFFSET + 18, yPos + 4, 0xFFFFFF, true);
        }
    }

    /**
     * Pairs an icon stack with its label and is used only by renderPetStats.
     */
    private record StatEntry(ItemStack icon, Component text) {}
}
