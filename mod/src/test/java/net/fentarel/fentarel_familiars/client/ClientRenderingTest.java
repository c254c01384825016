/*
 * Each test starts the loader on the client and then reads what registration put into the events
 * it recorded: renderer factories from RegisterRenderers, item extensions from
 * RegisterClientExtensionsEvent, and GUI layers from RegisterGuiLayersEvent. The first test builds
 * and runs a renderer for each of the mod's entity and block entity types, and checks the purpur
 * pillar's turn. The second compares each compendium profile's layer indices and eye layers
 * against the FamiliarColorLayers on the GeckoLib renderer. The third places a player and a
 * familiar in a client level and collects the overlay's text through a GuiGraphics that records
 * drawString calls.
 */
package net.fentarel.fentarel_familiars.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.fentarel.fentarel_familiars.FentarelFamiliarsMod;
import net.fentarel.fentarel_familiars.entity.MagePetEntity;
import net.fentarel.fentarel_familiars.entity.misc.PurpurPilarEntity;
import net.fentarel.fentarel_familiars.entity.misc.PurpurPilarEntityRenderer;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.fentarel_familiars.registry.ItemRegistry;
import net.fentarel.familiarslib.compendium.CompendiumProfile;
import net.fentarel.familiarslib.compendium.FamiliarCompendium;
import net.fentarel.familiarslib.render.FamiliarColorLayer;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.renderer.GeoRenderer;

/** The client side of the started mod: its renderers and the monocle overlay. */
class ClientRenderingTest {
    /**
     * This namespace filters the built-in registries, so vanilla types are skipped and only the
     * mod's own types need renderers.
     */
    private static final String MOD = FentarelFamiliarsMod.MOD_ID;

