/*
 * Checks the ritual altar and everything built on it. world() makes a server level and an owner
 * three blocks south of the core, and altar() places the core at the origin with four statues two
 * blocks out on each side. use() mimics a right-click, trying the held item first and falling back
 * to the empty-hand interaction. The tests cover statues holding one item, rituals finishing after
 * RITUAL_DURATION ticks only with the right inputs, vessel rituals, the automator's screen and its
 * supply run from the storage below it, the JEI plugin after a network round trip of the recipes,
 * and the recipe rules on their own.
 */
package net.fentarel.fentarel_familiars.rituals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.IntStream;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.fentarel.fentarel_familiars.block.entity.FamiliarStatueEntity;
import net.fentarel.fentarel_familiars.block.entity.RitualAutomatorBlockEntity;
import net.fentarel.fentarel_familiars.block.entity.RitualCorePedestalEntity;
import net.fentarel.fentarel_familiars.compat.JEIPlugin;
import net.fentarel.fentarel_familiars.compat.RitualRecipeCategory;
import net.fentarel.fentarel_familiars.compat.RitualRecipeJei;
import net.fentarel.fentarel_familiars.entity.ArchmagePetEntity;
import net.fentarel.fentarel_familiars.recipe_types.RitualRecipeType;
import net.fentarel.fentarel_familiars.registry.BlockRegistry;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.fentarel_familiars.registry.ItemRegistry;
import net.fentarel.fentarel_familiars.registry.RecipeRegistry;
import net.fentarel.familiarslib.data.FamiliarRoster;
import net.fentarel.familiarslib.registry.ComponentRegistry;
import net.fentarel.familiarslib.registry.FItemRegistry;
import net.fentarel.familiarslib.util.familiars.FamiliarManager;
import net.fentarel.familiarslib.util.familiars.FamiliarSync;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The ritual altar, its recipes, the Ritual Automator and the JEI page, in a stand-in level of the started mod. */
class RitualsTest {
    private static final BlockPos CORE = new BlockPos(0, 64, 0);
    /**
     * Both ids name rituals loaded from the mod's data: the plate ritual turns iron plates into a
     * diamond plate, and the vessel ritual makes an identity vessel.
     */
    private static final ResourceLocation PLATE_RECIPE = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "ritual_recipes/armor_plate_tier_2");
    private static final ResourceLocation VESSEL_RECIPE = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "ritual_recipes/identity_vessel");

    private ServerLevel level;
    private ServerPlayer owner;

    @BeforeAll
    static void start() {
        StandInLoader.start(Dist.CLIENT);
    }

    private void world() {
        level = new ServerLevel();
        owner = new ServerPlayer(level.getServer(), level, new GameProfile(UUID.randomUUID(), "owner"), ClientInformation.createDefault());
        owner.moveTo(0, 64, 3);
        level.addFreshEntity(owner);
    }

    /** The core with the four statues two blocks north, south, east and west. */
    private List<FamiliarStatueEntity> altar() {
        level.setBlock(CORE, BlockRegistry.RITUAL_CORE.get().defaultBlockState(), 3);
        // Statues and places pair up by index: Archmage north, Hunter south, Druid east, Cleric
        // west; altar() returns the statues in that same order.
        List<Block> statues = List.of(BlockRegistry.ARCHMAGE_STATUE.get(), BlockRegistry.HUNTER_STATUE.get(), BlockRegistry.DRUID_STATUE.get(), BlockRegistry.CLERIC_STATUE.get());
        List<BlockPos> places = List.of(CORE.north(2), CORE.south(2), CORE.east(2), CORE.west(2));
        List<FamiliarStatueEntity> out = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            level.setBlock(places.get(i), statues.get(i).defaultBlockState(), 3);
            out.add((FamiliarStatueEntity) level.getBlockEntity(places.get(i)));
        }
        return out;
    }

    /** A right-click on the block with the stack in the main hand, as the game does it. */
    private void use(BlockPos pos, ItemStack stack) {
        owner.setItemInHand(InteractionHand.MAIN_HAND, stack);
        BlockState state = level.getBlockState(pos);
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        // PASS_TO_DEFAULT_BLOCK_INTERACTION means the held item did not handle the click, so, as
        // in the game, the empty-hand interaction runs next; this is how an empty hand takes an
        // item back from a statue.
        if (state.useItemOn(stack, level, owner, InteractionHand.MAIN_HAND, hit) == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION) {
            state.useWithoutItem(level, owner, hit);
        }
    }

    private RitualCorePedestalEntity core() {
        // The cast assumes the ritual core has been placed by altar().
        return (RitualCorePedestalEntity) level.getBlockEntity(CORE);
    }

    private void ticks(int n) {
        for (int i = 0; i < n; i++) level.tick();
    }

    private static ItemStack stack(Item item, int count) {
        return new ItemStack(item, count);
    }

    /**
     * The identity component is a compound holding only a "name" string; a vessel without the
     * component counts as empty in the recipe checks below.
     */
    private static ItemStack filledVessel(String name) {
        ItemStack vessel = new ItemStack(FItemRegistry.IDENTITY_VESSEL.get());
        CompoundTag identity = new CompoundTag();
        identity.putString("name", name);
        vessel.set(ComponentRegistry.FAMILIAR_IDENTITY, identity);
        return vessel;
    }

    private RitualRecipeType recipe(ResourceLocation id) {
        // byKey throws when the recipe is not loaded, and the cast assumes it is a ritual recipe.
        return (RitualRecipeType) level.getRecipeManager().byKey(id).orElseThrow().value();
    }

    /** An Archmage tamed by the owner: in the roster, synced to the client copy. */
    private UUID tamedArchmage() {
        ArchmagePetEntity archmage = EntityRegistry.ARCHMAGE_PET.get().create(level);
        archmage.setOwnerUUID(owner.getUUID());
        FamiliarRoster.of(owner).addTamedFamiliar(archmage.getUUID(), FamiliarManager.createFamiliarNBT(archmage));
        FamiliarSync.state(owner);
        return archmage.getUUID();
    }

    @Test
    void aStatueTakesOneItemGivesItBackOnUseAndDropsItWhenBroken() {
        world();
        FamiliarStatueEntity statue = altar().getFirst();
        Item plate = ItemRegistry.IRON_PLATE.get();

        // A statue takes exactly one item from a stack of three and leaves two in the hand.
        ItemStack hand = stack(plate, 3);
        use(statue.getBlockPos(), hand);
        assertEquals(1, statue.getHeldItem().getCount());
        assertEquals(2, hand.getCount());

        // An empty hand returns the held plate to the owner's inventory.
        use(statue.getBlockPos(), ItemStack.EMPTY);
        assertTrue(statue.getHeldItem().isEmpty());
        assertEquals(1, owner.getInventory().countItem(plate));

        use(CORE, stack(plate, 1));
        assertTrue(core().getHeldItem().is(plate));
        // The statue is empty again, so it takes the memory fragment, which is expected among the
        // drops after the block is broken.
        use(statue.getBlockPos(), stack(ItemRegistry.MEMORY_FRAGMENT.get(), 1));
        BlockPos statuePos = statue.getBlockPos();
        // Both blocks are broken with drops off, so the items found at the statue and core
        // positions come from the block entities' own removal handling.
        level.destroyBlock(statuePos, false);
        level.destroyBlock(CORE, false);
        List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(CORE).inflate(4));
        assertTrue(drops.stream().anyMatch(e -> e.getItem().is(ItemRegistry.MEMORY_FRAGMENT.get()) && e.blockPosition().equals(statuePos)));
        assertTrue(drops.stream().anyMatch(e -> e.getItem().is(plate) && e.blockPosition().equals(CORE)));
    }

    @Test
    void aRitualCompletesAfterItsTicksOnlyWithTheRightInputs() {
        world();
        List<FamiliarStatueEntity> statues = altar();
        Item plate = ItemRegistry.IRON_PLATE.get();
        // Three plates and a memory fragment on the statues are one plate short of the four the
        // plate ritual pools from them.
        for (int i = 0; i < 3; i++) use(statues.get(i).getBlockPos(), stack(plate, 1));
        use(statues.get(3).getBlockPos(), stack(ItemRegistry.MEMORY_FRAGMENT.get(), 1));
        use(CORE, stack(plate, 1));

        // One hundred fifty ticks pass with the wrong input and the core still holds its plate.
        ticks(150);
        assertTrue(core().getHeldItem().is(plate), "a wrong input starts nothing");

        // An empty-hand use takes the fragment back, then a plate fills the fourth statue, giving
        // the four pooled plates the recipe needs.
        use(statues.get(3).getBlockPos(), ItemStack.EMPTY);
        use(statues.get(3).getBlockPos(), stack(plate, 1));
        // The ritual is still running one tick before RITUAL_DURATION, counted from the last
        // input, and the result appears on the next tick.
        ticks(RitualCorePedestalEntity.RITUAL_DURATION - 1);
        assertTrue(core().isRitualRunning());
        assertTrue(core().getHeldItem().is(plate));
        ticks(1);
        assertTrue(core().getHeldItem().is(ItemRegistry.DIAMOND_PLATE.get()));
        assertTrue(statues.stream().allMatch(s -> s.getHeldItem().isEmpty()), "every consumed input is used up");
    }

    @Test
    void aVesselRitualKeepsTheFilledVesselAndCopiesItsIdentityIntoTheCore() {
        world();
        List<FamiliarStatueEntity> statues = altar();
        // The filled vessel goes on the first statue and memory fragments on the other three,
        // while the core gets an empty vessel.
        use(statues.get(0).getBlockPos(), filledVessel("Merlin"));
        for (int i = 1; i < 4; i++) use(statues.get(i).getBlockPos(), stack(ItemRegistry.MEMORY_FRAGMENT.get(), 1));
        use(CORE, new ItemStack(FItemRegistry.IDENTITY_VESSEL.get()));

        // Exactly RITUAL_DURATION ticks after the core input, the core's vessel carries the
        // identity "Merlin".
        ticks(RitualCorePedestalEntity.RITUAL_DURATION);
        assertEquals("Merlin", core().getHeldItem().get(ComponentRegistry.FAMILIAR_IDENTITY).getString("name"));
        assertTrue(statues.get(0).getHeldItem().has(ComponentRegistry.FAMILIAR_IDENTITY), "the kept vessel stays on its statue");
        assertTrue(statues.subList(1, 4).stream().allMatch(s -> s.getHeldItem().isEmpty()));
    }

    @Test
    void theAutomatorScreensButtonsSetTheRecipeAndAssignTheArchmageOnTheServer() {
        world();
        BlockPos pos = new BlockPos(6, 64, 0);
        BlockState automatorState = BlockRegistry.RITUAL_AUTOMATOR.get().defaultBlockState();
        level.setBlock(pos, automatorState, 3);
        RitualAutomatorBlockEntity automator = (RitualAutomatorBlockEntity) level.getBlockEntity(pos);
        UUID archmage = tamedArchmage();

        // The client's copy of the world, with the recipes the server sent and the local player.
        ClientLevel client = new ClientLevel();
        // The client's recipe manager gets the server's recipes, since the screen lists recipes
        // from the client side.
        client.getRecipeManager().replaceRecipes(level.getRecipeManager().getRecipes());
        client.setBlock(pos, automatorState, 3);
        LocalPlayer player = new LocalPlayer(client, new GameProfile(owner.getUUID(), "owner"));
        Minecraft mc = Minecraft.getInstance();
        mc.level = client;
        mc.player = player;
        // Gives the network layer the server owner as the local player, so the screen's button
        // packets act on the server automator.
        NetworkRegistry.setLocalPlayer(owner);
        try {
            automatorState.useWithoutItem(client, player, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
            assertInstanceOf(net.fentarel.fentarel_familiars.screen.RitualAutomatorScreen.class, mc.screen);

            click("ui.fentarel_familiars.automator.set_recipe");
            // The set_recipe button picks the first ritual recipe in the client's list, and the
            // server's automator ends up with that id.
            ResourceLocation first = client.getRecipeManager().getAllRecipesFor(RecipeRegistry.RITUAL_RECIPE_TYPE.get()).getFirst().id();
            assertEquals(first, automator.getSelectedRecipeId());

            click("ui.fentarel_familiars.automator.assign");
            assertEquals(archmage, automator.getAssignedFamiliarId());
            // Assigning also records the clicking player as the automator's owner.
            assertEquals(owner.getUUID(), automator.getOwnerUUID());
            assertFalse(FamiliarRoster.of(owner).hasFamiliar(archmage), "the Archmage moved into the automator");

            // The block update reaches the client's automator, which now shows the Archmage at work.
            client.getBlockEntity(pos).onDataPacket(null, automator.getUpdatePacket(), client.registryAccess());
            assertEquals(archmage, ((RitualAutomatorBlockEntity) client.getBlockEntity(pos)).getAssignedFamiliarId());

            // Unassigning clears the familiar id and puts the Archmage back into the owner's
            // roster.
            click("ui.fentarel_familiars.automator.unassign");
            assertNull(automator.getAssignedFamiliarId());
            assertTrue(FamiliarRoster.of(owner).hasFamiliar(archmage));
        } finally {
            // Resets the client singletons and the network player even if an assert fails.
            mc.setScreen(null);
            mc.level = null;
            mc.player = null;
            NetworkRegistry.setLocalPlayer(null);
        }
    }

    private static void click(String key) {
        var screen = Minecraft.getInstance().screen;
        screen.tick();
        // Matches the full translatable key, unlike the reroll tests' helper, which adds a prefix;
        // orElseThrow fails when the button is absent.
        AbstractWidget button = screen.renderables.stream().filter(AbstractWidget.class::isInstance).map(AbstractWidget.class::cast)
                .filter(w -> w.getMessage().getContents() instanceof TranslatableContents t && t.getKey().equals(key)).findFirst().orElseThrow();
        // Clicks 10 px below the button's top edge at its horizontal middle, with the left button.
        assertTrue(screen.mouseClicked(button.getX() + button.getWidth() / 2.0, button.getY() + 10, 0), key);
    }

    @Test
    void anAssignedAutomatorSuppliesTheRitualFromTheStorageBelowAndCollectsTheResult() {
        world();
        altar();
        // A plain block with no block entity; its storage comes only from the capability
        // registered below, whose provider ignores all its arguments.
        Block chest = new Block(BlockBehaviour.Properties.of());
        ItemStackHandler storage = new ItemStackHandler(9);
        // Five iron plates are exactly one plate ritual: one for the core and four pooled on the
        // statues, the total the rule test below requires.
        storage.setStackInSlot(0, stack(ItemRegistry.IRON_PLATE.get(), 5));
        StandInLoader.start(Dist.CLIENT).event(RegisterCapabilitiesEvent.class)
                .registerBlock(Capabilities.ItemHandler.BLOCK, (l, p, s, be, side) -> storage, chest);
        BlockPos pos = new BlockPos(6, 64, 0);
        // The storage block sits directly below the automator, the position the automator draws
        // from and returns to.
        level.setBlock(pos.below(), chest.defaultBlockState(), 3);
        level.setBlock(pos, BlockRegistry.RITUAL_AUTOMATOR.get().defaultBlockState(), 3);
        RitualAutomatorBlockEntity automator = (RitualAutomatorBlockEntity) level.getBlockEntity(pos);
        automator.setRecipe(PLATE_RECIPE);
        assertTrue(automator.assignFamiliar(owner, tamedArchmage()));

        // 1200 ticks are this test's budget for the statues to be filled, the ritual to run and
        // the result to come back.
        ticks(1200);
        assertEquals(0, countIn(storage, ItemRegistry.IRON_PLATE.get()));
        assertEquals(1, countIn(storage, ItemRegistry.DIAMOND_PLATE.get()), "the result flew back into the storage");
        assertTrue(core().getHeldItem().isEmpty());

        // The vessel ritual, whose central input is the same item as its result.
        storage.setStackInSlot(5, new ItemStack(FItemRegistry.IDENTITY_VESSEL.get()));
        // Slot 5 holds the empty vessel for the core, slot 6 the filled vessel for the kept statue
        // input and slot 7 the three fragments for the other statues.
        storage.setStackInSlot(6, filledVessel("Merlin"));
        storage.setStackInSlot(7, stack(ItemRegistry.MEMORY_FRAGMENT.get(), 3));
        automator.setRecipe(VESSEL_RECIPE);
        ticks(1200);
        assertEquals(0, countIn(storage, ItemRegistry.MEMORY_FRAGMENT.get()), "the statues were filled and the ritual ran");
        assertEquals(1, countIn(storage, FItemRegistry.IDENTITY_VESSEL.get()));
        ItemStack collected = IntStream.range(0, 9).mapToObj(storage::getStackInSlot)
                .filter(s -> s.is(FItemRegistry.IDENTITY_VESSEL.get())).findFirst().orElseThrow();
        assertEquals("Merlin", collected.get(ComponentRegistry.FAMILIAR_IDENTITY).getString("name"), "the filled vessel flew back");
        assertTrue(core().getHeldItem().isEmpty());
    }

    /**
     * Sums the counts of the item over every slot; 3 in slot 0 and 2 in slot 4 give 5.
     */
    private static int countIn(ItemStackHandler handler, Item item) {
        int n = 0;
        for (int i = 0; i < handler.getSlots(); i++) if (handler.getStackInSlot(i).is(item)) n += handler.getStackInSlot(i).getCount();
        return n;
    }

    @Test
    void theJeiPluginListsTheShippedRitualRecipesUnderItsCategory() {
        world();
        // The client receives the recipes over the network codec, as the game's recipe update does.
        ClientLevel client = new ClientLevel();
        // Each ritual recipe is encoded with its stream codec and decoded into a new holder under
        // the same id, so JEI sees the recipes as a client receives them.
        List<RecipeHolder<?>> received = new ArrayList<>();
        for (RecipeHolder<RitualRecipeType> holder : level.getRecipeManager().getAllRecipesFor(RecipeRegistry.RITUAL_RECIPE_TYPE.get())) {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), level.registryAccess());
            RitualRecipeType.Serializer.STREAM_CODEC.encode(buf, holder.value());
            received.add(new RecipeHolder<>(holder.id(), RitualRecipeType.Serializer.STREAM_CODEC.decode(buf)));
        }
        client.getRecipeManager().replaceRecipes(received);
        // The client level is installed before the plugin registers recipes and is cleared in the
        // finally block.
        Minecraft.getInstance().level = client;
        try {
            assertTrue(JEIPlugin.class.isAnnotationPresent(JeiPlugin.class));
            JEIPlugin plugin = new JEIPlugin();
            var categories = new IRecipeCategoryRegistration.Recorder();
            var catalysts = new IRecipeCatalystRegistration.Recorder();
            var recipes = new IRecipeRegistration.Recorder();
            plugin.registerCategories(categories);
            plugin.registerRecipeCatalysts(catalysts);
            plugin.registerRecipes(recipes);

            RitualRecipeCategory category = (RitualRecipeCategory) categories.getCategories().getFirst();
            assertTrue(catalysts.getCatalysts().get(RitualRecipeCategory.RITUAL_RECIPE_TYPE).getFirst().is(BlockRegistry.RITUAL_CORE.get().asItem()));
            List<RitualRecipeJei> listed = recipes.getRecipes(RitualRecipeCategory.RITUAL_RECIPE_TYPE);
            // The two listed recipes are the plate ritual and the vessel ritual.
            assertEquals(2, listed.size());
            RitualRecipeJei vessel = listed.stream().filter(r -> r.result().is(FItemRegistry.IDENTITY_VESSEL.get())).findFirst().orElseThrow();
            // The vessel recipe's first input is the kept filled vessel, so it is marked as not
            // consumed.
            assertFalse(vessel.inputItems().getFirst().consume());

            IRecipeLayoutBuilder.Recorder layout = new IRecipeLayoutBuilder.Recorder();
            // The layout is built with no focus; five input slots are the core item and the four
            // statue items.
            category.setRecipe(layout, vessel, null);
            assertEquals(5, layout.getSlots().stream().filter(s -> s.getRole() == RecipeIngredientRole.INPUT).count());
            assertTrue(layout.getSlots().stream().anyMatch(s -> s.getRole() == RecipeIngredientRole.OUTPUT
                    && s.getItemStacks().anyMatch(i -> i.is(FItemRegistry.IDENTITY_VESSEL.get()))));
        } finally {
            Minecraft.getInstance().level = null;
        }
    }

    @Test
    void theRecipeRulesCountExactlyKeepTheFilledVesselAndCopyItsIdentity() {
        world();
        RitualRecipeType plates = recipe(PLATE_RECIPE);
        RitualRecipeType vessel = recipe(VESSEL_RECIPE);
        Level l = level;
        Item plate = ItemRegistry.IRON_PLATE.get();
        Item fragment = ItemRegistry.MEMORY_FRAGMENT.get();
        ItemStack emptyVessel = new ItemStack(FItemRegistry.IDENTITY_VESSEL.get());

        // The JSON defaults: count 1, consumed, ash particles.
        assertTrue(plates.inputs().stream().allMatch(i -> i.count() == 1 && i.consume()));
        // The plate ritual uses the ash default particle, while the vessel ritual's default
        // particle is enchant.
        assertEquals(ParticleTypes.ASH, plates.defaultParticle().value());
        assertEquals(ParticleTypes.ENCHANT, vessel.defaultParticle().value());

        // The pooled total must equal the required total exactly.
        assertTrue(plates.matches(new RitualRecipeType.Input(stack(plate, 1), List.of(stack(plate, 2), stack(plate, 1), stack(plate, 1))), l));
        assertFalse(plates.matches(new RitualRecipeType.Input(stack(plate, 1), List.of(stack(plate, 1), stack(plate, 1), stack(plate, 1))), l));
        assertFalse(plates.matches(new RitualRecipeType.Input(stack(plate, 1), List.of(stack(plate, 2), stack(plate, 2), stack(plate, 1))), l));

        // A kept vessel input needs a filled vessel, and a filled central vessel is never copied onto.
        List<ItemStack> fragments = List.of(stack(fragment, 1), stack(fragment, 1), stack(fragment, 1));
        // The three fragments plus one more vessel fill all four statue inputs.
        List<ItemStack> withFilled = new ArrayList<>(fragments);
        withFilled.add(filledVessel("Merlin"));
        List<ItemStack> withEmpty = new ArrayList<>(fragments);
        withEmpty.add(emptyVessel.copy());
        assertTrue(vessel.matches(new RitualRecipeType.Input(emptyVessel.copy(), withFilled), l));
        // An empty vessel in the kept slot does not satisfy the kept vessel input.
        assertFalse(vessel.matches(new RitualRecipeType.Input(emptyVessel.copy(), withEmpty), l));
        // A central vessel that already has an identity is rejected, so an existing identity is
        // never overwritten.
        assertFalse(vessel.matches(new RitualRecipeType.Input(filledVessel("Other"), withFilled), l));

        // Assembling copies the identity of the filled vessel; another result is a plain copy.
        ItemStack made = vessel.assemble(new RitualRecipeType.Input(emptyVessel.copy(), withFilled), level.registryAccess());
        // The assembled result carries the name from the filled statue vessel.
        assertEquals("Merlin", made.get(ComponentRegistry.FAMILIAR_IDENTITY).getString("name"));
        // The plate ritual's result stays a plain copy even when a filled vessel is among the
        // inputs.
        assertFalse(plates.assemble(new RitualRecipeType.Input(stack(plate, 1), withFilled), level.registryAccess()).has(ComponentRegistry.FAMILIAR_IDENTITY));
    }
}
