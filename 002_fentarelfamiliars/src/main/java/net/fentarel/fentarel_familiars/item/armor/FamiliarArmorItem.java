/*
 * Builds the client tooltip for familiar armor pieces and attaches the shared GeckoLib renderer
 * and chestplate spell slot. The tooltip first appends the inherited text, then the familiar set
 * summary for the local player. Only when that player wears the full set does it add one line per
 * active bonus. Bonuses are read back from the player's live attribute modifiers by the ids that
 * FamiliarArmorBonusHandler exposes, so the tooltip shows whatever amounts are currently applied
 * rather than computing them itself.
 */
package net.fentarel.fentarel_familiars.item.armor;

import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.entity.armor.GenericCustomArmorRenderer;
import io.redspace.ironsspellbooks.item.weapons.AttributeContainer;
import io.redspace.ironsspellbooks.registries.ComponentRegistry;

import java.util.List;
import java.util.Map;

import net.fentarel.fentarel_familiars.event.FamiliarArmorBonusHandler;
import net.fentarel.fentarel_familiars.registry.AFArmorSets;
import net.fentarel.fentarel_familiars.util.ArmorSetUtils;
import net.fentarel.familiarslib.registry.AttributeRegistry;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.renderer.GeoArmorRenderer;

public class FamiliarArmorItem extends FamiliarLinkedArmorItem{

    public FamiliarArmorItem(Holder<ArmorMaterial> material, Type type, Properties properties, AttributeContainer... extraAttributes) {
        super(material, type, properties, extraAttributes);
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void appendHoverText(@NotNull ItemStack stack, Item.@NotNull TooltipContext context, @NotNull List<Component> tooltipComponents, @NotNull TooltipFlag tooltipFlag) {
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);

        // Tooltips can be built while no local player exists, such as before joining a world; in
        // that case only the inherited lines are shown.
        Player player = Minecraft.getInstance().player;
        if (player == null) return;

        AFArmorSets.FAMILIAR_SET.addSetTooltip(player, tooltipComponents);

        if (ArmorSetUtils.hasCompleteFamiliarSet(player)) {
            appendActiveBonuses(player, tooltipComponents);
        }
    }

    /**
     * Adds the damage reduction line first, then one line for each entry in the handler's known
     * attribute map, in that map's iteration order. Only strictly positive amounts are listed, so
     * a zero, missing or negative modifier produces no line; if none qualify, a single gray italic
     * notice is added instead.
     */
    private void appendActiveBonuses(Player player, List<Component> tooltip) {
        boolean hasAnyBonus = false;

        double drValue = getModifierValue(player, AttributeRegistry.FAMILIAR_RESIST,
            FamiliarArmorBonusHandler.FAMILIAR_DAMAGE_REDUCTION_ID);
        if (drValue > 0) {
            hasAnyBonus = true;
            tooltip.add(Component.literal("  ")
                .append(Component.translatable("tooltip.fentarel_familiars.familiar_set.damage_reduction",
                    formatPercent(drValue)))
                .withStyle(ChatFormatting.BLUE));
        }

        Map<Holder<Attribute>, ResourceLocation> knownAttributes = FamiliarArmorBonusHandler.getKnownAttributes();

        for (Map.Entry<Holder<Attribute>, ResourceLocation> entry : knownAttributes.entrySet()) {
            Holder<Attribute> attr = entry.getKey();
            ResourceLocation modId = entry.getValue();

            double value = getModifierValue(player, attr, modId);

            if (value > 0) {
                hasAnyBonus = true;
                tooltip.add(Component.literal("  +")
                        .append(Component.literal(formatPercent(value) + " "))
                        .append(Component.translatable(attr.value().getDescriptionId()))
                        .withStyle(ChatFormatting.GREEN));
            }
        }

        if (!hasAnyBonus) {
            tooltip.add(Component.translatable(
                    "tooltip.fentarel_familiars.familiar_set.no_familiars")
                    .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        }
    }

    /**
     * Returns the amount of the modifier with the given id on the player's attribute, or 0 when
     * the player lacks that attribute or the modifier is not applied, which the callers treat as
     * no bonus.
     */
    private static double getModifierValue(
        Player player,
        Holder<Attribute> attribute,
        ResourceLocation modifierId
    ) {
        AttributeInstance instance = player.getAttribute(attribute);
        if (instance == null) return 0;

        AttributeModifier modifier = instance.getModifier(modifierId);
        return modifier != null ? modifier.amount() : 0;
    }

    /**
     * Treats the value as a fraction and rounds it to a whole percent with no decimals, e.g. 0.15
     * becomes "15%".
     */
    private static String formatPercent(double value) {
        return String.format("%.0f%%", value * 100);
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public GeoArmorRenderer<?> supplyRenderer() {
        return new GenericCustomArmorRenderer(new FamiliarArmorModel());
    }

    /**
     * Gives only chestplates a one-slot spell container; the isSpellContainer check leaves a stack
     * that already carries a container untouched so its stored spells survive, and a null stack or
     * non-armor item is ignored.
     */
    @Override
    public void initializeSpellContainer(ItemStack itemStack) {
        if (itemStack == null) {
            return;
        }
        if (itemStack.getItem() instanceof ArmorItem armorItem) {
            if (armorItem.getType() == ArmorItem.Type.CHESTPLATE && !ISpellContainer.isSpellContainer(itemStack)) {
                ISpellContainer spellContainer = ISpellContainer.create(1, true, true);
                itemStack.set(ComponentRegistry.SPELL_CONTAINER, spellContainer);
            }
        }
    }
}
