/*
 * Client-only wiring for the mod's visuals. When the renderer registration event fires, it binds a
 * renderer factory to each pet, summon, spell-effect and miscellaneous entity type. It also binds
 * renderers to the statue, ritual and reroll block entities and sets chunk render layers for
 * several blocks. When the GUI layer event fires, it adds the monocle overlay on top of the other
 * GUI layers. Registry entries are resolved with get() inside the handlers, so these handlers
 * depend on the registries being filled before the events run.
 */
package net.fentarel.fentarel_familiars.setup;

import net.fentarel.fentarel_familiars.block.entity.ArchmageStatueRenderer;
import net.fentarel.fentarel_familiars.block.entity.ClericStatueRenderer;
import net.fentarel.fentarel_familiars.block.entity.DruidStatueRenderer;
import net.fentarel.fentarel_familiars.block.entity.HunterStatueRenderer;
import net.fentarel.fentarel_familiars.block.entity.RitualAutomatorRenderer;
import net.fentarel.fentarel_familiars.block.entity.RitualCorePedestalEntityRenderer;
import net.fentarel.fentarel_familiars.block.entity.ScrollRerollStationRenderer;
import net.fentarel.fentarel_familiars.entity.misc.ChorusFlowerEntityRenderer;
import net.fentarel.fentarel_familiars.entity.misc.DragonEggEntityRenderer;
import net.fentarel.fentarel_familiars.entity.misc.EndStoneEntityRenderer;
import net.fentarel.fentarel_familiars.entity.misc.FrozenEntityRenderer;
import net.fentarel.fentarel_familiars.entity.misc.HikenEntityRenderer;
import net.fentarel.fentarel_familiars.entity.misc.IllusionistDecoyRenderer;
import net.fentarel.fentarel_familiars.entity.misc.PurpurBricksEntityRenderer;
import net.fentarel.fentarel_familiars.entity.misc.PurpurPilarEntityRenderer;
import net.fentarel.fentarel_familiars.entity.misc.SoulEntityRenderer;
import net.fentarel.fentarel_familiars.entity.misc.VisualPortalRenderer;
import net.fentarel.fentarel_familiars.entity.models.ArchmagePetModel;
import net.fentarel.fentarel_familiars.entity.models.BardPetModel;
import net.fentarel.fentarel_familiars.entity.models.ClericPetModel;
import net.fentarel.fentarel_familiars.entity.models.DragonWarriorPetModel;
import net.fentarel.fentarel_familiars.entity.models.DruidPetModel;
import net.fentarel.fentarel_familiars.entity.models.FrostlingPetModel;
import net.fentarel.fentarel_familiars.entity.models.HunterPetModel;
import net.fentarel.fentarel_familiars.entity.models.IllusionistPetModel;
import net.fentarel.fentarel_familiars.entity.models.MagePetModel;
import net.fentarel.fentarel_familiars.entity.models.NecromancerPetModel;
import net.fentarel.fentarel_familiars.entity.models.PlaguePetModel;
import net.fentarel.fentarel_familiars.entity.models.ScorcherPetModel;
import net.fentarel.fentarel_familiars.entity.models.ShadowModel;
import net.fentarel.fentarel_familiars.entity.models.SummonerPetModel;
import net.fentarel.fentarel_familiars.entity.renderers.ArchmagePetRenderer;
import net.fentarel.fentarel_familiars.entity.renderers.BardPetRenderer;
import net.fentarel.fentarel_familiars.entity.renderers.ClericPetRenderer;
import net.fentarel.fentarel_familiars.entity.renderers.DragonWarriorPetRenderer;
import net.fentarel.fentarel_familiars.entity.renderers.DruidPetRenderer;
import net.fentarel.fentarel_familiars.entity.renderers.FrostlingPetRenderer;
import net.fentarel.fentarel_familiars.entity.renderers.HunterPetRenderer;
import net.fentarel.fentarel_familiars.entity.renderers.IllusionistPetRenderer;
import net.fentarel.fentarel_familiars.entity.renderers.MagePetRenderer;
import net.fentarel.fentarel_familiars.entity.renderers.NecromancerPetRenderer;
import net.fentarel.fentarel_familiars.entity.renderers.PlaguePetRenderer;
import net.fentarel.fentarel_familiars.entity.renderers.ScorcherPetRenderer;
import net.fentarel.fentarel_familiars.entity.renderers.ShadowRenderer;
import net.fentarel.fentarel_familiars.entity.renderers.SummonerPetRenderer;
import net.fentarel.fentarel_familiars.registry.BlockEntityRegistry;
import net.fentarel.fentarel_familiars.registry.BlockRegistry;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.fentarel_familiars.screen.MonocleOverlay;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;

