// Stand-in for Minecraft 1.21.1 (not available here): the attribute instances of one living entity.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.HashSet;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Set<AttributeInstance> dirty = new HashSet<>();
    private final AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) { this.supplier = supplier; }

    // Instances are made on first use; those the type's supplier lists start from its base value.
    @Nullable
    public AttributeInstance getInstance(Holder<Attribute> attribute) {
        // An attribute the supplier does not list still gets an instance here, at its default
        // value, where Minecraft returns null.
        return attributes.computeIfAbsent(attribute.value(), a -> supplier.createInstance(dirty::add, attribute));
    }
    public double getValue(Holder<Attribute> attribute) { return getInstance(attribute).getValue(); }
    // Saves base values and permanent modifiers of the registered attributes.
    public ListTag save() {
        ListTag list = new ListTag();
        for (AttributeInstance inst : attributes.values()) {
            ResourceLocation id = BuiltInRegistries.ATTRIBUTE.getKey(inst.getAttribute().value());
            if (id == null) continue;
            CompoundTag tag = new CompoundTag();
            tag.putString("id", id.toString());
            tag.putDouble("base", inst.getBaseValue());
            ListTag mods = new ListTag();
            for (AttributeModifier m : inst.getPermanentModifiers()) {
                CompoundTag mt = new CompoundTag();
                mt.putString("id", m.id().toString());
                mt.putDouble("amount", m.amount());
                mt.putString("operation", m.operation().getSerializedName());
                mods.add(mt);
            }
            if (!mods.isEmpty()) tag.put("modifiers", mods);
            list.add(tag);
        }
        return list;
    }
    public void load(ListTag list) {
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.getCompound(i);
            ResourceLocation id = ResourceLocation.tryParse(tag.getString("id"));
            Attribute attribute = id == null ? null : BuiltInRegistries.ATTRIBUTE.get(id);
            if (attribute == null) continue;
            AttributeInstance inst = getInstance(BuiltInRegistries.ATTRIBUTE.wrapAsHolder(attribute));
            inst.setBaseValue(tag.getDouble("base"));
            ListTag mods = tag.getList("modifiers", Tag.TAG_COMPOUND);
            for (int j = 0; j < mods.size(); j++) {
                CompoundTag mt = mods.getCompound(j);
                ResourceLocation mid = ResourceLocation.tryParse(mt.getString("id"));
                if (mid == null) continue;
                AttributeModifier.Operation op = AttributeModifier.Operation.ADD_VALUE;
                for (AttributeModifier.Operation o : AttributeModifier.Operation.values()) if (o.getSerializedName().equals(mt.getString("operation"))) op = o;
                inst.addOrReplacePermanentModifier(new AttributeModifier(mid, mt.getDouble("amount"), op));
            }
        }
    }
}
