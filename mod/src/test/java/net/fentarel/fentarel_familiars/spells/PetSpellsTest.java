/*
 * Tests each familiar's own spell by casting it with initiateCastSpell on a fresh ServerLevel,
 * ticking that level and then checking entities, blocks, health and fire. The add helper places
 * entities at height 64, and the all helper collects entities of a class inside one fixed box, so
 * assertions count only what lies in that box. Both helpers read the level field, so each test
 * must assign a new level before its first call to either one. The start method runs once before
 * any test.
 */
package net.fentarel.fentarel_familiars.spells;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import io.redspace.ironsspellbooks.entity.spells.AbstractMagicProjectile;
import java.util.List;
import java.util.UUID;
import net.fentarel.fentarel_familiars.entity.misc.FrozenEntity;
import net.fentarel.fentarel_familiars.entity.misc.HikenEntity;
import net.fentarel.fentarel_familiars.entity.misc.VisualPortalEntity;
import net.fentarel.fentarel_familiars.registry.BlockRegistry;
import net.fentarel.fentarel_familiars.registry.EffectRegistry;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.fentarel_familiars.registry.PetSpellRegistry;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The familiars' own spells, cast by their familiar the way its attack goal does. */
class PetSpellsTest {
    private static final EntityType<Zombie> ZOMBIE = EntityType.ZOMBIE;

    /**
     * Null until a test assigns it; add and all both read it, so a test that used them without
     * setting it first would fail on null.
     */
    private ServerLevel level;

    @BeforeAll
    static void start() {
        StandInLoader.start(Dist.CLIENT);
    }

    /**
     * The position is set before addFreshEntity so the entity joins the level where the test wants
     * it; height 64 is the layer just above the stone floor laid at 63 in the ice test.
     */
    private <T extends Entity> T add(EntityType<T> type, double x, double z) {
        T entity = type.create(level);
        entity.moveTo(x, 64, z);
        level.addFreshEntity(entity);
        return entity;
    }

    /**
     * The box spans -50 to 50 on x and z and 0 to 128 in height; every entity these tests place
     * lies well inside it, the farthest being the zombie at x 20.
     */
    private <T extends Entity> List<T> all(Class<T> type) {
        return level.getEntitiesOfClass(type, new AABB(-50, 0, -50, 50, 128, 50));
    }

    @Test
    void mayhemGivesEndMayhemWhosePulsesOpenPortalsAndShootAtEnemies() {
        level = new ServerLevel();
        AbstractSpellCastingPet dragon = add(EntityRegistry.DRAGON_WARRIOR_PET.get(), 0, 0);
        Zombie zombie = add(ZOMBIE, 4, 0);

        dragon.initiateCastSpell(PetSpellRegistry.MAYHEM.get(), 1);
        assertTrue(dragon.hasEffect(EffectRegistry.MAYHEM));
        // Cast at spell level 1, the effect must still carry amplifier 7.
        assertEquals(7, dragon.getEffect(EffectRegistry.MAYHEM).getAmplifier());

        // The effect pulses whenever its remaining duration is a multiple of 30 ticks.
        for (int i = 0; i < 40 && all(VisualPortalEntity.class).isEmpty(); i++) {
            level.tick();
        }
        // Within any 30 consecutive ticks the remaining duration hits a multiple of 30, so 40
        // ticks allow at least one pulse; the loop stops at the first portal, so the projectile
        // count below reflects that one pulse.
        assertFalse(all(VisualPortalEntity.class).isEmpty(), "a portal opens by the target");
        // Only one zombie stands near the dragon, so exactly one shot is expected.
        assertEquals(1, all(AbstractMagicProjectile.class).size(), "and a projectile is fired at it");
    }

    @Test
    void hikenShootsAFireBlastThatBurnsWhatItHits() {
        level = new ServerLevel();
        AbstractSpellCastingPet scorcher = add(EntityRegistry.SCORCHER_PET.get(), 0, 0);
        Zombie zombie = add(ZOMBIE, 0, 6);
        // A maximum turn of 360 on both axes lets the scorcher face the zombie, 6 blocks away
        // along z, in a single call.
        scorcher.lookAt(zombie, 360, 360);
        // Read before the cast so any damage the blast deals shows as a drop below this value.
        float health = zombie.getHealth();

        scorcher.initiateCastSpell(PetSpellRegistry.HIKEN.get(), 1);
        // The cast spawns its blast at once, before any tick has run.
        assertEquals(1, all(HikenEntity.class).size());
        // Twenty ticks are given for the blast to cross the 6 blocks and hit.
        for (int i = 0; i < 20; i++) {
            level.tick();
        }
        assertTrue(zombie.getHealth() < health, "the blast hurts its target");
        assertTrue(zombie.getRemainingFireTicks() > 0, "and sets it on fire");
        assertTrue(all(HikenEntity.class).isEmpty(), "and is gone after the hit");

        // Second case: a blast built directly with no caster, started 3 blocks from the zombie and
        // aimed by the unit vector from its own position to the zombie's current position.
        HikenEntity ownerless = new HikenEntity(EntityRegistry.HIKEN_ENTITY.get(), level);
        ownerless.moveTo(0, 64, 3);
        ownerless.shoot(zombie.position().subtract(ownerless.position()).normalize());
        level.addFreshEntity(ownerless);
        // Resetting the fire ticks means the assertion below can only pass if this second,
        // ownerless blast ignites the zombie again.
        zombie.setRemainingFireTicks(0);
        for (int i = 0; i < 20; i++) {
            level.tick();
        }
        assertTrue(zombie.getRemainingFireTicks() > 0, "a blast whose caster is gone burns too");
    }

