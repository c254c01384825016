/*
 * Runs the familiar entities and items in a fresh server level that each test builds with world(),
 * and checks effects, targets, positions and removals after a set number of ticks. The loader
 * starts once for the class in start(), before any test builds a level. world() replaces the level
 * and owner fields that add(), pet() and ticks() all use, so it must run before them, and a second
 * call wipes what earlier calls placed. pet() sets the owner before the pet enters the level,
 * while add() places unowned mobs, projectiles and any registered type. Most tests place entities
 * a few blocks from the owner at 0,64,0.
 */
package net.fentarel.fentarel_familiars.familiars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.fentarel.fentarel_familiars.entity.ClericPetEntity;
import net.fentarel.fentarel_familiars.entity.DragonWarriorPetEntity;
import net.fentarel.fentarel_familiars.entity.DruidPetEntity;
import net.fentarel.fentarel_familiars.entity.HunterPetEntity;
import net.fentarel.fentarel_familiars.entity.IllusionistPetEntity;
import net.fentarel.fentarel_familiars.entity.MagePetEntity;
import net.fentarel.fentarel_familiars.entity.PlaguePetEntity;
import net.fentarel.fentarel_familiars.entity.ShadowEntity;
import net.fentarel.fentarel_familiars.entity.SummonerPetEntity;
import net.fentarel.fentarel_familiars.entity.misc.IllusionistDecoy;
import net.fentarel.fentarel_familiars.entity.misc.SoulEntity;
import net.fentarel.fentarel_familiars.item.BottledSoul;
import net.fentarel.fentarel_familiars.item.shards.HunterShard;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.fentarel_familiars.util.FentarelFamiliarsTags;
import net.fentarel.fentarel_familiars.util.variants.FamiliarColorData;
import net.fentarel.familiarslib.compendium.CompendiumProfile;
import net.fentarel.familiarslib.compendium.FamiliarCompendium;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.util.HelperMethods;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.projectile.ShulkerBullet;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The familiars and their companions, living in a stand-in level of the started mod. */
class FamiliarsTest {
    private static final EntityType<Zombie> ZOMBIE = EntityType.ZOMBIE;
    /**
     * The zombie villager, fox and shulker bullet types are built here from their constructors and
     * categories, so add() can create them in the test level just as it creates the zombie type.
     */
    private static final EntityType<ZombieVillager> ZOMBIE_VILLAGER =
            EntityType.Builder.<ZombieVillager>of(ZombieVillager::new, MobCategory.MONSTER).build("zombie_villager");
    private static final EntityType<Fox> FOX = EntityType.Builder.<Fox>of(Fox::new, MobCategory.CREATURE).build("fox");
    private static final EntityType<ShulkerBullet> SHULKER_BULLET =
            EntityType.Builder.<ShulkerBullet>of(ShulkerBullet::new, MobCategory.MISC).build("shulker_bullet");

    /**
     * Both fields are overwritten by every world() call and read by the helpers, so each test
     * works on its own level and owner.
     */
    private ServerLevel level;
    private ServerPlayer owner;

    /**
     * JUnit runs this once before any test in the class, starting the mod on the client side.
     */
    @BeforeAll
    static void start() {
        StandInLoader.start(Dist.CLIENT);
    }

    /**
     * The owner has a random UUID, so each test's owner is a different player, and it stands at
     * 0,64,0 so pets placed a few blocks off on x and z are near it.
     */
    private void world() {
        level = new ServerLevel();
        owner = new ServerPlayer(level.getServer(), level, new GameProfile(UUID.randomUUID(), "owner"), ClientInformation.createDefault());
        owner.moveTo(0, 64, 0);
        level.addFreshEntity(owner);
    }

