/*
 * Runs server-side scenarios, each in a new ServerLevel with an owner player built by world(),
 * using helpers that place entities at y 64, tame familiars, land hits and killing blows, and tick
 * until a stun ends. The tests cover familiar damage reactions, the armor-set stun that replaces
 * death and how long it lasts, blocked enderman teleports near a Dragon Warrior, the sniffer loot
 * modifier read from classpath data, one taming trigger per familiar, and the files a data run
 * writes. The loader starts once for the class, but level and owner are set only in world(), so
 * every test has to call it first.
 */
package net.fentarel.fentarel_familiars.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.stream.Stream;
import net.fentarel.fentarel_familiars.Config;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.fentarel_familiars.registry.ItemRegistry;
import net.fentarel.familiarslib.advancements.SimpleAdvancementTrigger;
import net.fentarel.familiarslib.compat.FamiliarsCurios;
import net.fentarel.familiarslib.data.FamiliarRoster;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.registry.CriteriaTriggersRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataGenerator;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.util.RandomSource;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.common.loot.LootModifierManager;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import top.theillusivec4.curios.api.CuriosApi;

/** The mod's game-bus handlers, its sniffer loot modifier, its taming advancements and its data run. */
class GameEventsTest {
    /**
     * Entity types are built directly from the vanilla constructors, and add() creates its
     * attackers and endermen through them.
     */
    private static final EntityType<Zombie> ZOMBIE = EntityType.Builder.<Zombie>of(Zombie::new, MobCategory.MONSTER).build("zombie");
    private static final EntityType<EnderMan> ENDERMAN = EntityType.Builder.<EnderMan>of(EnderMan::new, MobCategory.MONSTER).build("enderman");
    private static final ResourceLocation SNIFFER_DIGGING = ResourceLocation.parse("minecraft:gameplay/sniffer_digging");

    /**
     * Set by world(); null in any test that never calls it.
     */
    private ServerLevel level;
    private ServerPlayer owner;

    @BeforeAll
    static void start() {
        // This starts once for the whole class, while each test still builds its own level through
        // world().
        StandInLoader.start(Dist.CLIENT);
    }

    private void world() {
        level = new ServerLevel();
        owner = player("owner");
    }

    private ServerPlayer player(String name) {
        // Each player starts at (0, 64, 0), and the tests place familiars and attackers a few
        // blocks away from that point.
        ServerPlayer player = new ServerPlayer(level.getServer(), level, new GameProfile(UUID.randomUUID(), name), ClientInformation.createDefault());
        player.moveTo(0, 64, 0);
        level.addFreshEntity(player);
        return player;
    }

    private <T extends Entity> T add(EntityType<T> type, double x, double z) {
        T entity = type.create(level);
        entity.moveTo(x, 64, z);
        level.addFreshEntity(entity);
        return entity;
    }

    /** A familiar tamed by the owner the way the game does it (on the roster, summoned). */
    private <T extends AbstractSpellCastingPet> T familiar(EntityType<T> type, double x, double z) {
        T pet = add(type, x, z);
        // Taming goes to the owner and must succeed, so a failed tame stops the test at setup
        // instead of showing up later as a wrong result.
        assertTrue(pet.tame(owner));
        return pet;
    }

    /** A fresh hit of the attacker (past the invulnerability of the previous one); true when it did no damage. */
    private boolean hitBlocked(AbstractSpellCastingPet pet, Zombie attacker) {
        // Health goes back to full and invulnerableTime to 0 first, so each call is a new hit of 4
        // and any loss of health shows as a value below max.
        pet.setHealth(pet.getMaxHealth());
        pet.invulnerableTime = 0;
        pet.hurt(level.damageSources().mobAttack(attacker), 4);
        return pet.getHealth() == pet.getMaxHealth();
    }