    @Test
    void everyEntityAndBlockEntityTypeHasARendererThatBuilds() {
        StandInLoader loader = StandInLoader.start(Dist.CLIENT);
        Minecraft mc = Minecraft.getInstance();
        // The startup pass has already fired this event, so its maps hold the renderer factory
        // bound to each type.
        EntityRenderersEvent.RegisterRenderers renderers = loader.event(EntityRenderersEvent.RegisterRenderers.class);
        // This is a bare client level, used only as the world that type.create builds entities in.
        ClientLevel level = new ClientLevel();

        int entityTypes = 0;
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) {
            ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(type);
            // Types from other namespaces are skipped before counting, so entityTypes counts only
            // this mod's types.
            if (!id.getNamespace().equals(MOD)) continue;
            entityTypes++;
            EntityRendererProvider<?> factory = renderers.getEntityRenderers().get(type);
            assertNotNull(factory, "no renderer bound for " + id);
            // Built from its factory, the renderer draws one of its entities without failing.
            @SuppressWarnings("unchecked")
            EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) factory.create(mc.entityRendererContext());
            // The cast is unchecked because the factory's type argument is a wildcard. The entity
            // is drawn at yaw 0, partial tick 0 and full brightness, and any exception thrown here
            // fails the test.
            renderer.render(type.create(level), 0F, 0F, new PoseStack(), new MultiBufferSource.BufferSource(), LightTexture.FULL_BRIGHT);
        }
        // This is a lower bound, so adding entity types never breaks the test, but losing some
        // below 25 does.
        assertTrue(entityTypes >= 25, "entity types: " + entityTypes);

        int blockEntityTypes = 0;
        for (BlockEntityType<?> type : BuiltInRegistries.BLOCK_ENTITY_TYPE) {
            ResourceLocation id = BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(type);
            if (!id.getNamespace().equals(MOD)) continue;
            blockEntityTypes++;
            BlockEntityRendererProvider<?> factory = renderers.getBlockEntityRenderers().get(type);
            assertNotNull(factory, "no renderer bound for " + id);
            // A block entity renderer only has to build; nothing is drawn with it.
            assertNotNull(factory.create(mc.blockEntityRendererContext()), id.toString());
        }
        // This is an exact count, so adding or removing any of the mod's block entity types means
        // this number must change.
        assertEquals(9, blockEntityTypes);

        // The station and sculpture items draw through their own item renderers.
        RegisterClientExtensionsEvent extensions = loader.event(RegisterClientExtensionsEvent.class);
        // Each of these three items must have a client extension with a non-null custom renderer;
        // the item's toString names the one that fails.
        for (Item item : List.of(ItemRegistry.SCULPTURE_STATION.get(), ItemRegistry.FAMILIAR_SCULPTURE.get(), ItemRegistry.SCROLL_REROLL_STATION.get())) {
            assertNotNull(extensions.getItemExtensions().get(item).getCustomRenderer(), item.toString());
        }

        // A purpur pillar flying along +x is drawn turned toward its motion: 90 degrees about Y.
        List<Matrix4f> drawn = new ArrayList<>();
        // This dispatcher subclass draws nothing and records the pose matrix at each
        // renderSingleBlock call, so the test can inspect how the pillar was turned.
        BlockRenderDispatcher blocks = new BlockRenderDispatcher(mc.getBlockRenderer().getBlockModelShaper()) {
            @Override
            public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
                // The matrix is copied because the PoseStack entry is reused and popped once the
                // renderer returns.
                drawn.add(new Matrix4f(poseStack.last().pose()));
            }
        };
        PurpurPilarEntity pillar = EntityRegistry.PURPUR_PILAR_ENTITY.get().create(level);
        // With motion along +x, the renderer should turn the pillar toward that direction.
        pillar.setDeltaMovement(1, 0, 0);
        // The context only supplies the entity render dispatcher and the recording block
        // dispatcher; its other parts are null, so the pillar renderer must not need them.
        new PurpurPilarEntityRenderer(new EntityRendererProvider.Context(mc.getEntityRenderDispatcher(), null, blocks, null, null))
                .render(pillar, 0F, 0F, new PoseStack(), new MultiBufferSource.BufferSource(), LightTexture.FULL_BRIGHT);
        // In a rotation by θ about Y, m00 is cos θ, so a 90° turn gives cos 90° = 0 and an
        // unturned pillar gives 1. Only the first recorded block is checked.
        assertEquals(0F, drawn.getFirst().m00(), 1e-5F, "pillar not turned toward its motion");
    }

    @Test
    void eachFamiliarRendererTintsTheLayersItsCompendiumNamesAndLightsItsEyes() {
        StandInLoader loader = StandInLoader.start(Dist.CLIENT);
        Map<EntityType<?>, EntityRendererProvider<?>> factories = loader.event(EntityRenderersEvent.RegisterRenderers.class).getEntityRenderers();
        // There must be at least 12 compendium profiles, so a registry that comes up empty cannot
        // pass the test vacuously.
        assertTrue(FamiliarCompendium.all().size() >= 12);
        FamiliarCompendium.all().forEach((type, profile) -> {
            // The cast requires every compendium type's renderer to be a GeckoLib renderer; any
            // other kind throws ClassCastException.
            GeoRenderer<?> renderer = (GeoRenderer<?>) factories.get(type.get()).create(Minecraft.getInstance().entityRendererContext());
            List<Integer> indices = new ArrayList<>();
            List<Integer> glowing = new ArrayList<>();
            for (Object layer : renderer.getRenderLayers()) {
                if (layer instanceof FamiliarColorLayer<?> color) {
                    indices.add(color.getLayerIndex());
                    if (color.isGlowing()) glowing.add(color.getLayerIndex());
                }
            }
            String name = BuiltInRegistries.ENTITY_TYPE.getKey(type.get()).getPath();
            // The profile must name the same layer indices, in the same order, as the renderer's
            // FamiliarColorLayers.
            assertEquals(profile.layers().stream().map(CompendiumProfile.Layer::index).toList(), indices, name);
            // The profile's eye dye layer has to be one of the glowing color layers.
            assertTrue(glowing.contains(profile.eyeDyeLayer()), name + " eyes");
            // A negative sneaking eye layer means there is none, and the || skips the check; for
            // example, -1 passes as is.
            assertTrue(profile.sneakingEyeDyeLayer() < 0 || glowing.contains(profile.sneakingEyeDyeLayer()), name + " sneaking eyes");
        });
    }

    @Test
    void theMonocleOverlayReadsTheLookedAtFamiliarsValues() {
        StandInLoader loader = StandInLoader.start(Dist.CLIENT);
        Map<ResourceLocation, LayeredDraw.Layer> layers = loader.event(RegisterGuiLayersEvent.class).getLayers();
        ResourceLocation id = FentarelFamiliarsMod.id("monocle_overlay");
        // List.copyOf keeps the map's iteration order, so the overlay has to be the last layer
        // registered.
        assertEquals(id, List.copyOf(layers.keySet()).getLast(), "drawn above all other layers");
        LayeredDraw.Layer overlay = layers.get(id);

        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = new ClientLevel();
        // The overlay reads the player and level from the Minecraft singleton, so both are set
        // there as well as being added to the level.
        LocalPlayer player = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "viewer"));
        player.setPos(0, 64, 0);
        level.addEntity(player);
        mc.level = level;
        mc.player = player;

        // The player's own familiar stands 4 blocks ahead, in the line of sight.
        MagePetEntity pet = new MagePetEntity(EntityRegistry.MAGE_PET.get(), level);
        pet.setOwnerUUID(player.getUUID());
        pet.setSpellPowerStacks(12);
        pet.setSpellResistStacks(30);
        // The pet's center is placed at the player's eye height, 4 blocks along +z, which is
        // straight ahead of a player at yaw 0.
        pet.setPos(0, player.getEyeY() - pet.getBbHeight() / 2, 4);
        level.addEntity(pet);

        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ItemRegistry.MONOCLE.get()));
        try {
            // Not in use yet: nothing is drawn.
            assertEquals(List.of(), draw(overlay, mc));

            // Using the item starts the use, and isUsingItem confirms it before the overlay is
            // read.
            player.getMainHandItem().use(level, player, InteractionHand.MAIN_HAND);
            assertTrue(player.isUsingItem());
            // The spell power value comes first, then spell resist, matching the counts of 12 and
            // 30 set above.
            assertEquals(List.of("12/50%", "30/50%"), draw(overlay, mc));

            // Only in first person.
            mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
            assertEquals(List.of(), draw(overlay, mc));
            mc.options.setCameraType(CameraType.FIRST_PERSON);

            // Looking away from the familiar shows no values.
            player.setYRot(180);
            assertEquals(List.of(), draw(overlay, mc));
        } finally {
            // These globals live on the Minecraft singleton, so they are reset here even when an
            // assertion fails, to keep them from leaking into other tests.
            mc.options.setCameraType(CameraType.FIRST_PERSON);
            mc.player = null;
            mc.level = null;
        }
    }

    /** Renders the layer once and returns the texts it wrote. */
    private static List<String> draw(LayeredDraw.Layer layer, Minecraft mc) {
        // Only the drawString(Font, Component, ...) overload is recorded, so overlay text drawn
        // any other way would not show up in the result.
        List<String> texts = new ArrayList<>();
        GuiGraphics graphics = new GuiGraphics(mc, new MultiBufferSource.BufferSource()) {
            @Override
            public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
                texts.add(text.getString());
                return super.drawString(font, text, x, y, color, dropShadow);
            }
        };
        // A single render pass, using the client's timer as its delta tracker.
        layer.render(graphics, mc.getTimer());
        return texts;
    }
}
