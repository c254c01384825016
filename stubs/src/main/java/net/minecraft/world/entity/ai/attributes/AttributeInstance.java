// Stand-in for Minecraft 1.21.1 (not available here): an entity's value of one attribute: base value plus modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Set<ResourceLocation> permanent = new HashSet<>();
    private final Consumer<AttributeInstance> onDirty;
    private double baseValue;

    public AttributeInstance(Holder<Attribute> attribute, Consumer<AttributeInstance> onDirty) {
        this.attribute = attribute;
        this.onDirty = onDirty;
        this.baseValue = attribute.value().getDefaultValue();
    }

    public Holder<Attribute> getAttribute() { return attribute; }
    public double getBaseValue() { return baseValue; }
    public void setBaseValue(double value) { if (value != baseValue) { baseValue = value; onDirty.accept(this); } }
    public Collection<AttributeModifier> getModifiers(AttributeModifier.Operation op) {
        return modifiers.values().stream().filter(m -> m.operation() == op).toList();
    }
    @Nullable public AttributeModifier getModifier(ResourceLocation id) { return modifiers.get(id); }

    private void addModifier(AttributeModifier m) {
        if (modifiers.putIfAbsent(m.id(), m) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        onDirty.accept(this);
    }
    public void addTransientModifier(AttributeModifier m) { addModifier(m); }
    public void addOrUpdateTransientModifier(AttributeModifier m) { modifiers.put(m.id(), m); permanent.remove(m.id()); onDirty.accept(this); }
    public void addPermanentModifier(AttributeModifier m) { addModifier(m); permanent.add(m.id()); }
    public void addOrReplacePermanentModifier(AttributeModifier m) { modifiers.put(m.id(), m); permanent.add(m.id()); onDirty.accept(this); }
    public boolean removeModifier(ResourceLocation id) {
        permanent.remove(id);
        boolean removed = modifiers.remove(id) != null;
        if (removed) onDirty.accept(this);
        return removed;
    }
    public Collection<AttributeModifier> getPermanentModifiers() {
        return Collections.unmodifiableList(modifiers.values().stream().filter(m -> permanent.contains(m.id())).toList());
    }

    /**
     * The value is recomputed on every call, while Minecraft caches it until a change marks the
     * instance dirty; both give the same number.
     */
    public double getValue() {
        double base = baseValue;
        for (AttributeModifier m : getModifiers(AttributeModifier.Operation.ADD_VALUE)) base += m.amount();
        double total = base;
        for (AttributeModifier m : getModifiers(AttributeModifier.Operation.ADD_MULTIPLIED_BASE)) total += base * m.amount();
        for (AttributeModifier m : getModifiers(AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL)) total *= 1.0 + m.amount();
        return attribute.value().sanitizeValue(total);
    }

    public void replaceFrom(AttributeInstance other) {
        baseValue = other.baseValue;
        modifiers.clear(); modifiers.putAll(other.modifiers);
        permanent.clear(); permanent.addAll(other.permanent);
        onDirty.accept(this);
    }
}