/**
 * Subscribes the static handlers to this mod's event bus, and only on the client distribution, so
 * the client rendering classes referenced here are not loaded on a dedicated server.
 */
@EventBusSubscriber(modid = "fentarel_familiars", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {
    /**
     * The factories registered here are called later by the game with a context. Each pet lambda
     * builds a new model instance for every renderer it creates.
     */
    @SubscribeEvent
    public static void rendererRegister(EntityRenderersEvent.RegisterRenderers event){
        // Each pet type pairs a renderer class with the model class sharing its name prefix. A new
        // pet follows the same one-line pattern.
        event.registerEntityRenderer(EntityRegistry.MAGE_PET.get(), context -> new MagePetRenderer(context, new MagePetModel()));
        event.registerEntityRenderer(EntityRegistry.ARCHMAGE_PET.get(), context -> new ArchmagePetRenderer(context, new ArchmagePetModel()));
        event.registerEntityRenderer(EntityRegistry.SUMMONER_PET.get(), context -> new SummonerPetRenderer(context, new SummonerPetModel()));
        event.registerEntityRenderer(EntityRegistry.NECROMANCER_PET.get(), context -> new NecromancerPetRenderer(context, new NecromancerPetModel()));
        event.registerEntityRenderer(EntityRegistry.HUNTER_PET.get(), context -> new HunterPetRenderer(context, new HunterPetModel()));
        event.registerEntityRenderer(EntityRegistry.DRUID_PET.get(), context -> new DruidPetRenderer(context, new DruidPetModel()));
        event.registerEntityRenderer(EntityRegistry.ILLUSIONIST_PET.get(), context -> new IllusionistPetRenderer(context, new IllusionistPetModel()));
        event.registerEntityRenderer(EntityRegistry.SCORCHER_PET.get(), context -> new ScorcherPetRenderer(context, new ScorcherPetModel()));
        event.registerEntityRenderer(EntityRegistry.CLERIC_PET.get(), context -> new ClericPetRenderer(context, new ClericPetModel()));
        event.registerEntityRenderer(EntityRegistry.PLAGUE_PET.get(), context -> new PlaguePetRenderer(context, new PlaguePetModel()));

        // The bard pet is registered only when its registry field is non-null; when the field is
        // null, this handler gives the bard type no renderer.
        if (EntityRegistry.BARD_PET != null) {
            event.registerEntityRenderer(EntityRegistry.BARD_PET.get(), context -> new BardPetRenderer(context, new BardPetModel()));
        }
        event.registerEntityRenderer(EntityRegistry.FROSTLING_PET.get(), context -> new FrostlingPetRenderer(context, new FrostlingPetModel()));
        event.registerEntityRenderer(EntityRegistry.DRAGON_WARRIOR_PET.get(), context -> new DragonWarriorPetRenderer(context, new DragonWarriorPetModel()));



        // The shadow summon uses the same renderer-plus-model pattern as the pets, while the decoy
        // renderer is built from the context alone through its constructor reference.
        event.registerEntityRenderer(EntityRegistry.SHADOW_SUMMON.get(), context -> new ShadowRenderer(context, new ShadowModel()));
        event.registerEntityRenderer(EntityRegistry.DECOY.get(), IllusionistDecoyRenderer::new);



        // Archmage statue
        event.registerBlockEntityRenderer(BlockEntityRegistry.ARCHMAGE_STATUE.get(), ArchmageStatueRenderer::new);
        // The cutout layer makes fully transparent texels of the block's model see-through instead
        // of solid. Each statue, the ritual core and the automator get this same layer, while the
        // reroll station keeps the default layer.
        ItemBlockRenderTypes.setRenderLayer(BlockRegistry.ARCHMAGE_STATUE.get(), RenderType.cutout());

        // Hunter statue
        event.registerBlockEntityRenderer(BlockEntityRegistry.HUNTER_STATUE.get(), HunterStatueRenderer::new);
        ItemBlockRenderTypes.setRenderLayer(BlockRegistry.HUNTER_STATUE.get(), RenderType.cutout());

        // Druid statue
        event.registerBlockEntityRenderer(BlockEntityRegistry.DRUID_STATUE.get(), DruidStatueRenderer::new);
        ItemBlockRenderTypes.setRenderLayer(BlockRegistry.DRUID_STATUE.get(), RenderType.cutout());

        // Cleric statue
        event.registerBlockEntityRenderer(BlockEntityRegistry.CLERIC_STATUE.get(), ClericStatueRenderer::new);
        ItemBlockRenderTypes.setRenderLayer(BlockRegistry.CLERIC_STATUE.get(), RenderType.cutout());

        // Ritual Core
        event.registerBlockEntityRenderer(BlockEntityRegistry.RITUAL_CORE.get(), RitualCorePedestalEntityRenderer::new);
        // The ritual core block entity is drawn by the pedestal renderer class.
        ItemBlockRenderTypes.setRenderLayer(BlockRegistry.RITUAL_CORE.get(), RenderType.cutout());

        // The Shrinking Station belongs to the familiars library, so this mod binds no renderer for it.

        // Ritual Automator
        event.registerBlockEntityRenderer(BlockEntityRegistry.RITUAL_AUTOMATOR.get(), RitualAutomatorRenderer::new);
        ItemBlockRenderTypes.setRenderLayer(BlockRegistry.RITUAL_AUTOMATOR.get(), RenderType.cutout());

        // Scroll Reroll Station
        event.registerBlockEntityRenderer(BlockEntityRegistry.SCROLL_REROLL_STATION.get(), ScrollRerollStationRenderer::new);



        // Memory fragments get a renderer that draws nothing, so they exist in the world without
        // any visual.
        event.registerEntityRenderer(EntityRegistry.MEMORY_FRAGMENT.get(), NoopRenderer::new);

        // The soul renderer is built from the context alone.
        event.registerEntityRenderer(EntityRegistry.SOUL.get(), SoulEntityRenderer::new);

        // The same HikenEntityRenderer class serves two entity types, differing only in the float
        // passed to its constructor: 2 here and 5 for the dragon circle.
        event.registerEntityRenderer(EntityRegistry.HIKEN_ENTITY.get(), ctx -> new HikenEntityRenderer(ctx, 2F));
        // The frozen and block-themed spell entities each get a renderer that takes only the
        // context.
        event.registerEntityRenderer(EntityRegistry.FROZEN_ENTITY.get(), ctx -> new FrozenEntityRenderer(ctx));
        event.registerEntityRenderer(EntityRegistry.END_STONE_ENTITY.get(), ctx -> new EndStoneEntityRenderer(ctx));
        event.registerEntityRenderer(EntityRegistry.DRAGON_EGG_ENTITY.get(), ctx -> new DragonEggEntityRenderer(ctx));
        event.registerEntityRenderer(EntityRegistry.CHORUS_FLOWER_ENTITY.get(), ctx -> new ChorusFlowerEntityRenderer(ctx));
        event.registerEntityRenderer(EntityRegistry.PURPUR_BRICKS_ENTITY.get(), ctx -> new PurpurBricksEntityRenderer(ctx));
        event.registerEntityRenderer(EntityRegistry.PURPUR_PILAR_ENTITY.get(), ctx -> new PurpurPilarEntityRenderer(ctx));
        // Reuses HikenEntityRenderer with 5F instead of 2F, so changes to that class affect both
        // entity types.
        event.registerEntityRenderer(EntityRegistry.DRAGON_CIRCLE.get(), ctx -> new HikenEntityRenderer(ctx, 5F));

        // The ice surface block goes in the translucent layer so its partly transparent texels
        // blend with what lies behind them, unlike the cutout layer used for the statues.
        ItemBlockRenderTypes.setRenderLayer(BlockRegistry.ICE_SURFACE_BLOCK.get(), RenderType.translucent());

        // The visual portal renderer is built from the context through its constructor reference.
        event.registerEntityRenderer(EntityRegistry.VISUAL_PORTAL.get(), VisualPortalRenderer::new);
    }

    /**
     * Registers one shared MonocleOverlay instance; its render method decides on each call whether
     * to draw anything, so the layer can stay registered at all times.
     */
    @SubscribeEvent
    public static void registerGuiLayers(RegisterGuiLayersEvent event) {
        // Above-all placement draws the overlay after the other GUI layers, so the scope's black
        // bars cover the hotbar and the rest of the HUD. The namespaced id must be unique among
        // the registered layers.
        event.registerAboveAll(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "monocle_overlay"), new MonocleOverlay());
    }
}