    private void wearFullSet() {
        // All four familiar armor pieces make up the set; later tests break it by clearing the
        // FEET slot.
        owner.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ItemRegistry.FAMILIAR_HELMET.get()));
        owner.setItemSlot(EquipmentSlot.CHEST, new ItemStack(ItemRegistry.FAMILIAR_CHESTPLATE.get()));
        owner.setItemSlot(EquipmentSlot.LEGS, new ItemStack(ItemRegistry.FAMILIAR_LEGGINGS.get()));
        owner.setItemSlot(EquipmentSlot.FEET, new ItemStack(ItemRegistry.FAMILIAR_BOOTS.get()));
    }

    private void killingBlow(AbstractSpellCastingPet pet) {
        pet.invulnerableTime = 0;
        // Each call spawns a new zombie at (8, 8) and deals 1000 damage, far above any familiar's
        // health, so only the set's save can keep the pet alive.
        pet.hurt(level.damageSources().mobAttack(add(ZOMBIE, 8, 8)), 1000);
    }

    /** Ticks until the familiar is no longer stunned; the number of ticks it stayed stunned. */
    private int stunTicks(AbstractSpellCastingPet pet) {
        int ticks = 0;
        // The 10,000-tick cap keeps a stun that never ends from hanging the test; hitting the cap
        // then fails the tick-count assertions.
        while (pet.isStunned() && ticks < 10_000) {
            level.tick();
            ticks++;
        }
        return ticks;
    }

    // ---- damage reactions ----

    @Test
    void aHitScorcherSetsItsAttackerOnFireAndAHitPlaguePoisonsIt() {
        world();
        Zombie attacker = add(ZOMBIE, 5, 0);
        AbstractSpellCastingPet scorcher = familiar(EntityRegistry.SCORCHER_PET.get(), 2, 0);
        AbstractSpellCastingPet plague = familiar(EntityRegistry.PLAGUE_PET.get(), -2, 0);

        scorcher.hurt(level.damageSources().mobAttack(attacker), 1);
        // 100 fire ticks is 5 seconds at 20 ticks per second, and the Scorcher hit must not also
        // poison.
        assertEquals(100, attacker.getRemainingFireTicks());
        assertFalse(attacker.hasEffect(MobEffects.POISON));

        plague.hurt(level.damageSources().mobAttack(attacker), 1);
        MobEffectInstance poison = attacker.getEffect(MobEffects.POISON);
        // Amplifier 2 is level III, because amplifiers start at zero, and 100 ticks is five
        // seconds.
        assertEquals(List.of(2, 100), List.of(poison.getAmplifier(), poison.getDuration()), "Poison III for five seconds");
    }

    @Test
    void anEnragedFamiliarSpendsItsStacksOnHeartstopOneAtATime() {
        world();
        Zombie attacker = add(ZOMBIE, 5, 0);
        AbstractSpellCastingPet mage = familiar(EntityRegistry.MAGE_PET.get(), 2, 0);
        // Starting from two stacks lets the test see exactly one spent by the first proc.
        mage.setEnragedStacks(2);

        int hits = 0;
        // The loop hits until a stack is spent, up to 1000 tries; hitBlocked's result is ignored
        // and the call is used only for its reset and hit.
        while (mage.getEnragedStacks() == 2 && hits++ < 1000) {
            hitBlocked(mage, attacker);
        }
        assertEquals(1, mage.getEnragedStacks(), "one stack spent by the hit that procs");
        assertTrue(mage.hasEffect(MobEffectRegistry.HEARTSTOP));
        for (int i = 0; i < 300; i++) {
            hitBlocked(mage, attacker);
        }
        // After 300 more hits the remaining stack has been spent and the count stays at 0.
        assertEquals(0, mage.getEnragedStacks(), "never below zero");
    }

    @Test
    void aBlockingFamiliarShrugsOffAboutOneHitInNineAndOthersNone() {
        world();
        Zombie attacker = add(ZOMBIE, 5, 0);
        AbstractSpellCastingPet blocking = familiar(EntityRegistry.MAGE_PET.get(), 2, 0);
        AbstractSpellCastingPet open = familiar(EntityRegistry.MAGE_PET.get(), -2, 0);
        blocking.setIsBlocking(true);

        int blocked = 0;
        int openBlocked = 0;
        // Both pets take the same attacker's hit each round, so the open one serves as the
        // control.
        for (int i = 0; i < 1000; i++) {
            blocked += hitBlocked(blocking, attacker) ? 1 : 0;
            openBlocked += hitBlocked(open, attacker) ? 1 : 0;
        }
        // The window of 60 to 170 sits around the 110 or so expected from 1000 hits at about one
        // in nine, wide enough for random variation.
        assertTrue(blocked > 60 && blocked < 170, "11% of 1000 hits, was " + blocked);
        assertEquals(0, openBlocked);
    }

    // ---- stun instead of death ----

    @Test
    void aFamiliarOfAnOwnerInTheFullSetIsStunnedInsteadOfDyingAndDiesWithoutTheSet() {
        world();
        wearFullSet();
        AbstractSpellCastingPet mage = familiar(EntityRegistry.MAGE_PET.get(), 3, 0);

        killingBlow(mage);
        assertTrue(mage.isAlive());
        assertEquals(mage.getMaxHealth(), mage.getHealth());
        // With a stun time of 10 and one summoned familiar, the expected stun is 10 × 20 = 200
        // ticks.
        assertEquals(Config.STUN_TIME_PER_FAMILIAR.get() * 20, stunTicks(mage), "its seconds for the one summoned familiar");

        // Taking off the boots breaks the set, so the next killing blow kills the pet and no stun
        // follows.
        owner.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
        killingBlow(mage);
        assertTrue(mage.isDeadOrDying());
        assertFalse(mage.isStunned());
    }

    @Test
    void theStunCountsTheOtherSummonedFamiliarsAndTheCrackedHourglassHalvesIt() {
        world();
        wearFullSet();
        // Three more familiars plus the mage make four summoned, which the stun length counts.
        familiar(EntityRegistry.CLERIC_PET.get(), -3, 0);
        familiar(EntityRegistry.DRUID_PET.get(), 0, -3);
        familiar(EntityRegistry.HUNTER_PET.get(), 0, 3);
        AbstractSpellCastingPet mage = familiar(EntityRegistry.MAGE_PET.get(), 3, 0);
        // The Cracked Hourglass goes into index 0 of the familiar trinket curio slot; orElseThrow
        // fails if the owner has no Curios inventory.
        CuriosApi.getCuriosInventory(owner).orElseThrow().setEquippedCurio(FamiliarsCurios.FAMILIAR_TRINKET_SLOT, 0, new ItemStack(ItemRegistry.CRACKED_HOURGLASS.get()));

        killingBlow(mage);
        assertTrue(FamiliarRoster.of(owner).getSummonedFamiliarIds().contains(mage.getUUID()), "the saved familiar stays summoned");
        // With a stun time of 10, this is 4 × 10 × 20 / 2 = 400 ticks.
        assertEquals(4 * Config.STUN_TIME_PER_FAMILIAR.get() * 20 / 2, stunTicks(mage), "the four summoned, the saved one among them, halved");
    }

    // ---- ender teleport ----

    @Test
    void anEndermanCannotTeleportWithinTenBlocksOfADragonWarriorButCanFarFromIt() {
        world();
        // The Dragon Warrior at (6, 6) is about 8.5 blocks from the near enderman and about 34.5
        // from the far one at (40, 0), so they fall on either side of the 10-block range.
        add(EntityRegistry.DRAGON_WARRIOR_PET.get(), 6, 6);
        EnderMan near = add(ENDERMAN, 0, 0);
        EnderMan far = add(ENDERMAN, 40, 0);

        assertFalse(near.teleport());
        // A blocked teleport returns false and leaves the enderman where it was.
        assertEquals(0, near.getX());
        assertTrue(far.teleport());
        // A successful teleport moves the far enderman off x = 40.
        assertNotEquals(40, far.getX());
    }

    // ---- sniffer loot ----

    private static long seedWhoseFirstRollIsIn(float from, float to) {
        // Seeds are scanned upward from 0, and the first seed whose first nextFloat lands in
        // [from, to) is returned. The test relies on the modifier's chance check taking that first
        // float from the context's random source.
        for (long seed = 0; ; seed++) {
            float roll = RandomSource.create(seed).nextFloat();
            if (roll >= from && roll < to) {
                return seed;
            }
        }
    }

    private List<ResourceLocation> roll(LootModifierManager manager, ResourceLocation table, long seed) {
        // Modifiers run on an empty loot list, so the returned ids are only the items the
        // modifiers added.
        ObjectArrayList<ItemStack> loot = manager.applyAll(new ObjectArrayList<>(), new LootContext(level, RandomSource.create(seed), 0, table));
        return loot.stream().map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem())).toList();
    }

    @Test
    void theShippedModifierAddsACrystalBerryToSnifferDiggingOnlyWhenItsTenPercentRollPasses() {
        world();
        LootModifierManager manager = new LootModifierManager();
        // The immediate barrier and same-thread executors make the reload run inline, and join
        // waits for the classpath modifier data to finish loading.
        manager.reload(PreparableReloadListener.PreparationBarrier.IMMEDIATE, new ClasspathResourceManager(PackType.SERVER_DATA),
                ProfilerFiller.EMPTY, ProfilerFiller.EMPTY, Runnable::run, Runnable::run).join();
        // A seed rolling below 0.1 passes a ten-percent chance, and one in [0.1, 0.15) just misses
        // it.
        long passes = seedWhoseFirstRollIsIn(0f, 0.1f);
        long fails = seedWhoseFirstRollIsIn(0.1f, 0.15f);

        assertEquals(List.of(ResourceLocation.parse("fentarel_familiars:crystal_berry")), roll(manager, SNIFFER_DIGGING, passes));
        assertEquals(List.of(), roll(manager, SNIFFER_DIGGING, fails));
        // The passing seed on a dungeon chest table adds nothing, because the modifier is limited
        // to sniffer digging.
        assertEquals(List.of(), roll(manager, ResourceLocation.parse("minecraft:chests/simple_dungeon"), passes), "only the sniffer's table");
    }

    // ---- advancements ----

    /** The plague's trigger is fired by the Poison Vial that makes it (the items' tests), not by taming. */
    @Test
    void tamingEachFamiliarFiresItsOwnTriggerOnly() {
        world();
        // Each familiar type is mapped to the one trigger its taming must fire; the Plague is left
        // out.
        Map<Supplier<? extends EntityType<? extends AbstractSpellCastingPet>>, Supplier<SimpleAdvancementTrigger>> triggers = Map.ofEntries(
                Map.entry(EntityRegistry.ARCHMAGE_PET, CriteriaTriggersRegistry.TAMING_ARCHMAGE_TRIGGER),
                Map.entry(EntityRegistry.CLERIC_PET, CriteriaTriggersRegistry.TAMING_CLERIC_TRIGGER),
                Map.entry(EntityRegistry.DRAGON_WARRIOR_PET, CriteriaTriggersRegistry.TAMING_DRAGOON_TRIGGER),
                Map.entry(EntityRegistry.DRUID_PET, CriteriaTriggersRegistry.TAMING_DRUID_TRIGGER),
                Map.entry(EntityRegistry.FROSTLING_PET, CriteriaTriggersRegistry.TAMING_FROSTLING_TRIGGER),
                Map.entry(EntityRegistry.HUNTER_PET, CriteriaTriggersRegistry.TAMING_HUNTER_TRIGGER),
                Map.entry(EntityRegistry.ILLUSIONIST_PET, CriteriaTriggersRegistry.TAMING_ILLUSIONIST_TRIGGER),
                Map.entry(EntityRegistry.MAGE_PET, CriteriaTriggersRegistry.TAMING_MAGE_TRIGGER),
                Map.entry(EntityRegistry.NECROMANCER_PET, CriteriaTriggersRegistry.TAMING_NECROMANCER_TRIGGER),
                Map.entry(EntityRegistry.SCORCHER_PET, CriteriaTriggersRegistry.TAMING_SCORCHER_TRIGGER),
                Map.entry(EntityRegistry.SUMMONER_PET, CriteriaTriggersRegistry.TAMING_SUMMONER_TRIGGER));
        for (var entry : triggers.entrySet()) {
            // A new tamer for each entry keeps triggers met by earlier tames from counting toward
            // later entries.
            ServerPlayer tamer = player("tamer");
            assertTrue(add(entry.getKey().get(), 3, 0).tame(tamer));
            // Every SimpleAdvancementTrigger this tamer has met is collected, so the list must
            // hold exactly the expected trigger and nothing else.
            List<Object> met = BuiltInRegistries.TRIGGER_TYPES.stream()
                    .filter(t -> t instanceof SimpleAdvancementTrigger s && s.hasBeenMetBy(tamer)).map(t -> (Object) t).toList();
            assertEquals(List.of(entry.getValue().get()), met, entry.getKey().get().toString());
        }
    }

    // ---- data generation ----

    private static JsonElement read(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file));
    }

    @Test
    void aDataRunWritesTheTamingAdvancementsAndTheShippedLootModifierFiles(@TempDir Path out) throws IOException {
        DataGenerator generator = new DataGenerator(out);
        // The data event is posted on the mod bus of a newly started loader, so the mod's
        // providers attach to this generator, and run() then writes to the temp directory.
        StandInLoader.start(Dist.CLIENT).modBus.post(new GatherDataEvent(generator,
                new ExistingFileHelper(List.of(), Set.of(), false, null, null), true, false));
        generator.run();

        Path advancements = out.resolve("data/fentarel_familiars/advancement");
        try (Stream<Path> files = Files.list(advancements)) {
            // The count of 11 advancement files makes the run fail if any file is added or
            // dropped.
            assertEquals(11, files.count(), "one per familiar but the bard (no Tunes n Tomes) and the frostling");
        }
        JsonObject dragoon = read(advancements.resolve("tame_dragoon.json")).getAsJsonObject();
        assertEquals("minecraft:story/mine_stone", dragoon.get("parent").getAsString());
        // The criterion named tame_dragoon must use the familiarslib:tame_dragoon trigger.
        assertEquals("familiarslib:tame_dragoon", dragoon.getAsJsonObject("criteria").getAsJsonObject("tame_dragoon").get("trigger").getAsString());

        for (String file : List.of("data/neoforge/loot_modifiers/global_loot_modifiers.json",
                "data/fentarel_familiars/loot_modifiers/blueberry_from_sniffer_digging.json")) {
            try (var shipped = GameEventsTest.class.getClassLoader().getResourceAsStream(file)) {
                // Each generated modifier file must equal its shipped classpath copy as parsed
                // JSON, so whitespace and key order do not matter.
                assertEquals(JsonParser.parseReader(new InputStreamReader(shipped, StandardCharsets.UTF_8)), read(out.resolve(file)), file);
            }
        }
    }

    @Test
    void aFamiliarOfAnOwnerInTheFullSetTakesLessDamageByTheSetsFamiliarResist() {
        world();
        Zombie attacker = add(ZOMBIE, 5, 0);
        AbstractSpellCastingPet mage = familiar(EntityRegistry.MAGE_PET.get(), 2, 0);
        hitBlocked(mage, attacker);
        // This is the damage taken without the set, measured from full health.
        float plain = mage.getMaxHealth() - mage.getHealth();

        wearFullSet();
        // The measured hit comes only after the level has ticked 20 times with the set worn.
        for (int i = 0; i < 20; i++) {
            level.tick();
        }
        hitBlocked(mage, attacker);
        // The armored hit must take half the plain loss: for example, 3.0 becomes 1.5, within
        // 1e-4.
        assertEquals(plain / 2, mage.getMaxHealth() - mage.getHealth(), 1e-4, "half the damage at familiar resist 1.5 (one familiar)");
    }
}
