// Stand-in for Minecraft 1.21.1 (not available here): default attribute base values of an entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.core.Holder;

public class AttributeSupplier {
    private final Map<Attribute, AttributeInstance> instances;

    AttributeSupplier(Map<Attribute, AttributeInstance> instances) { this.instances = Collections.unmodifiableMap(new LinkedHashMap<>(instances)); }

    public AttributeInstance createInstance(Consumer<AttributeInstance> onDirty, Holder<Attribute> attribute) {
        AttributeInstance inst = new AttributeInstance(attribute, onDirty);
        AttributeInstance template = instances.get(attribute.value());
        // An attribute the supplier lacks still gets a default instance here, where Minecraft
        // returns null.
        if (template != null) inst.replaceFrom(template);
        return inst;
    }
    public boolean hasAttribute(Holder<Attribute> attribute) { return instances.containsKey(attribute.value()); }

    public static Builder builder() { return new Builder(); }

    public static class Builder {
        private final Map<Attribute, AttributeInstance> builder = new LinkedHashMap<>();

        public Builder() {}
        public Builder(AttributeSupplier parent) { builder.putAll(parent.instances); }

        private AttributeInstance create(Holder<Attribute> attribute) {
            // Changing a template after build is not blocked here, while Minecraft's builder
            // throws once it has been built.
            AttributeInstance inst = new AttributeInstance(attribute, i -> {});
            builder.put(attribute.value(), inst);
            return inst;
        }
        public Builder add(Holder<Attribute> attribute) { create(attribute); return this; }
        public Builder add(Holder<Attribute> attribute, double value) { create(attribute).setBaseValue(value); return this; }
        public AttributeSupplier build() { return new AttributeSupplier(builder); }
    }
}
