package net.fentarel.fentarel_familiars.util.reroll;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SpellData;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.item.Scroll;
import io.redspace.ironsspellbooks.registries.ItemRegistry;

import java.util.List;

import net.fentarel.fentarel_familiars.util.FentarelFamiliarsTags;
import net.fentarel.familiarslib.util.HelperMethods;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * The reroll math for scrolls: which spells can be rolled and at which rarity.
 */
public final class ArchmageRerollHelper {
    /** Chance that a reroll moves one rarity tier up instead of staying put. */
    public static final int UPGRADE_CHANCE_PERCENT = 5;

    private ArchmageRerollHelper() {
    }

    /**
     * Reads the spell in slot 0 only. Returns null for an empty stack, a non-scroll item, a
     * missing container, or an empty or "none" slot.
     */
    @Nullable
    public static SpellData spellData(ItemStack stack) {
        if (stack.isEmpty() || !(stack.getItem() instanceof Scroll)) {
            return null;
        }
        ISpellContainer container = ISpellContainer.get(stack);
        if (container == null) {
            return null;
        }
        SpellData entry = container.getSpellAtIndex(0);
        if (entry == null || entry.getSpell() == null || entry.getSpell() == SpellRegistry.none()) {
            return null;
        }
        return entry;
    }

    /**
     * The "none" spell can never be rerolled; spells in the ARCHMAGE_CANNOT_REROLL tag are refused
     * as well.
     */
    public static boolean canReroll(AbstractSpell spell) {
        if (spell == SpellRegistry.none()) {
            return false;
        }
        return !HelperMethods.isSpellInTag(spell, FentarelFamiliarsTags.ARCHMAGE_CANNOT_REROLL);
    }

    /** Enabled spells a reroll may create: station-only spells, or craftable/lootable ones not excluded by tag */
    public static List<AbstractSpell> creatableSpells() {
        // A STATION_ONLY_ROLL spell gets in even when it is neither craftable nor lootable, and
        // even when it carries the cannot-create tag.
        return SpellRegistry.getEnabledSpells().stream()
                .filter(spell -> spell != SpellRegistry.none())
                .filter(spell -> HelperMethods.isSpellInTag(spell, FentarelFamiliarsTags.STATION_ONLY_ROLL)
                        || ((spell.allowCrafting() || spell.allowLooting())
                        && !HelperMethods.isSpellInTag(spell, FentarelFamiliarsTags.ARCHMAGE_CANNOT_CREATE)))
                .toList();
    }

    /**
     * Inclusive range on the rarity values: both the min and max rarity count as supported.
     */
    public static boolean supports(AbstractSpell spell, SpellRarity rarity) {
        return spell.getMinRarity() <= rarity.getValue()
                && spell.getMaxRarity() >= rarity.getValue();
    }

    /**
     * Rolls a slot-0 scroll at the given rarity: a small chance bumps one tier up, then
     * a random creatable spell is picked among those that exist at the result's rarity.
     * Returns {@link ItemStack#EMPTY} when nothing can be created.
     */
    public static ItemStack reroll(SpellRarity rolledRarity, RandomSource random) {
        SpellRarity rarity = rolledRarity;
        SpellRarity[] values = SpellRarity.values();
        // LEGENDARY never upgrades. Any other rarity has a 5 in 100 chance of moving to the rarity
        // whose value is one higher. If no such rarity exists, it stays put.
        if (rarity != SpellRarity.LEGENDARY && random.nextInt(100) < UPGRADE_CHANCE_PERCENT) {
            for (SpellRarity candidate : values) {
                if (candidate.getValue() == rolledRarity.getValue() + 1) {
                    rarity = candidate;
                    break;
                }
            }
        }

        // An effectively final copy, so the filter lambda can capture it.
        SpellRarity level = rarity;
        List<AbstractSpell> pool = creatableSpells().stream()
                .filter(spell -> supports(spell, level))
                .toList();
        // Empty when no creatable spell spans the chosen rarity. An upgrade can therefore produce
        // EMPTY even when the original rarity had candidates.
        if (pool.isEmpty()) {
            return ItemStack.EMPTY;
        }

        AbstractSpell spell = pool.get(random.nextInt(pool.size()));
        ItemStack scroll = new ItemStack(ItemRegistry.SCROLL.get());
        // The scroll gets the lowest level that gives the chosen rarity.
        ISpellContainer.createScrollContainer(spell, spell.getMinLevelForRarity(rarity), scroll);
        return scroll;
    }

    /**
     * For every rarity index: true when some filter-matching creatable spell exists at
     * that tier or higher.
     */
    public static boolean[] reachableRarities(SpellFilter filter) {
        SpellRarity[] values = SpellRarity.values();
        boolean[] matchAt = new boolean[values.length];
        for (AbstractSpell spell : creatableSpells()) {
            for (SpellRarity rarity : values) {
                // Once a tier has a match, the remaining filter calls for that tier are skipped.
                if (!matchAt[rarity.ordinal()] && supports(spell, rarity)
                        && filter.matches(spell, spell.getMinLevelForRarity(rarity), rarity)) {
                    matchAt[rarity.ordinal()] = true;
                }
            }
        }

        // Running OR from the top: anything reachable at or above a tier counts for that tier
        boolean[] reachable = new boolean[values.length];
        boolean any = false;
        // The array is indexed by ordinal, and ordinal order is taken as tier order. Example:
        // matchAt [F, T, F, F, F] becomes reachable [T, T, F, F, F].
        for (int i = values.length - 1; i >= 0; i--) {
            any |= matchAt[i];
            reachable[i] = any;
        }
        return reachable;
    }
}
