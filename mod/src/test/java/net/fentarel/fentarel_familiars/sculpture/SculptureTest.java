/*
 * JUnit tests that drive the sculpture feature through game actions. They cover a station's screen
 * buttons acting on the server copy, a timed sculpt job that places a multi-block sculpture, and
 * refusal of blocks inside a station's reserved zone. They also cover placing and breaking a
 * sculpture item, the sizing clamp, the placement and zone maths, and druid colours carried into
 * jobs and saved data. The loader starts once as a client before any test, and most tests then
 * call world() for a fresh server level with an owner in it. The helpers build photos, sculpture
 * data, tamed familiars and item uses, so each test reads as a run of player actions followed by
 * checks.
 */
package net.fentarel.fentarel_familiars.sculpture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import net.fentarel.fentarel_familiars.block.SculptureFillerBlock;
import net.fentarel.fentarel_familiars.block.SculptureStationBlock;
import net.fentarel.fentarel_familiars.block.entity.SculptureBlockEntity;
import net.fentarel.fentarel_familiars.block.entity.SculptureStationBlockEntity;
import net.fentarel.fentarel_familiars.block.entity.SculptureStationBlockEntity.Role;
import net.fentarel.fentarel_familiars.entity.SculptorFamiliar;
import net.fentarel.fentarel_familiars.item.sculpture.SculptureData;
import net.fentarel.fentarel_familiars.registry.BlockRegistry;
import net.fentarel.fentarel_familiars.registry.DataComponentRegistry;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.fentarel_familiars.registry.ItemRegistry;
import net.fentarel.fentarel_familiars.screen.SculptureStationScreen;
import net.fentarel.fentarel_familiars.util.sculpture.SculpturePlacement;
import net.fentarel.fentarel_familiars.util.sculpture.SculptureSizing;
import net.fentarel.fentarel_familiars.util.sculpture.SculptureZone;
import net.fentarel.familiarslib.data.FamiliarRoster;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.item.camera.FamiliarPhoto;
import net.fentarel.familiarslib.registry.ComponentRegistry;
import net.fentarel.familiarslib.util.familiars.FamiliarManager;
import net.fentarel.familiarslib.util.familiars.FamiliarSync;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.animation.AnimationController;

