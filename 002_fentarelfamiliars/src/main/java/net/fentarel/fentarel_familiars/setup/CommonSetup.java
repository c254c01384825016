/*
 * Gives every familiar entity type its attribute set when NeoForge fires the attribute-creation
 * event on the mod bus. Each entry pairs a registered type with the attribute builder its entity
 * class provides, and the builder is built once here. The bard entry is added only when its
 * registry holder exists. Four non-familiar types follow the familiars: the shadow summon, the
 * decoy, the soul and the frozen entity.
 */
package net.fentarel.fentarel_familiars.setup;

import net.fentarel.fentarel_familiars.entity.ArchmagePetEntity;
import net.fentarel.fentarel_familiars.entity.BardPetEntity;
import net.fentarel.fentarel_familiars.entity.ClericPetEntity;
import net.fentarel.fentarel_familiars.entity.DragonWarriorPetEntity;
import net.fentarel.fentarel_familiars.entity.DruidPetEntity;
import net.fentarel.fentarel_familiars.entity.FrostlingPetEntity;
import net.fentarel.fentarel_familiars.entity.HunterPetEntity;
import net.fentarel.fentarel_familiars.entity.IllusionistPetEntity;
import net.fentarel.fentarel_familiars.entity.MagePetEntity;
import net.fentarel.fentarel_familiars.entity.NecromancerPetEntity;
import net.fentarel.fentarel_familiars.entity.PlaguePetEntity;
import net.fentarel.fentarel_familiars.entity.ScorcherPetEntity;
import net.fentarel.fentarel_familiars.entity.ShadowEntity;
import net.fentarel.fentarel_familiars.entity.SummonerPetEntity;
import net.fentarel.fentarel_familiars.entity.misc.FrozenEntity;
import net.fentarel.fentarel_familiars.entity.misc.SoulEntity;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

@EventBusSubscriber(modid = "fentarel_familiars", bus = EventBusSubscriber.Bus.MOD)
public class CommonSetup {

    @SubscribeEvent
    public static void onAttributeCreate(EntityAttributeCreationEvent event){
        event.put(EntityRegistry.MAGE_PET.get(), MagePetEntity.prepareAttributes().build());
        event.put(EntityRegistry.ARCHMAGE_PET.get(), ArchmagePetEntity.prepareAttributes().build());
        event.put(EntityRegistry.SUMMONER_PET.get(), SummonerPetEntity.prepareAttributes().build());
        event.put(EntityRegistry.NECROMANCER_PET.get(), NecromancerPetEntity.prepareAttributes().build());
        event.put(EntityRegistry.HUNTER_PET.get(), HunterPetEntity.prepareAttributes().build());
        event.put(EntityRegistry.DRUID_PET.get(), DruidPetEntity.prepareAttributes().build());
        event.put(EntityRegistry.ILLUSIONIST_PET.get(), IllusionistPetEntity.prepareAttributes().build());
        event.put(EntityRegistry.SCORCHER_PET.get(), ScorcherPetEntity.prepareAttributes().build());
        event.put(EntityRegistry.CLERIC_PET.get(), ClericPetEntity.prepareAttributes().build());
        event.put(EntityRegistry.PLAGUE_PET.get(), PlaguePetEntity.prepareAttributes().build());

        // BARD_PET can be null. Calling get() on it would throw a NullPointerException, so the
        // bard gets attributes only when its type was registered.
        if(EntityRegistry.BARD_PET != null){
            event.put(EntityRegistry.BARD_PET.get(), BardPetEntity.prepareAttributes().build());
        }

        event.put(EntityRegistry.FROSTLING_PET.get(), FrostlingPetEntity.prepareAttributes().build());
        event.put(EntityRegistry.DRAGON_WARRIOR_PET.get(), DragonWarriorPetEntity.prepareAttributes().build());

        // Uses createAttributes rather than prepareAttributes, so the shadow's stats come from
        // ShadowEntity's own builder.
        event.put(EntityRegistry.SHADOW_SUMMON.get(), ShadowEntity.createAttributes().build());
        // The decoy has no attribute builder of its own and takes the base set from
        // AbstractSpellCastingPet.
        event.put(EntityRegistry.DECOY.get(), AbstractSpellCastingPet.prepareAttributes().build());
        event.put(EntityRegistry.SOUL.get(), SoulEntity.prepareAttributes().build());

        // The frozen entity's builder comes from FrozenEntity.frozenEntity(), not from a
        // prepareAttributes method.
        event.put(EntityRegistry.FROZEN_ENTITY.get(), FrozenEntity.frozenEntity().build());
    }
}
