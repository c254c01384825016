// Stand-in for NeoForge (not available here): a modifier applied to the drops of every loot table roll.
package net.neoforged.neoforge.common.loot;

import com.mojang.serialization.MapCodec;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

public interface IGlobalLootModifier {
    com.mojang.serialization.Codec<net.minecraft.world.level.storage.loot.predicates.LootItemCondition[]> LOOT_CONDITIONS_CODEC =
            net.minecraft.world.level.storage.loot.predicates.LootItemCondition.DIRECT_CODEC.listOf().xmap(
                    list -> list.toArray(net.minecraft.world.level.storage.loot.predicates.LootItemCondition[]::new), java.util.List::of);
    /** A modifier read by its "type": the id its codec has in the loot modifier serializer registry. */
    com.mojang.serialization.Codec<IGlobalLootModifier> DIRECT_CODEC = com.mojang.serialization.Codec.lazyInitialized(() ->
            net.neoforged.neoforge.registries.NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.byNameCodec()
                    .dispatch(IGlobalLootModifier::codec, java.util.function.Function.identity()));
    ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);

    MapCodec<? extends IGlobalLootModifier> codec();
}
