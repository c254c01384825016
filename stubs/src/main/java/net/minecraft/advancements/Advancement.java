// Stand-in for Minecraft (not available here): an advancement (parent, display, criteria, requirements) and its builder.
package net.minecraft.advancements;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import org.jetbrains.annotations.Nullable;

/**
 * Unlike Minecraft's Advancement record, this stub has no rewards and no name, and its builder has
 * no rewards setter.
 */
public record Advancement(Optional<ResourceLocation> parent, Optional<DisplayInfo> display, Map<String, Criterion<?>> criteria,
                          AdvancementRequirements requirements, boolean sendsTelemetryEvent) {

    public static class Builder {
        private Optional<ResourceLocation> parent = Optional.empty();
        private Optional<DisplayInfo> display = Optional.empty();
        private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
        @Nullable private AdvancementRequirements requirements;
        private AdvancementRequirements.Strategy requirementsStrategy = AdvancementRequirements.Strategy.AND;
        private boolean sendsTelemetryEvent;

        public static Builder advancement() {
            Builder builder = new Builder();
            builder.sendsTelemetryEvent = true;
            return builder;
        }

        public Builder parent(AdvancementHolder parent) {
            return parent(parent.id());
        }

        public Builder parent(ResourceLocation parentId) {
            this.parent = Optional.of(parentId);
            return this;
        }

        public Builder display(ItemStack icon, Component title, Component description, @Nullable ResourceLocation background,
                               AdvancementType type, boolean showToast, boolean announceChat, boolean hidden) {
            return display(new DisplayInfo(icon, title, description, Optional.ofNullable(background), type, showToast, announceChat, hidden));
        }

        public Builder display(ItemLike icon, Component title, Component description, @Nullable ResourceLocation background,
                               AdvancementType type, boolean showToast, boolean announceChat, boolean hidden) {
            return display(new ItemStack(icon.asItem()), title, description, background, type, showToast, announceChat, hidden);
        }

        public Builder display(DisplayInfo display) {
            this.display = Optional.of(display);
            return this;
        }

        public Builder addCriterion(String key, Criterion<?> criterion) {
            if (criteria.containsKey(key)) throw new IllegalArgumentException("Duplicate criterion " + key);
            criteria.put(key, criterion);
            return this;
        }

        public Builder requirements(AdvancementRequirements.Strategy strategy) {
            this.requirementsStrategy = strategy;
            return this;
        }

        public AdvancementHolder build(ResourceLocation id) {
            AdvancementRequirements req = requirements != null ? requirements : requirementsStrategy.create(criteria.keySet());
            return new AdvancementHolder(id, new Advancement(parent, display, java.util.Collections.unmodifiableMap(new LinkedHashMap<>(criteria)), req, sendsTelemetryEvent));
        }

        public AdvancementHolder save(Consumer<AdvancementHolder> output, ResourceLocation id) {
            AdvancementHolder holder = build(id);
            output.accept(holder);
            return holder;
        }

        public AdvancementHolder save(Consumer<AdvancementHolder> output, String id) {
            return save(output, ResourceLocation.parse(id));
        }
    }
}
