/*
 * Declares one global loot modifier that adds the blueberry item to loot rolled from the vanilla
 * sniffer digging table.
 */
package net.fentarel.fentarel_familiars.datagen;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.fentarel.fentarel_familiars.datagen.loot.ConditionalAddModifier;
import net.fentarel.fentarel_familiars.registry.ItemRegistry;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.data.GlobalLootModifierProvider;
import net.neoforged.neoforge.common.loot.LootTableIdCondition;

/**
 * Generates global loot modifiers under the fentarel_familiars namespace passed to super.
 */
public class ModLootModifierProvider extends GlobalLootModifierProvider {
    public ModLootModifierProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        // The same id also prefixes the names of the modifiers added in start.
        super(output, registries, "fentarel_familiars");
    }

    @Override
    protected void start() {
        // The name string becomes the modifier's id. The single table id condition limits it to
        // minecraft:gameplay/sniffer_digging, so other tables are left as they are. The item list
        // and the float are passed to ConditionalAddModifier as they stand.
        add("blueberry_from_sniffer_digging", new ConditionalAddModifier(
                        new LootItemCondition[]{
                                new LootTableIdCondition.Builder(ResourceLocation.parse("minecraft:gameplay/sniffer_digging")).build()
                        },
                        List.of(ItemRegistry.BLUEBERRY.get()),
                        0.1f
                )
        );
    }
}
