// Stand-in for Minecraft (not available here): a condition a loot roll must pass; read from data by its
// "condition" type id.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.function.Predicate;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.neoforge.common.loot.LootTableIdCondition;

public interface LootItemCondition extends Predicate<LootContext> {
    /** Conditions by their "condition" id; the stand-in knows the ones the mod's data uses. */
    Codec<LootItemCondition> DIRECT_CODEC = Codec.lazyInitialized(() -> ResourceLocation.CODEC.dispatch("condition",
            LootItemCondition::typeId, LootItemCondition::codecOf));

    /** The id of this condition's type. */
    ResourceLocation typeId();

    private static MapCodec<? extends LootItemCondition> codecOf(ResourceLocation id) {
        if (id.equals(LootTableIdCondition.TYPE_ID)) {
            return LootTableIdCondition.CODEC;
        }
        throw new IllegalArgumentException("Unknown loot condition type: " + id);
    }

    @FunctionalInterface
    interface Builder {
        LootItemCondition build();
    }
}
