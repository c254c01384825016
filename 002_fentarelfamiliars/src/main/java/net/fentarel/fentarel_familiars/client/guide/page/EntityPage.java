/*
 * Renders a living entity, chosen by its entity-type registry id, in a box that turns toward the
 * mouse, with FlowPage's title and text around it. The "scale", "height" and "y_offset" fields
 * default to 35, 90 and 0.0625. The entity is built lazily and cached per client level: entity()
 * creates a new instance only when Minecraft's current level object differs from the one it last
 * saw. An unknown id, a non-living type, or an exception during creation leaves the cache null,
 * and render then shows a red missing-entity message.
 */
package net.fentarel.fentarel_familiars.client.guide.page;

import com.google.gson.JsonObject;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** Renders an entity in the follow-the-mouse inventory style. */
public class EntityPage extends FlowPage {
    private final ResourceLocation entityId;
    private final int scale;
    private final int boxHeight;
    private final float yOffset;
    private @Nullable LivingEntity cached;
    /**
     * Together with cached: if cachedLevel is set but cached is null, creation already failed for
     * that level, and it is not retried until the level object changes.
     */
    private @Nullable Level cachedLevel;

    public EntityPage(JsonObject json) {
        super(json);
        this.entityId = GuideJson.id(json, "entity");
        this.scale = GsonHelper.getAsInt(json, "scale", 35);
        this.boxHeight = GsonHelper.getAsInt(json, "height", 90);
        this.yOffset = GsonHelper.getAsFloat(json, "y_offset", 0.0625F);
    }

    public static EntityPage fromJson(JsonObject json) {
        return new EntityPage(json);
    }

    private @Nullable LivingEntity entity() {
        Level level = Minecraft.getInstance().level;
        if (level == null) {
            return null;
        }
        // Reference comparison, so joining another world or reloading one produces a fresh entity
        // tied to the new level.
        if (cachedLevel != level) {
            cachedLevel = level;
            // Cleared before the attempt so that any failure path leaves null rather than the
            // previous level's entity.
            cached = null;
            try {
                Entity entity = BuiltInRegistries.ENTITY_TYPE.getOptional(entityId)
                        .map(type -> type.create(level))
                        .orElse(null);
                if (entity instanceof LivingEntity living) {
                    cached = living;
                }
            } catch (Exception ignored) {
                // Creation failed: the page shows the missing-entity message instead.
            }
        }
        return cached;
    }

    @Override
    protected int contentHeight(Font font, int width) {
        return boxHeight;
    }

    @Override
    protected void renderContent(GuiGraphics graphics, PageContext ctx, int top, float partialTick) {
        LivingEntity entity = entity();
        if (entity == null) {
            GuideRender.centered(graphics, ctx.font,
                    Component.translatable("guide.fentarel_familiars.missing_entity", entityId.toString()),
                    ctx.centerX(), top + boxHeight / 2 - 4, 0xFF96281E);
            return;
        }
        // The box is inset 4px on each side; with a 120px frame, half is 56 and the box spans
        // centerX - 56 to centerX + 56.
        int half = ctx.width / 2 - 4;
        InventoryScreen.renderEntityInInventoryFollowsMouse(
                graphics, ctx.centerX() - half, top, ctx.centerX() + half, top + boxHeight, scale, yOffset,
                ctx.mouseX, ctx.mouseY, entity);
    }
}