/** The Sculpture Station, its sculptures and the zone it reserves, in a stand-in level of the started mod. */
class SculptureTest {
    /**
     * Both the server and the client levels put their station here, so stationAt finds it in
     * either; the zone checks count their offsets from this point.
     */
    private static final BlockPos STATION = new BlockPos(0, 64, 0);
    /**
     * The photo helpers record this entity type, and the sizing checks treat it as the type with a
     * registered 1 × 1 hitbox.
     */
    private static final ResourceLocation MAGE = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "mage_pet");

    /**
     * Both fields are reassigned by world() at the start of a test; JUnit makes a new instance of
     * the class for each test method, so one test's level and owner never reach the next.
     */
    private ServerLevel level;
    private ServerPlayer owner;

    /**
     * Runs once before any test, and must be static because the default JUnit lifecycle has no
     * instance yet. Starting as Dist.CLIENT lets the tests build client levels, players and
     * screens next to the server ones.
     */
    @BeforeAll
    static void start() {
        StandInLoader.start(Dist.CLIENT);
    }

    /**
     * Builds a new server level and an owner standing at (0, 64, 3), three blocks south of
     * STATION, and adds the owner to the level as an entity.
     */
    private void world() {
        level = new ServerLevel();
        // The owner's UUID is random per test; the client player in the screen test copies it, so
        // both sides stand for the same player.
        owner = new ServerPlayer(level.getServer(), level, new GameProfile(UUID.randomUUID(), "owner"), ClientInformation.createDefault());
        owner.moveTo(0, 64, 3);
        level.addFreshEntity(owner);
    }

    /**
     * Only the facing changes from the default state, and it decides which way the sculpture and
     * the reserved zone lie.
     */
    private static BlockState station(Direction facing) {
        return BlockRegistry.SCULPTURE_STATION.get().defaultBlockState().setValue(SculptureStationBlock.FACING, facing);
    }

    /**
     * Casts whatever block entity sits at STATION, so callers must set a station block there
     * first.
     */
    private SculptureStationBlockEntity stationAt(Level in) {
        return (SculptureStationBlockEntity) in.getBlockEntity(STATION);
    }

    /** A familiar tamed by the owner: in the roster, synced to the client copy. */
    private UUID tamed(AbstractSpellCastingPet pet) {
        // The owner is set before the roster snapshot is made, so the stored NBT comes from a pet
        // that already belongs to the owner. The roster keys the familiar by its own UUID, which
        // is returned for later assignment.
        pet.setOwnerUUID(owner.getUUID());
        FamiliarRoster.of(owner).addTamedFamiliar(pet.getUUID(), FamiliarManager.createFamiliarNBT(pet));
        // The sync runs after the roster change, so the client copy already lists the new
        // familiar.
        FamiliarSync.state(owner);
        return pet.getUUID();
    }

    /** A photo of a 1×1 Mage familiar, carried on a book (the camera's photo item belongs to the library). */
    private static ItemStack photo() {
        ItemStack stack = new ItemStack(Items.BOOK);
        // The photo stores the Mage type, empty entity data and an Info with two names; each call
        // builds a new stack, so no two tests share one.
        stack.set(ComponentRegistry.FAMILIAR_PHOTO.get(), new FamiliarPhoto(MAGE, new CompoundTag(), new FamiliarPhoto.Info(Optional.of("Merlin"), Optional.of("owner"))));
        return stack;
    }

    private static SculptureData sculpture(float scale) {
        // Reuses the photo component from a fresh stack, adds the given scale and a fixed wood
        // colour, and keeps the last two values at 1. The breaking test compares a dropped item's
        // data with a newly built value, so it relies on equal inputs giving equal data.
        return new SculptureData(photo().get(ComponentRegistry.FAMILIAR_PHOTO.get()), scale, 0xA47A4C, 1f, 1f);
    }

    /**
     * The stack goes into the main hand as well as into the context, so later checks on the
     * player's hand see what the item did to it. The hit is the top face of the clicked block, so
     * placement goes to the block above.
     */
    private static InteractionResult useOn(Item item, Level in, Player player, ItemStack stack, BlockPos clicked) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return item.useOn(new UseOnContext(in, player, InteractionHand.MAIN_HAND, stack, new BlockHitResult(Vec3.atCenterOf(clicked), Direction.UP, clicked, false)));
    }

    /**
     * Matches on translation keys only, so a message counts whatever arguments it carries;
     * plain-text messages never match.
     */
    private static boolean said(Player player, String key) {
        return player.getReceivedMessages().stream().map(Component::getContents)
                .anyMatch(c -> c instanceof TranslatableContents t && t.getKey().equals(key));
    }

    /** The sculpture item of scale 2 (a 2×2 block body: 3×3 columns, 2 high) used on the floor at floorPos. */
    private InteractionResult placeSculpture(Level in, Player player, BlockPos floorPos) {
        // The stone gives the sculpture a floor. The body then rises from the block above
        // floorPos, and the result is whatever the item's use returns.
        in.setBlock(floorPos, Blocks.STONE.defaultBlockState(), 3);
        ItemStack stack = new ItemStack(ItemRegistry.FAMILIAR_SCULPTURE.get());
        stack.set(DataComponentRegistry.SCULPTURE.get(), sculpture(2f));
        return useOn(stack.getItem(), in, player, stack, floorPos);
    }

    /**
     * A client copy of the station opens its screen, and button clicks reach the server copy. The
     * client is refreshed from the server's update packet between steps, as the game would do.
     */
    @Test
    void theScreensAssignPhotoAndSculptButtonsReachTheStationOnTheServer() {
        world();
        level.setBlock(STATION, station(Direction.EAST), 3);
        SculptureStationBlockEntity server = stationAt(level);
        UUID druid = tamed(EntityRegistry.DRUID_PET.get().create(level));
        UUID illusionist = tamed(EntityRegistry.ILLUSIONIST_PET.get().create(level));
        owner.getInventory().setItem(0, photo());

        ClientLevel client = new ClientLevel();
        client.setBlock(STATION, station(Direction.EAST), 3);
        LocalPlayer player = new LocalPlayer(client, new GameProfile(owner.getUUID(), "owner"));
        player.moveTo(0, 64, 3);
        player.getInventory().setItem(0, photo());
        Minecraft mc = Minecraft.getInstance();
        mc.level = client;
        mc.player = player;
        // Registering the server owner as the local player lets the payloads sent by the client
        // screen act on the server station as the owner's, which the assertions below depend on.
        NetworkRegistry.setLocalPlayer(owner);
        try {
            // Using the client block with an empty hand opens the station screen on the Minecraft
            // instance.
            client.getBlockState(STATION).useWithoutItem(client, player, new BlockHitResult(Vec3.atCenterOf(STATION), Direction.UP, STATION, false));
            SculptureStationScreen screen = assertInstanceOf(SculptureStationScreen.class, mc.screen);

            // The first assign lands on the druid, which shows the screen starts on the druid tab.
            click("ui.fentarel_familiars.sculpture.assign");
            assertEquals(druid, server.getWorker(Role.DRUID).id());
            // Copies the server state, now with the druid worker, into the client copy before the
            // next tab is chosen.
            stationAt(client).onDataPacket(null, server.getUpdatePacket(), client.registryAccess());
            click("ui.fentarel_familiars.sculpture.tab.illusionist");
            click("ui.fentarel_familiars.sculpture.assign");
            assertEquals(illusionist, server.getWorker(Role.ILLUSIONIST).id());
            // Assigning takes a familiar out of the owner's roster, so assignment moves the druid
            // to the station rather than copying it.
            assertFalse(FamiliarRoster.of(owner).hasFamiliar(druid), "both workers are housed at the station");
            stationAt(client).onDataPacket(null, server.getUpdatePacket(), client.registryAccess());

            // The panel (460 × 258) is centred; the photo list starts 20 px down its left edge.
            int left = (screen.width - 460) / 2;
            int top = (screen.height - 258) / 2;
            // From the panel's corner, x + 10 falls inside the list column and y + 30 is 10 px
            // into the list, which picks the first photo, the one in slot 0. Choosing a photo
            // shows it at the station without starting work.
            assertTrue(screen.mouseClicked(left + 10, top + 30, 0));
            assertEquals(MAGE, server.getShownPhoto().entityType());
            assertFalse(server.isWorking());

            // Sculpting with the screen's size controls untouched starts a job at scale 1.
            click("ui.fentarel_familiars.sculpture.sculpt");
            assertTrue(server.isWorking());
            assertEquals(1f, server.getJob().scale());
        } finally {
            mc.setScreen(null);
            mc.level = null;
            mc.player = null;
            NetworkRegistry.setLocalPlayer(null);
        }
    }

    /**
     * Ticks the open screen, then clicks the first widget in render order whose message has the
     * key; orElseThrow fails the test when no such widget is shown. The click hits the horizontal
     * middle, 8 px below the top edge, and the assertion message names the key of a click the
     * screen did not accept.
     */
    private static void click(String key) {
        var screen = Minecraft.getInstance().screen;
        screen.tick();
        AbstractWidget button = screen.renderables.stream().filter(AbstractWidget.class::isInstance).map(AbstractWidget.class::cast)
                .filter(w -> w.getMessage().getContents() instanceof TranslatableContents t && t.getKey().equals(key)).findFirst().orElseThrow();
        assertTrue(screen.mouseClicked(button.getX() + button.getWidth() / 2.0, button.getY() + 8, 0), key);
    }

    /**
     * The client copy plays the two workers' casting in order, and the server places the sculpture
     * on exactly the DONE_TICK-th level tick.
     */
    @Test
    void aSculptJobPlacesTheSculptureTwoBlocksAheadWhileItsWorkersCast() {
        world();
        level.setBlock(STATION, station(Direction.EAST), 3);
        SculptureStationBlockEntity server = stationAt(level);
        assertTrue(server.assign(owner, Role.DRUID, tamed(EntityRegistry.DRUID_PET.get().create(level))));
        assertTrue(server.assign(owner, Role.ILLUSIONIST, tamed(EntityRegistry.ILLUSIONIST_PET.get().create(level))));
        owner.getInventory().setItem(4, photo());
        // Slot 4 holds the photo; the scale 2 asked for here is the one the placed sculpture
        // reports below.
        server.startSculpt(owner, 4, 2f, 1f, 1f);
        assertTrue(server.isWorking());

        // The client's copy of the station gets the job and shows both workers casting in turn.
        ClientLevel client = new ClientLevel();
        client.setBlock(STATION, station(Direction.EAST), 3);
        SculptureStationBlockEntity shown = stationAt(client);
        shown.onDataPacket(null, server.getUpdatePacket(), client.registryAccess());
        // One tick starts the druid casting while the illusionist waits. The loop adds
        // ILLUSIONIST_CAST_TICK − 1 more ticks, so the illusionist is checked after exactly
        // ILLUSIONIST_CAST_TICK ticks in all.
        shown.tick(client, STATION, client.getBlockState(STATION));
        assertTrue(casting(shown, Role.DRUID));
        assertFalse(casting(shown, Role.ILLUSIONIST));
        for (int t = 1; t < SculptureStationBlockEntity.ILLUSIONIST_CAST_TICK; t++) shown.tick(client, STATION, client.getBlockState(STATION));
        assertTrue(casting(shown, Role.ILLUSIONIST));

        // After DONE_TICK − 1 ticks the spot is still air, and the next tick places the sculpture,
        // so the job ends on that tick and not earlier.
        for (int t = 0; t < SculptureStationBlockEntity.DONE_TICK - 1; t++) level.tick();
        assertTrue(level.getBlockState(STATION.east(2)).isAir());
        level.tick();
        assertFalse(server.isWorking());
        // The station faces east, so the sculpture's main block sits two blocks east of it.
        BlockPos main = STATION.east(2);
        assertTrue(level.getBlockState(main).is(BlockRegistry.SCULPTURE.get()));
        assertEquals(2f, ((SculptureBlockEntity) level.getBlockEntity(main)).getData().scale());
        // A 2 × 2 body covers the 3 × 3 columns around main, two high: 17 fillers pointing back to it.
        int fillers = 0;
        // The box holds 3 × 3 × 2 = 18 cells; without main that leaves 17, and each filler's state
        // must resolve back to main.
        for (BlockPos cell : BlockPos.betweenClosed(main.offset(-1, 0, -1), main.offset(1, 1, 1))) {
            BlockState state = level.getBlockState(cell);
            if (state.is(BlockRegistry.SCULPTURE_FILLER.get())) {
                assertEquals(main, SculptureFillerBlock.mainPos(state, cell));
                fillers++;
            }
        }
        assertEquals(17, fillers);
    }

    /**
     * Reads the worker the station shows for a role and checks it is a SculptorFamiliar. It then
     * reports whether the sculpt controller is playing a triggered animation, which is how casting
     * shows on the client.
     */
    private static boolean casting(SculptureStationBlockEntity station, Role role) {
        AbstractSpellCastingPet worker = station.getDisplayFamiliar(role);
        assertInstanceOf(SculptorFamiliar.class, worker);
        AnimationController<?> controller = worker.getAnimatableInstanceCache().getManagerForId(worker.getId())
                .getAnimationControllers().get(SculptorFamiliar.SCULPT_CONTROLLER);
        return controller.isPlayingTriggeredAnimation();
    }

    /**
     * A station placed by its item keeps others from building in its zone, while the same block
     * four blocks ahead is allowed.
     */
    @Test
    void aBlockPlacedInTheReservedZoneIsRefused() {
        world();
        // A 7 × 9 stone floor at y 63 gives the station and the cobblestone targets something to
        // stand on.
        for (int x = -3; x <= 3; x++) for (int z = -5; z <= 3; z++) level.setBlock(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState(), 3);
        // The owner looks south, so the station placed by its item faces back north.
        assertEquals(InteractionResult.SUCCESS, useOn(ItemRegistry.SCULPTURE_STATION.get(), level, owner, new ItemStack(ItemRegistry.SCULPTURE_STATION.get()), STATION.below()));
        assertEquals(Direction.NORTH, level.getBlockState(STATION).getValue(SculptureStationBlock.FACING));

        // This BlockItem is built here rather than registered, and it is still refused, so the
        // refusal does not depend on the mod's own items.
        BlockItem cobblestone = new BlockItem(Blocks.COBBLESTONE, new Item.Properties());
        ItemStack stack = new ItemStack(cobblestone, 4);
        // STATION.north(2) lies in front of the north-facing station. The use fails, nothing is
        // placed, all 4 items stay and the owner is told why.
        assertEquals(InteractionResult.FAIL, useOn(cobblestone, level, owner, stack, STATION.north(2).below()));
        assertTrue(level.getBlockState(STATION.north(2)).isAir());
        assertEquals(4, stack.getCount());
        assertTrue(said(owner, "message.fentarel_familiars.sculpture.area_reserved"));

        // STATION.north(4) is outside the zone, as the zone test also shows, so the same stack
        // places normally.
        assertEquals(InteractionResult.SUCCESS, useOn(cobblestone, level, owner, stack, STATION.north(4).below()));
        assertTrue(level.getBlockState(STATION.north(4)).is(Blocks.COBBLESTONE), "four blocks ahead is free");
    }

    /**
     * On the server the item fills its whole body and is used up; on a client level, one stone
     * block inside the body is enough to refuse it with a message.
     */
    @Test
    void theSculptureItemPlacesItselfWhereThereIsRoomAndSaysSoWhereThereIsNone() {
        world();
        assertEquals(InteractionResult.CONSUME, placeSculpture(level, owner, new BlockPos(0, 63, 10)));
        assertTrue(level.getBlockState(new BlockPos(0, 64, 10)).is(BlockRegistry.SCULPTURE.get()));
        // (1, 65, 11) is the upper corner diagonal from main, so a filler there shows the body
        // spans the 3 × 3 columns on both layers.
        assertTrue(level.getBlockState(new BlockPos(1, 65, 11)).is(BlockRegistry.SCULPTURE_FILLER.get()));
        assertTrue(owner.getMainHandItem().isEmpty(), "the item is used up");

        ClientLevel client = new ClientLevel();
        LocalPlayer player = new LocalPlayer(client, new GameProfile(owner.getUUID(), "owner"));
        // (1, 65, 10) lies in the body around main (0, 64, 10), on its upper layer.
        client.setBlock(new BlockPos(1, 65, 10), Blocks.STONE.defaultBlockState(), 3);
        assertEquals(InteractionResult.FAIL, placeSculpture(client, player, new BlockPos(0, 63, 10)));
        assertTrue(client.getBlockState(new BlockPos(0, 64, 10)).isAir());
        assertTrue(said(player, "message.fentarel_familiars.sculpture.no_room"));
    }

    @Test
    void breakingAFillerBreaksTheSculptureAndDropsItsItem() {
        world();
        placeSculpture(level, owner, new BlockPos(0, 63, 10));
        BlockPos main = new BlockPos(0, 64, 10);
        // (-1, 65, 9) is the upper corner opposite the one checked in the placement test.
        BlockPos filler = new BlockPos(-1, 65, 9);

        // What the game does when a survival player breaks a block.
        BlockState state = level.getBlockState(filler);
        // Same order as a survival break: playerWillDestroy first, then removeBlock.
        state.getBlock().playerWillDestroy(level, filler, state, owner);
        level.removeBlock(filler, false);

        assertTrue(level.getBlockState(main).isAir());
        for (BlockPos cell : BlockPos.betweenClosed(main.offset(-1, 0, -1), main.offset(1, 1, 1))) {
            assertTrue(level.getBlockState(cell).isAir(), cell.toString());
        }
        // Searching 3 blocks around main finds exactly one item even though 18 cells went. Its
        // data equals a fresh scale-2 sculpture.
        List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(main).inflate(3));
        assertEquals(1, drops.size());
        assertEquals(sculpture(2f), drops.getFirst().getItem().get(DataComponentRegistry.SCULPTURE.get()));
    }

    @Test
    void theSizingClampSnapsToItsStepAndLetsTheMaximumWin() {
        SculptureSizing.Size unit = new SculptureSizing.Size(1f, 1f);
        // 1.23 lands on 1.25, the nearest multiple of 0.25; for a 1 × 1 size the bounds seen here
        // are 0.5 and 3.
        assertEquals(1.25f, SculptureSizing.clamp(unit, 1.23f), 1e-5);
        assertEquals(3f, SculptureSizing.clamp(unit, 10f), 1e-5);
        assertEquals(0.5f, SculptureSizing.clamp(unit, 0.1f), 1e-5);
        assertEquals(0.5f, SculptureSizing.clamp(unit, Float.NaN), 1e-5, "NaN snaps to 0 and ends at the minimum");
        // Tiny but very tall: the minimum (5) exceeds the maximum (0.5), and the maximum wins.
        assertEquals(0.5f, SculptureSizing.clamp(new SculptureSizing.Size(0.1f, 6f), 5f), 1e-5);

        // Measured sizes stay within 0.5 to 4 times the registered 1 × 1 hitbox; a non-finite one is the hitbox.
        assertEquals(new SculptureSizing.Size(4f, 1f), SculptureSizing.sanitize(MAGE, 100f, Float.NaN));
        assertEquals(new SculptureSizing.Size(0.5f, 2f), SculptureSizing.sanitize(MAGE, 0.01f, 2f));
    }

    @Test
    void thePlacementCellsAndTheReservedZoneAreExact() {
        world();
        BlockPos main = new BlockPos(10, 64, 10);
        assertEquals(List.of(main), SculpturePlacement.cells(main, 1f, 1f), "faces on block edges pull in no neighbour");
        assertEquals(List.of(main, main.above(), main.above(2)), SculpturePlacement.cells(main, 0.5f, 3f));
        // A 2 × 2 footprint on main reaches one column out on every side, giving 3 × 3 columns two
        // high: 18 distinct cells, with main listed first.
        List<BlockPos> wide = SculpturePlacement.cells(main, 2f, 2f);
        assertEquals(main, wide.getFirst());
        assertEquals(18, new HashSet<>(wide).size());
        assertTrue(SculpturePlacement.canPlace(level, wide));
        // The stone at main + (1, 1, 1) is the top corner of that box, and one occupied cell makes
        // the whole list unplaceable.
        level.setBlock(main.offset(1, 1, 1), Blocks.STONE.defaultBlockState(), 3);
        assertFalse(SculpturePlacement.canPlace(level, wide));

        // For a north-facing station the zone holds 31 distinct cells. It includes two-high
        // columns east and west and cells reaching three blocks ahead and two up, but not the
        // station itself, the cell behind it or the cell four ahead.
        List<BlockPos> reserved = SculptureZone.reserved(STATION, Direction.NORTH);
        assertEquals(31, new HashSet<>(reserved).size());
        assertTrue(reserved.containsAll(List.of(STATION.east(), STATION.east().above(), STATION.west(), STATION.west().above(), STATION.north().west(), STATION.north(3).east().above(2))));
        assertFalse(reserved.contains(STATION));
        assertFalse(reserved.contains(STATION.east().above(2)), "the side columns are two high");
        assertFalse(reserved.contains(STATION.north(4)));
        assertFalse(reserved.contains(STATION.south()));

        level.setBlock(STATION, station(Direction.NORTH), 3);
        // With the station placed, a cell in its zone reports STATION as the one reserving it.
        // Passing STATION as the exception makes the lookup come back null.
        assertEquals(STATION, SculptureZone.findReservingStation(level, STATION.north(2).above(2), null));
        assertNull(SculptureZone.findReservingStation(level, STATION.north(2), STATION), "the excepted station reserves nothing");
        // A south-facing station at north(4) would reserve cells back toward the first station, so
        // it is refused. One at north(8) facing north is far enough, until stone sits at
        // north(9).east() inside its own zone.
        assertFalse(SculptureZone.canPlaceStation(level, STATION.north(4), Direction.SOUTH), "its zone would overlap the first one's");
        assertTrue(SculptureZone.canPlaceStation(level, STATION.north(8), Direction.NORTH));
        level.setBlock(STATION.north(9).east(), Blocks.STONE.defaultBlockState(), 3);
        assertFalse(SculptureZone.canPlaceStation(level, STATION.north(8), Direction.NORTH), "a solid block in its zone");
    }

    /**
     * The druid's layer 0 colour becomes the job's wood colour when sculpting starts.
     */
    @Test
    void theSculptureTakesItsDruidsWoodColour() {
        world();
        level.setBlock(STATION, station(Direction.EAST), 3);
        SculptureStationBlockEntity server = stationAt(level);
        AbstractSpellCastingPet druid = EntityRegistry.DRUID_PET.get().create(level);
        druid.setLayerColor(0, 0x336699);
        assertTrue(server.assign(owner, Role.DRUID, tamed(druid)));
        assertTrue(server.assign(owner, Role.ILLUSIONIST, tamed(EntityRegistry.ILLUSIONIST_PET.get().create(level))));
        owner.getInventory().setItem(4, photo());

        server.startSculpt(owner, 4, 1f, 1f, 1f);

        assertEquals(0x336699, server.getJob().woodColor());
    }

    @Test
    void aSculptureOfAColouredDruidKeepsItsColoursWhenSavedAndLoaded() {
        world();
        AbstractSpellCastingPet druid = EntityRegistry.DRUID_PET.get().create(level);
        druid.setLayerColor(0, 0x336699);
        // The photo holds the coloured druid's saved NBT, and the sculpture's wood colour is set
        // to the same value.
        FamiliarPhoto photo = new FamiliarPhoto(EntityRegistry.DRUID_PET.getId(), FamiliarManager.createFamiliarNBT(druid), new FamiliarPhoto.Info(Optional.empty(), Optional.empty()));
        BlockPos floor = new BlockPos(0, 63, 10);
        level.setBlock(floor, Blocks.STONE.defaultBlockState(), 3);
        ItemStack stack = new ItemStack(ItemRegistry.FAMILIAR_SCULPTURE.get());
        stack.set(DataComponentRegistry.SCULPTURE.get(), new SculptureData(photo, 1f, 0x336699, 1f, 1f));
        assertEquals(InteractionResult.CONSUME, useOn(stack.getItem(), level, owner, stack, floor));

        // As a chunk save does: the block entity saved, then loaded into the same block of a new level.
        CompoundTag saved = level.getBlockEntity(floor.above()).saveWithoutMetadata(level.registryAccess());
        ServerLevel reloaded = new ServerLevel();
        // The new level gets the same block state first, so it has a SculptureBlockEntity ready to
        // take the saved tag.
        reloaded.setBlock(floor.above(), level.getBlockState(floor.above()), 3);
        SculptureBlockEntity loaded = (SculptureBlockEntity) reloaded.getBlockEntity(floor.above());
        loaded.loadWithComponents(saved, reloaded.registryAccess());

        // A fresh druid loading the photo's entity data after the round trip gets back layer 0
        // colour 0x336699, so the colour survived inside the photo data.
        AbstractSpellCastingPet shown = EntityRegistry.DRUID_PET.get().create(reloaded);
        shown.load(loaded.getData().photo().entityData());
        assertEquals(0x336699, shown.getLayerColor(0));
    }
}
