// Stand-in for NeoForge (not available here): the loaded global loot modifiers, applied in order to a roll's drops.
package net.neoforged.neoforge.common.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

public class LootModifierManager {
    private final Map<ResourceLocation, IGlobalLootModifier> modifiers = new LinkedHashMap<>();

    // Stands in for loading data/<ns>/loot_modifiers/*.json.
    public void register(ResourceLocation id, IGlobalLootModifier modifier) {
        modifiers.put(id, modifier);
    }

    public Collection<IGlobalLootModifier> getAllLootMods() {
        return Collections.unmodifiableCollection(modifiers.values());
    }

    public ObjectArrayList<ItemStack> applyAll(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        for (IGlobalLootModifier modifier : modifiers.values()) {
            generatedLoot = modifier.apply(generatedLoot, context);
        }
        return generatedLoot;
    }
}