    /**
     * Creates, positions and adds an entity with no owner and returns it typed, so tests can call
     * methods of the concrete class.
     */
    private <T extends Entity> T add(EntityType<T> type, double x, double y, double z) {
        T entity = type.create(level);
        entity.moveTo(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }

    /**
     * The owner UUID is set before addFreshEntity, so the pet is already owned when it joins the
     * level; y is fixed at 64 to match the owner.
     */
    private <T extends AbstractSpellCastingPet> T pet(EntityType<T> type, double x, double z) {
        T pet = type.create(level);
        pet.setOwnerUUID(owner.getUUID());
        pet.moveTo(x, 64, z);
        level.addFreshEntity(pet);
        return pet;
    }

    /**
     * Each level.tick() advances the world by one tick; n of zero or less ticks nothing.
     */
    private void ticks(int n) {
        for (int i = 0; i < n; i++) {
            level.tick();
        }
    }

    @Test
    void everyRegisteredEntityTypeIsCreatedWithItsAttributesAndTicks() {
        world();
        List<EntityType<?>> types = BuiltInRegistries.ENTITY_TYPE.stream()
                .filter(t -> BuiltInRegistries.ENTITY_TYPE.getKey(t).getNamespace().equals("fentarel_familiars")).toList();
        for (String id : List.of("hunter_pet", "summoner_pet", "summoned_shadow", "decoy", "soul_entity", "memory_fragment", "frozen_entity", "dragon_circle")) {
            assertTrue(types.stream().anyMatch(t -> BuiltInRegistries.ENTITY_TYPE.getKey(t).getPath().equals(id)), id);
        }
        double x = 0;
        for (EntityType<?> type : types) {
            // x is raised before each call, so the entities stand at x = 3, 6, 9 and so on along z
            // = 20, three blocks apart.
            Entity entity = add(type, x += 3, 64, 20);
            assertNotNull(entity, type.toString());
            // Only living entities need default attributes; projectiles and other plain entities
            // are created without them.
            if (entity instanceof LivingEntity) {
                assertTrue(DefaultAttributes.hasSupplier(type), "attributes of " + type);
            }
        }
        ticks(40);
    }

    /** A block that bone meal grows, outside druid_growables; it counts its doses. */
    static class Sapling extends Block implements BonemealableBlock {
        /**
         * Counts performBonemeal calls, so it stays 0 unless something applied bone meal to this
         * block.
         */
        int grown;

        Sapling() {
            super(BlockBehaviour.Properties.of());
        }

        /**
         * Both checks always pass, so any dose the druid gave this block would show up in grown.
         */
        @Override public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) { return true; }
        @Override public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) { return true; }
        @Override public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) { grown++; }
    }

    @Test
    void aDruidBonemealsTaggedSaplingsAroundItEveryThreeHundredTicks() {
        world();
        BlockState sapling = Blocks.OAK_SAPLING.defaultBlockState();
        Sapling untagged = new Sapling();
        level.setBlock(new BlockPos(2, 64, 2), sapling, 3);
        level.setBlock(new BlockPos(-2, 64, 2), untagged.defaultBlockState(), 3);
        level.setBlock(new BlockPos(8, 64, 0), sapling, 3);
        pet(EntityRegistry.DRUID_PET.get(), 1, 1);

        // 299 ticks is one short of the first 300-tick period, so the tagged sapling must still be
        // unchanged here.
        ticks(299);
        assertEquals(sapling, level.getBlockState(new BlockPos(2, 64, 2)));
        // Each dose of bone meal grows a sapling with a 45 % chance.
        for (int round = 0; round < 30 && level.getBlockState(new BlockPos(2, 64, 2)) == sapling; round++) {
            ticks(300);
        }
        assertNotEquals(sapling, level.getBlockState(new BlockPos(2, 64, 2)), "the sapling of druid_growables within five blocks grows");
        // The sapling at 8,64,0 is seven blocks from the druid at 1,64,1 on x, outside the
        // five-block reach, so it must keep its state.
        assertEquals(sapling, level.getBlockState(new BlockPos(8, 64, 0)));
        assertEquals(0, untagged.grown);
    }

    @Test
    void aTamedDruidPutsAnAdultAnimalBesideItInLove() {
        world();
        Fox fox = add(FOX, 2, 64, 1);
        pet(EntityRegistry.DRUID_PET.get(), 1, 1);

        ticks(2);
        assertFalse(fox.canFallInLove(), "the breed goal runs beside the bone meal goal");
    }

    @Test
    void aPlagueStripsPoisonFromItsOwnerAndGivesSpiderAspect() {
        world();
        owner.addEffect(new MobEffectInstance(MobEffects.POISON, 200));
        pet(EntityRegistry.PLAGUE_PET.get(), 3, 0);

        ticks(8);
        assertFalse(owner.hasEffect(MobEffects.POISON));
        assertTrue(owner.hasEffect(MobEffectRegistry.SPIDER_ASPECT));
    }

    @Test
    void aClericStartsCuringTheNearestZombieVillager() {
        world();
        ZombieVillager villager = add(ZOMBIE_VILLAGER, 5, 64, 5);
        pet(EntityRegistry.CLERIC_PET.get(), 1, 0);

        ticks(40);
        assertTrue(villager.isConverting());
        assertTrue(villager.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
    }

    @Test
    void anIllusionistAtHalfHealthHidesAndLeavesADecoyThatDrawsItsAttackers() {
        world();
        IllusionistPetEntity illusionist = pet(EntityRegistry.ILLUSIONIST_PET.get(), 2, 0);
        Zombie zombie = add(ZOMBIE, 8, 64, 0);
        zombie.setTarget(illusionist);
        illusionist.setHealth(illusionist.getMaxHealth() / 2);

        ticks(200);
        List<IllusionistDecoy> decoys = level.getEntitiesOfClass(IllusionistDecoy.class, illusionist.getBoundingBox().inflate(2));
        assertEquals(1, decoys.size());
        assertTrue(illusionist.hasEffect(MobEffectRegistry.TRUE_INVISIBILITY));
        assertEquals(decoys.getFirst(), zombie.getTarget());

        // After a further IllusionistDecoy.LIFETIME ticks the decoy has been removed.
        ticks(IllusionistDecoy.LIFETIME);
        assertTrue(decoys.getFirst().isRemoved());
    }

    @Test
    void aSummonerInAFightCallsOneShadowThatTakesItsTargetAndFades() {
        world();
        SummonerPetEntity summoner = pet(EntityRegistry.SUMMONER_PET.get(), 2, 0);
        Zombie zombie = add(ZOMBIE, 6, 64, 0);
        summoner.setTarget(zombie);

        ticks(2);
        List<ShadowEntity> shadows = level.getEntitiesOfClass(ShadowEntity.class, summoner.getBoundingBox().inflate(4));
        assertEquals(1, shadows.size());
        assertEquals(summoner, shadows.getFirst().getSummoner());
        assertEquals(zombie, shadows.getFirst().getTarget());
        assertTrue(shadows.getFirst().isAlliedTo(summoner));

        // After ShadowEntity.LIFETIME ticks the first shadow is gone, and the count is exactly one
        // again, so the summoner called one new shadow and not several.
        ticks(ShadowEntity.LIFETIME);
        assertTrue(shadows.getFirst().isRemoved());
        assertEquals(1, level.getEntitiesOfClass(ShadowEntity.class, summoner.getBoundingBox().inflate(4)).size(), "a new shadow once the cooldown is over");
    }

    @Test
    void aDragonWarriorSwapsWithAHurtAllyAgainOnceItsCooldownHasRunOut() {
        world();
        DragonWarriorPetEntity warrior = pet(EntityRegistry.DRAGON_WARRIOR_PET.get(), 0, 10);
        MagePetEntity mage = pet(EntityRegistry.MAGE_PET.get(), 10, 0);
        Zombie zombie = add(ZOMBIE, 11, 64, 0);

        mage.setLastHurtByMob(zombie);
        ticks(1);
        assertEquals(10, warrior.getX(), 1.0);
        assertEquals(10, mage.getZ(), 1.0);

        // Discarding the zombie ends the first fight; 200 ticks is ten seconds at 20 ticks per
        // second, the cooldown the swap goal needs.
        zombie.discard();
        ticks(200);
        // The mirrored spots, 0,64,-10 and -10,64,0, make a second swap show up as the opposite
        // coordinates.
        warrior.moveTo(0, 64, -10);
        mage.moveTo(-10, 64, 0);
        mage.setLastHurtByMob(add(ZOMBIE, -11, 64, 0));
        ticks(1);
        assertEquals(-10, warrior.getX(), 1.0, "the swap goal is usable again after its ten seconds");
        assertEquals(-10, mage.getZ(), 1.0);
    }

    @Test
    void aShardUsedOnABlockPlacesItsFamiliarOnTopAndIsSpent() {
        world();
        // A stack of two shows that exactly one shard is spent; useOn reads the stack from the
        // context, not from the item instance it is called on.
        ItemStack shard = new ItemStack(new HunterShard(), 2);
        BlockPos pos = new BlockPos(4, 63, 4);
        new HunterShard().useOn(new UseOnContext(level, owner, InteractionHand.MAIN_HAND, shard,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false)));

        List<HunterPetEntity> hunters = level.getEntitiesOfClass(HunterPetEntity.class, owner.getBoundingBox().inflate(10));
        assertEquals(1, hunters.size());
        // The hit is the top face of 4,63,4, whose centre is 4.5,63.5,4.5, and the hunter stands
        // one block higher, on top of the block.
        assertEquals(new Vec3(4.5, 64.5, 4.5), hunters.getFirst().position());
        assertFalse(hunters.getFirst().getIsImpostor());
        assertEquals(1, shard.getCount());
    }

    @Test
    void aBottledSoulReleasesASoulAndGivesTheBottleBack() {
        world();
        ItemStack bottled = new ItemStack(new BottledSoul(), 1);
        BlockPos pos = new BlockPos(0, 63, 3);
        new BottledSoul().useOn(new UseOnContext(level, owner, InteractionHand.MAIN_HAND, bottled,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false)));

        assertEquals(1, level.getEntitiesOfClass(SoulEntity.class, owner.getBoundingBox().inflate(10)).size());
        assertTrue(bottled.isEmpty());
        assertTrue(owner.getInventory().contains(new ItemStack(Items.GLASS_BOTTLE)));

        // Filling every main inventory slot with full stacks of books leaves no room, so the
        // second use has to drop the bottle as an item entity near the owner.
        for (int slot = 0; slot < Inventory.INVENTORY_SIZE; slot++) {
            owner.getInventory().setItem(slot, new ItemStack(Items.BOOK, 64));
        }
        new BottledSoul().useOn(new UseOnContext(level, owner, InteractionHand.MAIN_HAND, new ItemStack(new BottledSoul(), 1),
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false)));
        assertTrue(level.getEntitiesOfClass(ItemEntity.class, owner.getBoundingBox().inflate(2)).stream()
                .anyMatch(item -> item.getItem().is(Items.GLASS_BOTTLE)), "a full inventory gets the bottle dropped at its feet");
    }

    @Test
    void aHunterTakesTheColoursOfItsBiomeAndTheCompendiumNamesItsLayers() {
        world();
        level.setBiome(new BlockPos(0, 64, 30), Biomes.FOREST);
        FamiliarColorData.HUNTER.putColor("dog", Biomes.FOREST.location(), 0x336699);
        FamiliarColorData.HUNTER_CROSSBOW.putColor("wood", Biomes.FOREST.location(), 0x996633);
        HunterPetEntity hunter = pet(EntityRegistry.HUNTER_PET.get(), 0, 30);

        // Layer 1 takes the dog colour 0x336699 and layer 2 the crossbow wood colour 0x996633.
        assertEquals(0x336699, hunter.getLayerColor(1));
        assertEquals(0x996633, hunter.getLayerColor(2));
        // The compendium profile for the hunter type must name the same eye and sneaking-eye dye
        // layers as the entity reports.
        CompendiumProfile profile = FamiliarCompendium.get(EntityRegistry.HUNTER_PET.get());
        assertEquals(hunter.getEyeDyeLayerSlot(), profile.eyeDyeLayer());
        assertEquals(hunter.getSneakingEyeDyeLayerSlot(), profile.sneakingEyeDyeLayer());
        // BARD_PET must stay null in this run.
        assertNull(EntityRegistry.BARD_PET, "no bard without Tunes n Tomes");
    }

    @Test
    void aScorcherKeepsFireResistanceOnItsOwnerAndAFrostlingThawsIt() {
        world();
        owner.addEffect(new MobEffectInstance(MobEffectRegistry.CHILLED, 200));
        owner.setTicksFrozen(100);
        pet(EntityRegistry.SCORCHER_PET.get(), 3, 0);
        pet(EntityRegistry.FROSTLING_PET.get(), -3, 0);

        ticks(8);
        assertTrue(owner.hasEffect(MobEffects.FIRE_RESISTANCE));
        assertFalse(owner.hasEffect(MobEffectRegistry.CHILLED));
        assertEquals(0, owner.getTicksFrozen());
    }

    @Test
    void anArchmageDeletesShulkerBulletsWithinTenBlocks() {
        world();
        pet(EntityRegistry.ARCHMAGE_PET.get(), 0, 0);
        ShulkerBullet near = add(SHULKER_BULLET, 6, 65, 0);
        ShulkerBullet far = add(SHULKER_BULLET, 20, 65, 0);

        ticks(5);
        assertTrue(near.isRemoved());
        assertFalse(far.isRemoved());
    }

    @Test
    void aNecromancerTurnsNearbyUndeadOnEachOther() {
        world();
        pet(EntityRegistry.NECROMANCER_PET.get(), 2, 0);
        Zombie first = add(ZOMBIE, 6, 64, 0);
        Zombie second = add(ZOMBIE, 6, 64, 4);

        ticks(100);
        assertEquals(second, first.getTarget());
        assertEquals(first, second.getTarget());
    }

    @Test
    void aMageChargesItsOwnerEveryThirtySeconds() {
        world();
        pet(EntityRegistry.MAGE_PET.get(), 2, 0);

        ticks(600);
        assertTrue(owner.hasEffect(MobEffectRegistry.CHARGED));
    }

    @Test
    @SuppressWarnings("unchecked")
    void aTaggedFamiliarSpawnsNaturallyOnlyOnBlocksOfItsTag() {
        // Grass under 0,64,40 and stone under 4,64,40 give one spawn spot on a tagged block and
        // one off it.
        world();
        level.setBlock(new BlockPos(0, 63, 40), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        level.setBlock(new BlockPos(4, 63, 40), Blocks.STONE.defaultBlockState(), 3);
        EntityType<HunterPetEntity> type = EntityRegistry.HUNTER_PET.get();
        // The rule is the predicate registered for the hunter type in the spawn placements event
        // that the loader recorded; the cast is unchecked because the event stores it for any
        // entity type.
        var rule = (SpawnPlacements.SpawnPredicate<HunterPetEntity>) StandInLoader.start(Dist.CLIENT)
                .event(RegisterSpawnPlacementsEvent.class).getPlacements().get(type).predicate();

        assertTrue(rule.test(type, level, MobSpawnType.NATURAL, new BlockPos(0, 64, 40), level.random));
        assertFalse(rule.test(type, level, MobSpawnType.NATURAL, new BlockPos(4, 64, 40), level.random));
    }

    @Test
    void aTamedClericHealsItsOwnerAgainEachTimeTheOwnerIsHurtBelowItsThreshold() {
        world();
        ClericPetEntity cleric = EntityRegistry.CLERIC_PET.get().create(level);
        cleric.moveTo(3, 64, 0);
        level.addFreshEntity(cleric);

        // The owner is hurt before taming, so the first heal shows that taming alone starts the
        // healing.
        owner.hurt(owner.damageSources().magic(), 10);
        assertTrue(cleric.tame(owner));
        ticks(1000);
        assertEquals(owner.getMaxHealth(), owner.getHealth(), "healed after taming");

        // A second hurt after the first full heal checks that healing repeats and is not used up
        // once.
        owner.hurt(owner.damageSources().magic(), 10);
        ticks(1000);
        assertEquals(owner.getMaxHealth(), owner.getHealth(), "and healed again when hurt again");
    }

    @Test
    void aTamedMageHunterAndSummonerEachCastASpellOfTheirAttackTagAtAZombieThatHitTheirOwner() {
        Map<EntityType<? extends AbstractSpellCastingPet>, TagKey<AbstractSpell>> attackTags = Map.of(
                EntityRegistry.MAGE_PET.get(), FentarelFamiliarsTags.MAGE_ATTACK_SPELLS,
                EntityRegistry.HUNTER_PET.get(), FentarelFamiliarsTags.HUNTER_ATTACK_SPELLS,
                EntityRegistry.SUMMONER_PET.get(), FentarelFamiliarsTags.SUMMONER_ATTACK_SPELLS);
        attackTags.forEach((type, tag) -> {
            world();
            AbstractSpellCastingPet pet = type.create(level);
            pet.moveTo(3, 64, 0);
            level.addFreshEntity(pet);
            assertTrue(pet.tame(owner));
            Zombie zombie = add(ZOMBIE, -6, 64, 0);
            // The damage source names the zombie as attacker, which is what the tamed pet reacts
            // to.
            owner.hurt(level.damageSources().mobAttack(zombie), 2);

            // Ticks one at a time for at most 200 ticks and stops at the first tick the pet is
            // casting, so the spell checked is the first one it casts.
            for (int i = 0; i < 200 && pet.getCastingSpell() == null; i++) {
                ticks(1);
            }
            assertEquals(zombie, pet.getTarget(), type.toString());
            assertNotNull(pet.getCastingSpell(), type + " casts");
            // The cast spell must belong to the attack-spell tag of that pet's type, for example
            // MAGE_ATTACK_SPELLS for the mage.
            assertTrue(HelperMethods.isSpellInTag(pet.getCastingSpell(), tag), pet.getCastingSpell() + " of " + tag.location());
        });
    }
}
