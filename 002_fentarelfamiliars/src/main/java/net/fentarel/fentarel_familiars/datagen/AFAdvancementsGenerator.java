/*
 * Builds the mod's taming advancements during data generation and hands each one to the saver.
 * Each one hangs under the vanilla mine-stone story advancement, uses a trinket item as its icon
 * and is earned through a single SimpleAdvancementTrigger criterion. Eleven are always written,
 * and the bard one is added only when its trinket is registered.
 */
package net.fentarel.fentarel_familiars.datagen;

import java.util.function.Consumer;

import net.fentarel.fentarel_familiars.registry.ItemRegistry;
import net.fentarel.familiarslib.advancements.SimpleAdvancementTrigger;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementRequirements;
import net.minecraft.advancements.AdvancementType;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.data.AdvancementProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class AFAdvancementsGenerator implements AdvancementProvider.AdvancementGenerator {
    /**
     * NeoForge's AdvancementProvider calls this while generating data. Every advancement passed to
     * saver becomes one generated file.
     */
    @Override
    public void generate(HolderLookup.Provider registries, Consumer<AdvancementHolder> saver, ExistingFileHelper existingFileHelper) {
        // The root is built only so the others can name it as their parent. It has no criteria and
        // is never given to saver, so no file is written for it, and the game resolves its id to
        // the existing vanilla advancement.
        AdvancementHolder root = Advancement.Builder.advancement()
                .build(ResourceLocation.fromNamespaceAndPath("minecraft", "story/mine_stone"));

        // The display arguments are, in order: icon, title, description, a null background (a
        // background only matters on a tab's root), a TASK frame, a toast when earned, a chat
        // announcement, and not hidden before it is earned.
        Advancement.Builder.advancement().parent(root)
                .display(
                        ItemRegistry.ARCHMAGE_TRINKET.get(),
                        Component.translatable("advancement.fentarel_familiars.tame_archmage"),
                        Component.translatable("advancement.fentarel_familiars.tame_archmage.desc"),
                        null,
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .requirements(AdvancementRequirements.Strategy.OR)
                .addCriterion("tame_archmage", SimpleAdvancementTrigger.TriggerInstance.tameArchmage())
                .save(saver, "fentarel_familiars:tame_archmage");

        // With a single criterion, the OR strategy means that criterion alone unlocks the
        // advancement. The strategy only makes a difference if more criteria are added later.
        Advancement.Builder.advancement().parent(root)
                .display(
                        ItemRegistry.CLERIC_TRINKET.get(),
                        Component.translatable("advancement.fentarel_familiars.tame_cleric"),
                        Component.translatable("advancement.fentarel_familiars.tame_cleric.desc"),
                        null,
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .requirements(AdvancementRequirements.Strategy.OR)
                .addCriterion("tame_cleric", SimpleAdvancementTrigger.TriggerInstance.tameCleric())
                .save(saver, "fentarel_familiars:tame_cleric");

        // The id, translation keys and criterion say druid while the icon is FOREST_TRINKET, so
        // renaming one of them does not rename the others.
        Advancement.Builder.advancement().parent(root)
                .display(
                        ItemRegistry.FOREST_TRINKET.get(),
                        Component.translatable("advancement.fentarel_familiars.tame_druid"),
                        Component.translatable("advancement.fentarel_familiars.tame_druid.desc"),
                        null,
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .requirements(AdvancementRequirements.Strategy.OR)
                .addCriterion("tame_druid", SimpleAdvancementTrigger.TriggerInstance.tameDruid())
                .save(saver, "fentarel_familiars:tame_druid");

        // The id passed to save names the advancement and its file. It has to be unique among
        // these calls, and its path matches the translation key suffix.
        Advancement.Builder.advancement().parent(root)
                .display(
                        ItemRegistry.HUNTER_TRINKET.get(),
                        Component.translatable("advancement.fentarel_familiars.tame_hunter"),
                        Component.translatable("advancement.fentarel_familiars.tame_hunter.desc"),
                        null,
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .requirements(AdvancementRequirements.Strategy.OR)
                .addCriterion("tame_hunter", SimpleAdvancementTrigger.TriggerInstance.tameHunter())
                .save(saver, "fentarel_familiars:tame_hunter");

        // The criterion name only labels the condition inside this advancement. When it is met
        // depends solely on the trigger instance from tameIllusionist.
        Advancement.Builder.advancement().parent(root)
                .display(
                        ItemRegistry.ILLUSIONIST_TRINKET.get(),
                        Component.translatable("advancement.fentarel_familiars.tame_illusionist"),
                        Component.translatable("advancement.fentarel_familiars.tame_illusionist.desc"),
                        null,
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .requirements(AdvancementRequirements.Strategy.OR)
                .addCriterion("tame_illusionist", SimpleAdvancementTrigger.TriggerInstance.tameIllusionist())
                .save(saver, "fentarel_familiars:tame_illusionist");

        // Mage and archmage are separate advancements with separate trigger instances, tameMage
        // and tameArchmage, and separate icons.
        Advancement.Builder.advancement().parent(root)
                .display(
                        ItemRegistry.MAGE_TRINKET.get(),
                        Component.translatable("advancement.fentarel_familiars.tame_mage"),
                        Component.translatable("advancement.fentarel_familiars.tame_mage.desc"),
                        null,
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .requirements(AdvancementRequirements.Strategy.OR)
                .addCriterion("tame_mage", SimpleAdvancementTrigger.TriggerInstance.tameMage())
                .save(saver, "fentarel_familiars:tame_mage");

        // Like its siblings, this one is a TASK frame under the same root, so all taming
        // advancements sit side by side in one branch rather than in a chain.
        Advancement.Builder.advancement().parent(root)
                .display(
                        ItemRegistry.NECROMANCER_TRINKET.get(),
                        Component.translatable("advancement.fentarel_familiars.tame_necromancer"),
                        Component.translatable("advancement.fentarel_familiars.tame_necromancer.desc"),
                        null,
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .requirements(AdvancementRequirements.Strategy.OR)
                .addCriterion("tame_necromancer", SimpleAdvancementTrigger.TriggerInstance.tameNecromancer())
                .save(saver, "fentarel_familiars:tame_necromancer");

        // Because hidden is false, players can see this advancement in the tab before earning it.
        Advancement.Builder.advancement().parent(root)
                .display(
                        ItemRegistry.PLAGUE_TRINKET.get(),
                        Component.translatable("advancement.fentarel_familiars.tame_plague"),
                        Component.translatable("advancement.fentarel_familiars.tame_plague.desc"),
                        null,
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .requirements(AdvancementRequirements.Strategy.OR)
                .addCriterion("tame_plague", SimpleAdvancementTrigger.TriggerInstance.tamePlague())
                .save(saver, "fentarel_familiars:tame_plague");

        // Because toast and chat are both true, earning this shows a toast to the player and sends
        // a chat message, subject to the game's announcement rule.
        Advancement.Builder.advancement().parent(root)
                .display(
                        ItemRegistry.SCORCHER_TRINKET.get(),
                        Component.translatable("advancement.fentarel_familiars.tame_scorcher"),
                        Component.translatable("advancement.fentarel_familiars.tame_scorcher.desc"),
                        null,
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .requirements(AdvancementRequirements.Strategy.OR)
                .addCriterion("tame_scorcher", SimpleAdvancementTrigger.TriggerInstance.tameScorcher())
                .save(saver, "fentarel_familiars:tame_scorcher");

        // The bard block that follows is one chained statement, so the unbraced if covers the
        // whole builder chain including its save.
        Advancement.Builder.advancement().parent(root)
                .display(
                        ItemRegistry.SUMMONER_TRINKET.get(),
                        Component.translatable("advancement.fentarel_familiars.tame_summoner"),
                        Component.translatable("advancement.fentarel_familiars.tame_summoner.desc"),
                        null,
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .requirements(AdvancementRequirements.Strategy.OR)
                .addCriterion("tame_summoner", SimpleAdvancementTrigger.TriggerInstance.tameSummoner())
                .save(saver, "fentarel_familiars:tame_summoner");

        // The Bard trinket is registered only with Tunes n Tomes (null without it).
        if (ItemRegistry.BARD_TRINKET != null)
        Advancement.Builder.advancement().parent(root)
                .display(
                        ItemRegistry.BARD_TRINKET.get(),
                        Component.translatable("advancement.fentarel_familiars.tame_bard"),
                        Component.translatable("advancement.fentarel_familiars.tame_bard.desc"),
                        null,
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .requirements(AdvancementRequirements.Strategy.OR)
                .addCriterion("tame_bard", SimpleAdvancementTrigger.TriggerInstance.tameBard())
                .save(saver, "fentarel_familiars:tame_bard");

        // This one sits outside the bard condition and is always written. Its id and keys say
        // dragoon while its icon is DRAGON_WARRIOR_TRINKET.
        Advancement.Builder.advancement().parent(root)
                .display(
                        ItemRegistry.DRAGON_WARRIOR_TRINKET.get(),
                        Component.translatable("advancement.fentarel_familiars.tame_dragoon"),
                        Component.translatable("advancement.fentarel_familiars.tame_dragoon.desc"),
                        null,
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .requirements(AdvancementRequirements.Strategy.OR)
                .addCriterion("tame_dragoon", SimpleAdvancementTrigger.TriggerInstance.tameDragoon())
                .save(saver, "fentarel_familiars:tame_dragoon");
    }
}
