package net.fentarel.fentarel_familiars.client.guide;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * A category shelves entries on the index. The `description` may be absent.
 */
public record GuideCategory(ResourceLocation id, Component name, @Nullable Component description, ItemStack icon,
                            int sort) {
    @Nullable
    public Component description() {
        return description;
    }
}
