/*
 * Global loot modifier that, once the conditions held by LootModifier pass, gives each listed item
 * its own roll against one shared chance and adds a stack of one for each success. CODEC reads the
 * conditions, an "items" list of registry names and a "chance" float. codec() returns the codec
 * registered in ModLootCodec, which is how the modifier is written and read back.
 */
package net.fentarel.fentarel_familiars.datagen.loot;

import java.util.List;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

/**
 * When its conditions pass, adds each of its items to the rolled loot with the given chance (0.1
 * gives each item one roll in ten).
 */
public class ConditionalAddModifier extends LootModifier {
    /**
     * codecStart supplies the conditions field. The three fields must stay in the constructor's
     * order (conditions, items, chance) because apply passes them to ConditionalAddModifier::new
     * in that order.
     */
    public static final MapCodec<ConditionalAddModifier> CODEC = RecordCodecBuilder.mapCodec(inst -> codecStart(inst)
            .and(BuiltInRegistries.ITEM.byNameCodec().listOf().fieldOf("items").forGetter(m -> m.items))
            .and(Codec.FLOAT.fieldOf("chance").forGetter(m -> m.chance))
            .apply(inst, ConditionalAddModifier::new));

    private final List<Item> items;
    private final float chance;

    public ConditionalAddModifier(LootItemCondition[] conditions, List<Item> items, float chance) {
        super(conditions);
        this.items = items;
        this.chance = chance;
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        for (Item item : items) {
            // nextFloat is in [0, 1), so a chance of 0 never adds and a chance of 1 or more always
            // adds. With two items at 0.5, both come out a quarter of the time.
            if (context.getRandom().nextFloat() < chance) {
                // Rolled stacks go on the end of the list, and the loot already there is left
                // untouched.
                generatedLoot.add(new ItemStack(item));
            }
        }
        return generatedLoot;
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return ModLootCodec.CONDITIONAL_ADD_MODIFIER.get();
    }
}
