// Stand-in for Minecraft 1.21.1 (not available here): a named change to an attribute value.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.ResourceLocation;

public record AttributeModifier(ResourceLocation id, double amount, Operation operation) {
    public enum Operation {
        ADD_VALUE("add_value"), ADD_MULTIPLIED_BASE("add_multiplied_base"), ADD_MULTIPLIED_TOTAL("add_multiplied_total");
        private final String name;
        Operation(String name) { this.name = name; }
        public String getSerializedName() { return name; }
    }
}