    @Test
    void iceAgeCoatsTheGroundFreezesWaterAndEncasesWhitelistedEnemies() {
        level = new ServerLevel();
        // Lays a 9 by 9 stone floor at height 63 around the origin so the cells at 64 sit on solid
        // ground for the ice to cover; flag 3 asks for both a block update and a send to clients.
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) {
                level.setBlock(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState(), 3);
            }
        }
        // One water cell on the floor, two blocks off on x and on z, checks freezing separately
        // from the stone coating.
        level.setBlock(new BlockPos(2, 64, -2), Blocks.WATER.defaultBlockState(), 3);
        AbstractSpellCastingPet frostling = add(EntityRegistry.FROSTLING_PET.get(), 0.5, 0.5);
        // Both entities stand at block centres, the zombie two blocks along x from the frostling.
        Zombie zombie = add(ZOMBIE, 2.5, 0.5);

        frostling.initiateCastSpell(PetSpellRegistry.ICE_AGE.get(), 1);

        // The cell at (1, 64, 1) was air on top of stone, so it turns into the ice surface block
        // only if the spell coats the ground.
        assertTrue(level.getBlockState(new BlockPos(1, 64, 1)).is(BlockRegistry.ICE_SURFACE_BLOCK.get()), "ice covers the stone");
        assertTrue(level.getBlockState(new BlockPos(2, 64, -2)).is(Blocks.FROSTED_ICE), "water freezes");
        assertTrue(zombie.isFullyFrozen());
        // Exactly one encasing entity: the zombie gets one and the casting frostling none.
        assertEquals(1, all(FrozenEntity.class).size());
    }

    @Test
    void megidoStrikesEveryEnemyAroundTheCastersTarget() {
        level = new ServerLevel();
        AbstractSpellCastingPet mage = add(EntityRegistry.MAGE_PET.get(), 0, 0);
        Zombie target = add(ZOMBIE, 6, 0);
        Zombie beside = add(ZOMBIE, 8, 0);
        Zombie far = add(ZOMBIE, 20, 0);
        // The spell centres on this target, 6 blocks out; beside stands 2 blocks from it and far
        // stands 14 blocks from it.
        mage.setTarget(target);

        mage.initiateCastSpell(PetSpellRegistry.MEGIDO.get(), 1);

        assertTrue(target.getHealth() < target.getMaxHealth());
        assertTrue(beside.getHealth() < beside.getMaxHealth());
        // Far keeping full health bounds the strike radius below 14 blocks around the target,
        // while beside being hurt shows it reaches at least 2.
        assertEquals(far.getMaxHealth(), far.getHealth());
        // Two bolts, one for each zombie that was struck.
        assertEquals(2, all(LightningBolt.class).size());
    }

    @Test
    void endMayhemOfAnOwnedFamiliarShootsNeitherAtItsOwnerNorHitsTheOwnerInTheWay() {
        level = new ServerLevel();
        // The owner stands at x 4, on the opposite side of the dragon from the zombie at x -4, so
        // a shot at the zombie travels away from the owner.
        ServerPlayer owner = new ServerPlayer(level.getServer(), level, new GameProfile(UUID.randomUUID(), "owner"), ClientInformation.createDefault());
        owner.moveTo(4, 64, 0);
        level.addFreshEntity(owner);
        AbstractSpellCastingPet dragon = add(EntityRegistry.DRAGON_WARRIOR_PET.get(), 0, 0);
        // Taming has to succeed, or the owner checks this test makes would not apply.
        assertTrue(dragon.tame(owner));
        add(ZOMBIE, -4, 0);

        dragon.initiateCastSpell(PetSpellRegistry.MAYHEM.get(), 1);
        // Stops ticking at the first shot, so it can be located before it moves much further.
        for (int i = 0; i < 40 && all(AbstractMagicProjectile.class).isEmpty(); i++) {
            level.tick();
        }
        List<AbstractMagicProjectile> shots = all(AbstractMagicProjectile.class);
        assertEquals(1, shots.size(), "one shot, at the zombie only");

        // The owner steps into the shot's path, ahead of the zombie.
        AbstractMagicProjectile shot = shots.getFirst();
        // The owner is placed two ticks of the shot's motion ahead of it and lowered by 0.9, so
        // that the shot's line passes through the owner's body.
        owner.moveTo(shot.position().add(shot.getDeltaMovement().scale(2)).subtract(0, 0.9, 0));
        // Five ticks give the shot time to reach and pass the spot where the owner now stands.
        for (int i = 0; i < 5; i++) {
            level.tick();
        }
        assertEquals(owner.getMaxHealth(), owner.getHealth());
    }
}
