/*
 * Declares every item of the mod and queues each one on a single NeoForge deferred item register
 * under the fentarel_familiars namespace. The static initializers run top to bottom the first time
 * the class is touched, and each ITEMS.register call there only records an id and a factory. The
 * factories run later, when the item registry event fires after register(eventBus) has attached
 * ITEMS to the mod bus, so the holders resolve only from that point on. Three entries are added
 * only when the mod reports Tunes n Tomes as installed and otherwise stay null. Other code reaches
 * items through the public holders, or the whole set through getAFItems.
 */
package net.fentarel.fentarel_familiars.registry;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.compat.Curios;
import io.redspace.ironsspellbooks.item.curios.CurioBaseItem;
import io.redspace.ironsspellbooks.item.weapons.AttributeContainer;
import io.redspace.ironsspellbooks.util.ItemPropertiesHelper;

import java.util.Collection;
import java.util.function.Supplier;

import net.fentarel.fentarel_familiars.FentarelFamiliarsMod;
import net.fentarel.fentarel_familiars.item.BottledSoul;
import net.fentarel.fentarel_familiars.item.FamiliarGuideItem;
import net.fentarel.fentarel_familiars.item.FamiliarTomeItem;
import net.fentarel.fentarel_familiars.item.MemoryFragment;
import net.fentarel.fentarel_familiars.item.MonocleItem;
import net.fentarel.fentarel_familiars.item.MysteriousOrb;
import net.fentarel.fentarel_familiars.item.PandoraBox;
import net.fentarel.fentarel_familiars.item.TinyTotem;
import net.fentarel.fentarel_familiars.item.TruthMirror;
import net.fentarel.fentarel_familiars.item.armor.FamiliarArmorItem;
import net.fentarel.fentarel_familiars.item.consumables.BrokenShield;
import net.fentarel.fentarel_familiars.item.consumables.LifeGem;
import net.fentarel.fentarel_familiars.item.consumables.PoisonVial;
import net.fentarel.fentarel_familiars.item.consumables.RustyHelmet;
import net.fentarel.fentarel_familiars.item.consumables.StrangeMushroom;
import net.fentarel.fentarel_familiars.item.curios.ArchmageTrinket;
import net.fentarel.fentarel_familiars.item.curios.BardTrinket;
import net.fentarel.fentarel_familiars.item.curios.ClericTrinket;
import net.fentarel.fentarel_familiars.item.curios.CrackedHourglassItem;
import net.fentarel.fentarel_familiars.item.curios.DragonWarriorTrinket;
import net.fentarel.fentarel_familiars.item.curios.DruidTrinket;
import net.fentarel.fentarel_familiars.item.curios.EvasionCurio;
import net.fentarel.fentarel_familiars.item.curios.FamiliarSpellbook;
import net.fentarel.fentarel_familiars.item.curios.FrostlingTrinket;
import net.fentarel.fentarel_familiars.item.curios.HealingCurio;
import net.fentarel.fentarel_familiars.item.curios.HunterTrinket;
import net.fentarel.fentarel_familiars.item.curios.IllusionistTrinket;
import net.fentarel.fentarel_familiars.item.curios.InvisibilityCurio;
import net.fentarel.fentarel_familiars.item.curios.MageTrinket;
import net.fentarel.fentarel_familiars.item.curios.NecromancerTrinket;
import net.fentarel.fentarel_familiars.item.curios.PlagueTrinket;
import net.fentarel.fentarel_familiars.item.curios.ScorcherTrinket;
import net.fentarel.fentarel_familiars.item.curios.StatueCurio;
import net.fentarel.fentarel_familiars.item.curios.SummonerTrinket;
import net.fentarel.fentarel_familiars.item.familiar_idol.FamiliarIdolStaff;
import net.fentarel.fentarel_familiars.item.sculpture.FamiliarSculptureItem;
import net.fentarel.fentarel_familiars.item.shards.ArchmageShard;
import net.fentarel.fentarel_familiars.item.shards.BardShard;
import net.fentarel.fentarel_familiars.item.shards.ClericShard;
import net.fentarel.fentarel_familiars.item.shards.DragonWarriorShard;
import net.fentarel.fentarel_familiars.item.shards.DruidShard;
import net.fentarel.fentarel_familiars.item.shards.FrostlingShard;
import net.fentarel.fentarel_familiars.item.shards.HunterShard;
import net.fentarel.fentarel_familiars.item.shards.IllusionistShard;
import net.fentarel.fentarel_familiars.item.shards.MageShard;
import net.fentarel.fentarel_familiars.item.shards.NecromancerShard;
import net.fentarel.fentarel_familiars.item.shards.PlagueShard;
import net.fentarel.fentarel_familiars.item.shards.ScorcherShard;
import net.fentarel.fentarel_familiars.item.shards.SummonerShard;
import net.fentarel.familiarslib.compat.FamiliarsCurios;
import net.fentarel.familiarslib.registry.ComponentRegistry;
import net.fentarel.familiarslib.util.consumables.FamiliarConsumableComponent;
import net.fentarel.familiarslib.util.consumables.FamiliarConsumableSystem;
import net.fentarel.tunes_n_tomes.registry.TAttributeRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds only static state. Each public holder stays unbound until the item registry event has run,
 * so calling get() on one during class loading or mod construction fails instead of returning an
 * item.
 */
public class ItemRegistry {
    /**
     * Has to be the first static field: static initializers run in textual order, and any field
     * above this one that called ITEMS.register would see null and throw during class
     * initialization.
     */
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "fentarel_familiars");

    /**
     * Calling this static method first triggers class initialization, so every register call below
     * has already queued its entry by the time ITEMS is attached to the bus. Entries must be
     * queued before the item registry event fires, which is why nothing is registered lazily from
     * other methods.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }

    /**
     * Built with plain default properties; any behaviour comes from FamiliarTomeItem itself.
     */
    public static final DeferredHolder<Item, Item> FAMILIAR_TOME =
            ITEMS.register("familiar_tome", () -> new FamiliarTomeItem(new Item.Properties()));

    /**
     * The field name and the registry id differ. The string "pet_soul" is the id stored in saved
     * item stacks, so changing it would leave existing stacks pointing at an id that no longer
     * resolves, while renaming the field is harmless.
     */
    public static final DeferredHolder<Item, Item> FAMILIAR_SOUL =
            ITEMS.register("pet_soul", () -> new BottledSoul());

    /**
     * The whole chain sits inside the lambda, so the trinket and its attribute containers are only
     * built when the registry event runs. ADD_MULTIPLIED_BASE values are fractions of the
     * attribute's base: .15 on a base of 1.0 adds 0.15, giving +15% nature resist, and .05 adds
     * +5% nature spell power.
     */
    public static final Supplier<CurioBaseItem> FOREST_TRINKET = ITEMS.register("forest_trinket", () -> new DruidTrinket()
            .withAttributes(FamiliarsCurios.FAMILIAR_TRINKET_SLOT, new AttributeContainer(AttributeRegistry.NATURE_MAGIC_RESIST, .15, AttributeModifier.Operation.ADD_MULTIPLIED_BASE), new AttributeContainer(AttributeRegistry.NATURE_SPELL_POWER, .05, AttributeModifier.Operation.ADD_MULTIPLIED_BASE)));

    /**
     * Unlike most trinkets here it gives no resistance, only two +5% spell power bonuses:
     * evocation and nature.
     */
    public static final Supplier<CurioBaseItem> HUNTER_TRINKET = ITEMS.register("hunter_trinket", () -> new HunterTrinket()
            .withAttributes(FamiliarsCurios.FAMILIAR_TRINKET_SLOT, new AttributeContainer(AttributeRegistry.EVOCATION_SPELL_POWER, .05, AttributeModifier.Operation.ADD_MULTIPLIED_BASE), new AttributeContainer(AttributeRegistry.NATURE_SPELL_POWER, .05, AttributeModifier.Operation.ADD_MULTIPLIED_BASE)));

    /**
     * The first container scales summon damage rather than a school: +15% summon damage, plus +5%
     * blood spell power.
     */
    public static final Supplier<CurioBaseItem> NECROMANCER_TRINKET = ITEMS.register("necromancer_trinket", () -> new NecromancerTrinket()
            .withAttributes(FamiliarsCurios.FAMILIAR_TRINKET_SLOT, new AttributeContainer(AttributeRegistry.SUMMON_DAMAGE, .15, AttributeModifier.Operation.ADD_MULTIPLIED_BASE), new AttributeContainer(AttributeRegistry.BLOOD_SPELL_POWER, .05, AttributeModifier.Operation.ADD_MULTIPLIED_BASE)));

    /**
     * The split is uneven: +10% eldritch resist but only +5% eldritch spell power.
     */
    public static final Supplier<CurioBaseItem> SUMMONER_TRINKET = ITEMS.register("summoner_trinket", () -> new SummonerTrinket()
            .withAttributes(FamiliarsCurios.FAMILIAR_TRINKET_SLOT, new AttributeContainer(AttributeRegistry.ELDRITCH_MAGIC_RESIST, .1, AttributeModifier.Operation.ADD_MULTIPLIED_BASE), new AttributeContainer(AttributeRegistry.ELDRITCH_SPELL_POWER, .05, AttributeModifier.Operation.ADD_MULTIPLIED_BASE)));

    /**
     * Uses the general spell resist and spell power attributes instead of a single school, so the
     * +5% of each applies across schools.
     */
    public static final Supplier<CurioBaseItem> ARCHMAGE_TRINKET = ITEMS.register("archmage_trinket", () -> new ArchmageTrinket()
            .withAttributes(FamiliarsCurios.FAMILIAR_TRINKET_SLOT, new AttributeContainer(AttributeRegistry.SPELL_RESIST, .05, AttributeModifier.Operation.ADD_MULTIPLIED_BASE), new AttributeContainer(AttributeRegistry.SPELL_POWER, .05, AttributeModifier.Operation.ADD_MULTIPLIED_BASE)));

    /**
     * Lightning at +10% resist and +10% power. The same 10/10 shape is repeated with other schools
     * by the illusionist, scorcher, cleric, frostling and dragon warrior trinkets.
     */
    public static final Supplier<CurioBaseItem> MAGE_TRINKET = ITEMS.register("mage_trinket", () -> new MageTrinket()
            .withAttributes(FamiliarsCurios.FAMILIAR_TRINKET_SLOT, new AttributeContainer(AttributeRegistry.LIGHTNING_MAGIC_RESIST, .1, AttributeModifier.Operation.ADD_MULTIPLIED_BASE), new AttributeContainer(AttributeRegistry.LIGHTNING_SPELL_POWER, .1, AttributeModifier.Operation.ADD_MULTIPLIED_BASE)));

    public static final Supplier<CurioBaseItem> ILLUSIONIST_TRINKET = ITEMS.register("illusionist_trinket", () -> new IllusionistTrinket()
            .withAttributes(FamiliarsCurios.FAMILIAR_TRINKET_SLOT, new AttributeContainer(AttributeRegistry.EVOCATION_MAGIC_RESIST, .1, AttributeModifier.Operation.ADD_MULTIPLIED_BASE), new AttributeContainer(AttributeRegistry.EVOCATION_SPELL_POWER, .1, AttributeModifier.Operation.ADD_MULTIPLIED_BASE)));

    public static final Supplier<CurioBaseItem> SCORCHER_TRINKET = ITEMS.register("scorcher_trinket", () -> new ScorcherTrinket()
            .withAttributes(FamiliarsCurios.FAMILIAR_TRINKET_SLOT, new AttributeContainer(AttributeRegistry.FIRE_MAGIC_RESIST, .1, AttributeModifier.Operation.ADD_MULTIPLIED_BASE), new AttributeContainer(AttributeRegistry.FIRE_SPELL_POWER, .1, AttributeModifier.Operation.ADD_MULTIPLIED_BASE)));

    public static final Supplier<CurioBaseItem> CLERIC_TRINKET = ITEMS.register("cleric_trinket", () -> new ClericTrinket()
            .withAttributes(FamiliarsCurios.FAMILIAR_TRINKET_SLOT, new AttributeContainer(AttributeRegistry.HOLY_MAGIC_RESIST, .1, AttributeModifier.Operation.ADD_MULTIPLIED_BASE), new AttributeContainer(AttributeRegistry.HOLY_SPELL_POWER, .1, AttributeModifier.Operation.ADD_MULTIPLIED_BASE)));

    /**
     * Reverses the forest trinket's weighting on the same nature attributes: +5% resist and +15%
     * spell power.
     */
    public static final Supplier<CurioBaseItem> PLAGUE_TRINKET = ITEMS.register("plague_trinket", () -> new PlagueTrinket()
            .withAttributes(FamiliarsCurios.FAMILIAR_TRINKET_SLOT, new AttributeContainer(AttributeRegistry.NATURE_MAGIC_RESIST, .05, AttributeModifier.Operation.ADD_MULTIPLIED_BASE), new AttributeContainer(AttributeRegistry.NATURE_SPELL_POWER, .15, AttributeModifier.Operation.ADD_MULTIPLIED_BASE)));

    /**
     * Not final, and null when Tunes n Tomes is absent. It is assigned in the static block right
     * below, which runs at this point in declaration order, so any code reading it must check for
     * null before calling get().
     */
    public static Supplier<CurioBaseItem> BARD_TRINKET;
    static {
        // TAttributeRegistry is referenced only inside the lambda, so those attributes are only
        // evaluated when this branch has queued the entry and the registry event builds it.
        if(FentarelFamiliarsMod.isTunesNTomesInstalled()){
            BARD_TRINKET = ITEMS.register("bard_trinket", () -> new BardTrinket()
                    .withAttributes(FamiliarsCurios.FAMILIAR_TRINKET_SLOT, new AttributeContainer(TAttributeRegistry.MELODY_MAGIC_RESIST, .1, AttributeModifier.Operation.ADD_MULTIPLIED_BASE), new AttributeContainer(TAttributeRegistry.MELODY_SPELL_POWER, .1, AttributeModifier.Operation.ADD_MULTIPLIED_BASE)));
        }else{
            // With no entry queued, no "bard_trinket" id exists at all, and getAFItems will not
            // contain a holder for it.
            BARD_TRINKET = null;
        }
    }

    /**
     * Ice school, +10% resist and +10% spell power.
     */
    public static final Supplier<CurioBaseItem> FROSTLING_TRINKET = ITEMS.register("frostling_trinket", () -> new FrostlingTrinket()
            .withAttributes(FamiliarsCurios.FAMILIAR_TRINKET_SLOT, new AttributeContainer(AttributeRegistry.ICE_MAGIC_RESIST, .1, AttributeModifier.Operation.ADD_MULTIPLIED_BASE), new AttributeContainer(AttributeRegistry.ICE_SPELL_POWER, .1, AttributeModifier.Operation.ADD_MULTIPLIED_BASE)));

    /**
     * Ender school, +10% resist and +10% spell power.
     */
    public static final Supplier<CurioBaseItem> DRAGON_WARRIOR_TRINKET = ITEMS.register("dragon_warrior_trinket", () -> new DragonWarriorTrinket()
            .withAttributes(FamiliarsCurios.FAMILIAR_TRINKET_SLOT, new AttributeContainer(AttributeRegistry.ENDER_MAGIC_RESIST, .1, AttributeModifier.Operation.ADD_MULTIPLIED_BASE), new AttributeContainer(AttributeRegistry.ENDER_SPELL_POWER, .1, AttributeModifier.Operation.ADD_MULTIPLIED_BASE)));

    /**
     * Binds to the ring slot from the spellbooks library's Curios compat rather than the familiar
     * trinket slot, and carries a single container: +5% of base mana regen.
     */
    public static final Supplier<CurioBaseItem> HEALING_CURIO = ITEMS.register("healing_curio", () -> new HealingCurio(ItemPropertiesHelper.equipment(1)).withAttributes(Curios.RING_SLOT, new AttributeContainer(AttributeRegistry.MANA_REGEN, .05, AttributeModifier.Operation.ADD_MULTIPLIED_BASE)));

    /**
     * Ring slot with +5% of base general spell resist.
     */
    public static final Supplier<CurioBaseItem> STATUE_CURIO = ITEMS.register("statue_curio", () -> new StatueCurio(ItemPropertiesHelper.equipment(1)).withAttributes(Curios.RING_SLOT, new AttributeContainer(AttributeRegistry.SPELL_RESIST, .05, AttributeModifier.Operation.ADD_MULTIPLIED_BASE)));

    /**
     * ADD_VALUE adds a flat amount instead of a fraction. With a base max mana of 100, this ring
     * gives 100 + 50 = 150, whatever the base is.
     */
    public static final Supplier<CurioBaseItem> INVISIBILITY_CURIO = ITEMS.register("invisibility_curio", () -> new InvisibilityCurio(ItemPropertiesHelper.equipment(1)).withAttributes(Curios.RING_SLOT, new AttributeContainer(AttributeRegistry.MAX_MANA, 50, AttributeModifier.Operation.ADD_VALUE)));

    /**
     * With a base cooldown reduction of 1.0, the .15 multiplier adds 0.15, giving 1.15.
     */
    public static final Supplier<CurioBaseItem> EVASION_CURIO = ITEMS.register("evasion_curio", () -> new EvasionCurio(ItemPropertiesHelper.equipment(1)).withAttributes(Curios.RING_SLOT, new AttributeContainer(AttributeRegistry.COOLDOWN_REDUCTION, .15, AttributeModifier.Operation.ADD_MULTIPLIED_BASE)));

    /**
     * Same attribute as the evasion ring but in the familiar trinket slot, at .10 rather than .15.
     */
    public static final Supplier<CurioBaseItem> CRACKED_HOURGLASS = ITEMS.register("cracked_hourglass", () -> new CrackedHourglassItem()
            .withAttributes(FamiliarsCurios.FAMILIAR_TRINKET_SLOT, new AttributeContainer(AttributeRegistry.COOLDOWN_REDUCTION, .1, AttributeModifier.Operation.ADD_MULTIPLIED_BASE)));

    /**
     * The method reference runs the no-argument constructor only at registration time. The holder
     * is typed as Item, so code that needs the concrete class has to cast the result of get().
     */
    public static final DeferredHolder<Item, Item> FAMILIAR_SPELLBOOK =
            ITEMS.register("familiar_spellbook", FamiliarSpellbook::new);

    /**
     * The consumable items from here down to the poison vial each build their own properties in
     * their no-argument constructors. This file only assigns their ids.
     */
    public static final DeferredHolder<Item, Item> BROKEN_SHIELD =
            ITEMS.register("broken_shield", BrokenShield::new);

    public static final DeferredHolder<Item, Item> LIFE_GEM =
            ITEMS.register("life_gem", LifeGem::new);

    public static final DeferredHolder<Item, Item> RUSTY_HELMET =
            ITEMS.register("rusty_helmet", RustyHelmet::new);

    public static final DeferredHolder<Item, Item> STRANGE_MUSHROOM =
            ITEMS.register("strange_mushroom", StrangeMushroom::new);

    public static final DeferredHolder<Item, Item> POISON_VIAL =
            ITEMS.register("poison_vial", PoisonVial::new);

    /**
     * Limited to stacks of one with epic rarity, and bound to the familiar trinket slot with an
     * empty container array, so this entry gives no attribute values and only names the slot.
     */
    public static final Supplier<CurioBaseItem> PANDORA_BOX = ITEMS.register("pandora_box", () -> new PandoraBox(new Item.Properties()
            .stacksTo(1)
            .rarity(Rarity.EPIC))
            .withAttributes(FamiliarsCurios.FAMILIAR_TRINKET_SLOT, new AttributeContainer[0]));
    /**
     * A plain Item with no behaviour class. stacksTo(64) matches the vanilla default stack size.
     */
    public static final DeferredHolder<Item, Item> SPIDER_FANG = ITEMS.register("spider_fang",
            () -> new Item(new Item.Properties()
                    .stacksTo(64)
                    .rarity(Rarity.COMMON)));

    /**
     * Nullable like BARD_TRINKET, and filled in by the next static block in declaration order.
     */
    public static DeferredHolder<Item, Item> MYSTERIOUS_ORB;
    static {
        // Registers the orb only when Tunes n Tomes is reported installed. It is then single-stack
        // and rare.
        if(FentarelFamiliarsMod.isTunesNTomesInstalled()){
            MYSTERIOUS_ORB =
                    ITEMS.register("mysterious_orb",
                            () -> new MysteriousOrb(new Item.Properties()
                                    .stacksTo(1)
                                    .rarity(Rarity.RARE)));
        }else{
            // Callers must null-check this holder, and the "mysterious_orb" id does not exist in
            // this case.
            MYSTERIOUS_ORB = null;
        }
    }

    /**
     * The field is named BLUEBERRY but the stored id is "crystal_berry". FoodRegistry.BLUEBERRY is
     * read when the lambda runs, so its food properties are fixed at registration and not at class
     * load.
     */
    public static final DeferredHolder<Item, Item> BLUEBERRY = ITEMS.register("crystal_berry",
            () -> new Item(new Item.Properties()
                    .stacksTo(64)
                    .rarity(Rarity.RARE)
                    .food(FoodRegistry.BLUEBERRY)));

    /**
     * A no-argument item whose properties come from MemoryFragment itself.
     */
    public static final DeferredHolder<Item, Item> MEMORY_FRAGMENT = ITEMS.register("memory_fragment",
            () -> new MemoryFragment());

    /**
     * The block holder's get() is inside the lambda, so it is called during item registration,
     * which NeoForge runs after block registration; calling it at class load would fail because
     * the block holder is still unbound. The ids differ from the field names and use a "pet_"
     * prefix.
     */
    public static final DeferredHolder<Item, Item> ARCHMAGE_STATUE =
            ITEMS.register("pet_archmage_statue_model",
                    () -> new BlockItem(BlockRegistry.ARCHMAGE_STATUE.get(), new Item.Properties()));

    /**
     * The field says hunter but the stored id says "beastmaster". The id is what must stay stable.
     */
    public static final DeferredHolder<Item, Item> HUNTER_STATUE =
            ITEMS.register("pet_beastmaster_statue_model",
                    () -> new BlockItem(BlockRegistry.HUNTER_STATUE.get(), new Item.Properties()));

    /**
     * Same deferred block lookup as the other statue items, for the druid statue block.
     */
    public static final DeferredHolder<Item, Item> DRUID_STATUE =
            ITEMS.register("pet_druid_statue_model",
                    () -> new BlockItem(BlockRegistry.DRUID_STATUE.get(), new Item.Properties()));

    /**
     * Same deferred block lookup, for the cleric statue block.
     */
    public static final DeferredHolder<Item, Item> CLERIC_STATUE =
            ITEMS.register("pet_cleric_statue_model",
                    () -> new BlockItem(BlockRegistry.CLERIC_STATUE.get(), new Item.Properties()));

    /**
     * Block item for the ritual core block, looked up lazily like the statues.
     */
    public static final DeferredHolder<Item, Item> RITUAL_CORE =
            ITEMS.register("ritual_core",
                    () -> new BlockItem(BlockRegistry.RITUAL_CORE.get(), new Item.Properties()));

    /**
     * The fields are named RUNE but the ids end in "_shard", and each factory is the matching
     * shard class's no-argument constructor.
     */
    public static final DeferredHolder<Item, Item> ARCHMAGE_RUNE =
            ITEMS.register("archmage_shard", ArchmageShard::new);

    public static final DeferredHolder<Item, Item> DRUID_RUNE =
            ITEMS.register("druid_shard", DruidShard::new);

    public static final DeferredHolder<Item, Item> HUNTER_RUNE =
            ITEMS.register("hunter_shard", HunterShard::new);

    public static final DeferredHolder<Item, Item> ILLUSIONIST_RUNE =
            ITEMS.register("illusionist_shard", IllusionistShard::new);

    /**
     * The id is "lightning_mage_shard", not "mage_shard", which matches the lightning attributes
     * on the mage trinket.
     */
    public static final DeferredHolder<Item, Item> MAGE_RUNE =
            ITEMS.register("lightning_mage_shard", MageShard::new);

    public static final DeferredHolder<Item, Item> SUMMONER_RUNE =
            ITEMS.register("summoner_shard", SummonerShard::new);

    public static final DeferredHolder<Item, Item> FROSTLING_RUNE =
            ITEMS.register("frostling_shard", FrostlingShard::new);

    /**
     * Nullable, and assigned by the static block below. Because static code runs in order, that
     * block runs between the frostling and cleric shard registrations.
     */
    public static DeferredHolder<Item, Item> BARD_RUNE;

    static {
        // The third check on the same installation flag. The bard trinket, mysterious orb and bard
        // shard are therefore either all present or all absent.
        if(FentarelFamiliarsMod.isTunesNTomesInstalled()){
            BARD_RUNE = ITEMS.register("bard_shard", BardShard::new);
        }else{
            // No "bard_shard" id exists in this case, so any recipe or lookup using it has nothing
            // to resolve.
            BARD_RUNE = null;
        }
    }

    public static final DeferredHolder<Item, Item> CLERIC_RUNE =
            ITEMS.register("cleric_shard", ClericShard::new);

    public static final DeferredHolder<Item, Item> NECROMANCER_RUNE =
            ITEMS.register("necromancer_shard", NecromancerShard::new);

    public static final DeferredHolder<Item, Item> PLAGUE_RUNE =
            ITEMS.register("plague_shard", PlagueShard::new);

    public static final DeferredHolder<Item, Item> SCORCHER_RUNE =
            ITEMS.register("scorcher_shard", ScorcherShard::new);

    public static final DeferredHolder<Item, Item> DRAGON_WARRIOR_RUNE =
            ITEMS.register("dragon_warrior_shard", DragonWarriorShard::new);

    /**
     * The truth mirror's properties come from its own no-argument constructor.
     */
    public static final DeferredHolder<Item, Item> TRUTH_MIRROR =
            ITEMS.register("truth_mirror", TruthMirror::new);

    /**
     * The tiny totem uses a lambda instead of a method reference. Both forms defer construction
     * until registration in the same way.
     */
    public static final DeferredHolder<Item, Item> TINY_TOTEM =
            ITEMS.register("tiny_totem", () -> new TinyTotem());

    /**
     * Typed with BlockItem as the value type, so get() returns a BlockItem without a cast, unlike
     * the statue holders above that are typed as plain Item.
     */
    public static final DeferredHolder<Item, BlockItem> RITUAL_AUTOMATOR =
            ITEMS.register("ritual_automator",
                    () -> new BlockItem(BlockRegistry.RITUAL_AUTOMATOR.get(), new Item.Properties()));

    /**
     * The consumable behaviour lives in a data component rather than in a subclass. The component
     * records the ARMOR type and the integer 1. ComponentRegistry.FAMILIAR_CONSUMABLE.get() is
     * only called when the item is built, not when this class loads.
     */
    public static final DeferredHolder<Item, Item> IRON_PLATE =
            ITEMS.register("armor_plate_tier_1", () -> new Item(new Item.Properties()
                    .stacksTo(64)
                    .rarity(Rarity.COMMON)
                    .component(ComponentRegistry.FAMILIAR_CONSUMABLE.get(),
                            new FamiliarConsumableComponent(FamiliarConsumableSystem.ConsumableType.ARMOR, 1))));

    /**
     * The same ARMOR component with 2, paired with rare rarity. Across each three-tier family the
     * integer rises 1, 2, 3 as rarity goes common, rare, epic.
     */
    public static final DeferredHolder<Item, Item> DIAMOND_PLATE =
            ITEMS.register("armor_plate_tier_2", () -> new Item(new Item.Properties()
                    .stacksTo(64)
                    .rarity(Rarity.RARE)
                    .component(ComponentRegistry.FAMILIAR_CONSUMABLE.get(),
                            new FamiliarConsumableComponent(FamiliarConsumableSystem.ConsumableType.ARMOR, 2))));

    /**
     * The top ARMOR entry, with 3 and epic rarity.
     */
    public static final DeferredHolder<Item, Item> NETHERITE_PLATE =
            ITEMS.register("armor_plate_tier_3", () -> new Item(new Item.Properties()
                    .stacksTo(64)
                    .rarity(Rarity.EPIC)
                    .component(ComponentRegistry.FAMILIAR_CONSUMABLE.get(),
                            new FamiliarConsumableComponent(FamiliarConsumableSystem.ConsumableType.ARMOR, 3))));

    /**
     * HEALTH consumables follow the same three-tier layout as the armor plates, starting here with
     * 1 and common rarity.
     */
    public static final DeferredHolder<Item, Item> LIFE_FRUIT =
            ITEMS.register("life_fruit_tier_1", () -> new Item(new Item.Properties()
                    .stacksTo(64)
                    .rarity(Rarity.COMMON)
                    .component(ComponentRegistry.FAMILIAR_CONSUMABLE.get(),
                            new FamiliarConsumableComponent(FamiliarConsumableSystem.ConsumableType.HEALTH, 1))));

    /**
     * HEALTH with 2, rare rarity.
     */
    public static final DeferredHolder<Item, Item> GOLDEN_LIFE_FRUIT =
            ITEMS.register("life_fruit_tier_2", () -> new Item(new Item.Properties()
                    .stacksTo(64)
                    .rarity(Rarity.RARE)
                    .component(ComponentRegistry.FAMILIAR_CONSUMABLE.get(),
                            new FamiliarConsumableComponent(FamiliarConsumableSystem.ConsumableType.HEALTH, 2))));

    /**
     * HEALTH with 3, epic rarity.
     */
    public static final DeferredHolder<Item, Item> DIAMOND_LIFE_FRUIT =
            ITEMS.register("life_fruit_tier_3", () -> new Item(new Item.Properties()
                    .stacksTo(64)
                    .rarity(Rarity.EPIC)
                    .component(ComponentRegistry.FAMILIAR_CONSUMABLE.get(),
                            new FamiliarConsumableComponent(FamiliarConsumableSystem.ConsumableType.HEALTH, 3))));

    /**
     * SPELL_POWER consumables, with the same 1/2/3 integers and common/rare/epic rarities as the
     * armor and health families.
     */
    public static final DeferredHolder<Item, Item> MAGIC_POWER_TIER_1 =
            ITEMS.register("magic_power_tier_1", () -> new Item(new Item.Properties()
                    .stacksTo(64)
                    .rarity(Rarity.COMMON)
                    .component(ComponentRegistry.FAMILIAR_CONSUMABLE.get(),
                            new FamiliarConsumableComponent(FamiliarConsumableSystem.ConsumableType.SPELL_POWER, 1))));

    /**
     * SPELL_POWER with 2, rare rarity.
     */
    public static final DeferredHolder<Item, Item> MAGIC_POWER_TIER_2 =
            ITEMS.register("magic_power_tier_2", () -> new Item(new Item.Properties()
                    .stacksTo(64)
                    .rarity(Rarity.RARE)
                    .component(ComponentRegistry.FAMILIAR_CONSUMABLE.get(),
                            new FamiliarConsumableComponent(FamiliarConsumableSystem.ConsumableType.SPELL_POWER, 2))));

    /**
     * SPELL_POWER with 3, epic rarity.
     */
    public static final DeferredHolder<Item, Item> MAGIC_POWER_TIER_3 =
            ITEMS.register("magic_power_tier_3", () -> new Item(new Item.Properties()
                    .stacksTo(64)
                    .rarity(Rarity.EPIC)
                    .component(ComponentRegistry.FAMILIAR_CONSUMABLE.get(),
                            new FamiliarConsumableComponent(FamiliarConsumableSystem.ConsumableType.SPELL_POWER, 3))));

    /**
     * SPELL_RESIST consumables, the last of the four three-tier families.
     */
    public static final DeferredHolder<Item, Item> MAGIC_RESIST_TIER_1 =
            ITEMS.register("magic_resist_tier_1", () -> new Item(new Item.Properties()
                    .stacksTo(64)
                    .rarity(Rarity.COMMON)
                    .component(ComponentRegistry.FAMILIAR_CONSUMABLE.get(),
                            new FamiliarConsumableComponent(FamiliarConsumableSystem.ConsumableType.SPELL_RESIST, 1))));

    /**
     * SPELL_RESIST with 2, rare rarity.
     */
    public static final DeferredHolder<Item, Item> MAGIC_RESIST_TIER_2 =
            ITEMS.register("magic_resist_tier_2", () -> new Item(new Item.Properties()
                    .stacksTo(64)
                    .rarity(Rarity.RARE)
                    .component(ComponentRegistry.FAMILIAR_CONSUMABLE.get(),
                            new FamiliarConsumableComponent(FamiliarConsumableSystem.ConsumableType.SPELL_RESIST, 2))));

    /**
     * SPELL_RESIST with 3, epic rarity.
     */
    public static final DeferredHolder<Item, Item> MAGIC_RESIST_TIER_3 =
            ITEMS.register("magic_resist_tier_3", () -> new Item(new Item.Properties()
                    .stacksTo(64)
                    .rarity(Rarity.EPIC)
                    .component(ComponentRegistry.FAMILIAR_CONSUMABLE.get(),
                            new FamiliarConsumableComponent(FamiliarConsumableSystem.ConsumableType.SPELL_RESIST, 3))));

    /**
     * Single-stack with uncommon rarity. Any use behaviour belongs to MonocleItem.
     */
    public static final DeferredHolder<Item, Item> MONOCLE =
            ITEMS.register("monocle",
                    () -> new MonocleItem(new Item.Properties()
                            .stacksTo(1)
                            .rarity(Rarity.UNCOMMON)));

    /**
     * Each armor piece shares one material and gets its own container adding a flat 125 max mana.
     * For example, a base of 100 becomes 225 with this piece alone.
     */
    public static final DeferredHolder<Item, FamiliarArmorItem> FAMILIAR_HELMET = ITEMS.register(
            "familiar_helmet",
            () -> new FamiliarArmorItem(ArmorMaterialRegistry.FAMILIAR_ARMOR_MATERIAL, ArmorItem.Type.HELMET, new Item.Properties(), new AttributeContainer(AttributeRegistry.MAX_MANA, 125, AttributeModifier.Operation.ADD_VALUE))
    );

    /**
     * The chestplate uses the same material and flat 125 max mana container as the helmet.
     */
    public static final DeferredHolder<Item, FamiliarArmorItem> FAMILIAR_CHESTPLATE = ITEMS.register(
            "familiar_chestplate",
            () -> new FamiliarArmorItem(ArmorMaterialRegistry.FAMILIAR_ARMOR_MATERIAL, ArmorItem.Type.CHESTPLATE, new Item.Properties(), new AttributeContainer(AttributeRegistry.MAX_MANA, 125, AttributeModifier.Operation.ADD_VALUE))
    );

    /**
     * The leggings use the same material and flat 125 max mana container.
     */
    public static final DeferredHolder<Item, FamiliarArmorItem> FAMILIAR_LEGGINGS = ITEMS.register(
            "familiar_leggings",
            () -> new FamiliarArmorItem(ArmorMaterialRegistry.FAMILIAR_ARMOR_MATERIAL, ArmorItem.Type.LEGGINGS, new Item.Properties(), new AttributeContainer(AttributeRegistry.MAX_MANA, 125, AttributeModifier.Operation.ADD_VALUE))
    );

    /**
     * The boots use the same material and flat 125 max mana container.
     */
    public static final DeferredHolder<Item, FamiliarArmorItem> FAMILIAR_BOOTS = ITEMS.register(
            "familiar_boots",
            () -> new FamiliarArmorItem(ArmorMaterialRegistry.FAMILIAR_ARMOR_MATERIAL, ArmorItem.Type.BOOTS, new Item.Properties(), new AttributeContainer(AttributeRegistry.MAX_MANA, 125, AttributeModifier.Operation.ADD_VALUE))
    );

    /**
     * A staff-type item built by its own no-argument constructor.
     */
    public static final DeferredHolder<Item, Item> FAMILIAR_IDOL = ITEMS.register("familiar_idol", FamiliarIdolStaff::new);

    /**
     * Typed as BlockItem and resolves the sculpture station block lazily, like the ritual
     * automator.
     */
    public static final DeferredHolder<Item, BlockItem> SCULPTURE_STATION =
            ITEMS.register("sculpture_station",
                    () -> new BlockItem(BlockRegistry.SCULPTURE_STATION.get(), new Item.Properties()));

    /**
     * The sculpture item and the guide item below both build their own properties.
     */
    public static final DeferredHolder<Item, Item> FAMILIAR_SCULPTURE = ITEMS.register("familiar_sculpture", FamiliarSculptureItem::new);

    public static final DeferredHolder<Item, Item> FAMILIAR_GUIDE = ITEMS.register("familiar_guide", FamiliarGuideItem::new);

    /**
     * Typed as BlockItem, with the same deferred block lookup as the other station items.
     */
    public static final DeferredHolder<Item, BlockItem> SCROLL_REROLL_STATION =
            ITEMS.register("scroll_reroll_station",
                    () -> new BlockItem(BlockRegistry.SCROLL_REROLL_STATION.get(), new Item.Properties()));

    /**
     * Returns the register's own entry collection, so it holds exactly the holders queued in this
     * class. The optional bard and orb entries appear only when they were registered, so iterating
     * here never runs into the null fields.
     */
    public static Collection<DeferredHolder<Item, ? extends Item>> getAFItems() {
        return ITEMS.getEntries();
    }
}
