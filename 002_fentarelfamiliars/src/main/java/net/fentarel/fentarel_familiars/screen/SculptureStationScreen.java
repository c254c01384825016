/*
 * Client screen for a sculpture station block entity, in three panels: photos from the player's
 * inventory on the left, a rotatable preview with a size slider and a sculpt button in the middle,
 * and familiar cards for the druid and illusionist roles on the right. The screen only reads local
 * state: the station, the player's inventory and ClientFamiliarData. Each change the player makes
 * (shown photo, worker assignment, sculpting) goes to the server as a packet. Every tick the
 * screen reloads the photo list, recomputes the size range and button states, and rebuilds the
 * cards when a summary string of the station and roster changes. It closes when the station is
 * removed or the player moves away.
 */
package net.fentarel.fentarel_familiars.screen;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import net.fentarel.fentarel_familiars.FentarelFamiliarsMod;
import net.fentarel.fentarel_familiars.block.entity.SculptureStationBlockEntity;
import net.fentarel.fentarel_familiars.client.sculpture.SculpturePonderView;
import net.fentarel.fentarel_familiars.item.sculpture.FamiliarSculptureItem;
import net.fentarel.fentarel_familiars.item.sculpture.SculptureData;
import net.fentarel.fentarel_familiars.network.ServerboundSculptPacket;
import net.fentarel.fentarel_familiars.network.ServerboundSculptureAssignPacket;
import net.fentarel.fentarel_familiars.network.ServerboundSculptureShowPhotoPacket;
import net.fentarel.fentarel_familiars.util.sculpture.SculptureSizing;
import net.fentarel.familiarslib.FamiliarsLib;
import net.fentarel.familiarslib.client.FamiliarPreviewHelper;
import net.fentarel.familiarslib.client.gui.GuiSprite;
import net.fentarel.familiarslib.client.gui.TexturedButton;
import net.fentarel.familiarslib.client.photo.PhotoTextures;
import net.fentarel.familiarslib.data.ClientFamiliarData;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.item.camera.FamiliarPhoto;
import net.fentarel.familiarslib.registry.ComponentRegistry;
import net.fentarel.familiarslib.util.consumables.FamiliarConsumableSystem;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

public class SculptureStationScreen extends Screen {

    private static final int LEFT_WIDTH = 124;
    private static final int CENTER_WIDTH = 180;
    private static final int RIGHT_WIDTH = 148;
    private static final int GAP = 4;

    /**
     * Total panel width: 124 + 180 + 148 + 2 * 4 = 460 pixels, matching the PANELS sprite cut from
     * the sheet.
     */
    private static final int WIDTH = LEFT_WIDTH + CENTER_WIDTH + RIGHT_WIDTH + 2 * GAP;
    private static final int HEIGHT = 258;

    /**
     * Panel offsets from the screen's left edge: the centre starts at 128 and the right panel at
     * 128 + 180 + 4 = 312.
     */
    private static final int CENTER_X = LEFT_WIDTH + GAP;
    private static final int RIGHT_X = CENTER_X + CENTER_WIDTH + GAP;

    /**
     * The preview is square: 180 - 12 = 168 pixels wide, inset 6 pixels into the centre panel. The
     * slider and sculpt button reuse this width.
     */
    private static final int PREVIEW_SIZE = CENTER_WIDTH - 2 * 6;
    private static final int PREVIEW_X = CENTER_X + 6;
    private static final int PREVIEW_Y = 20;
    private static final int SLIDER_Y = 194;
    private static final int SCULPT_Y = 218;
    private static final int STATUS_Y = 243;

    private static final int LIST_TOP = 20;
    private static final int LIST_BOTTOM = 252;
    private static final int PHOTO_CARD_HEIGHT = 40;

    private static final int TAB_Y = 6;
    private static final int TAB_H = 16;
    private static final int CARDS_TOP = 26;
    private static final int CARDS_BOTTOM = 228;
    private static final int BUTTONS_Y = 233;
    private static final int CARD_HEIGHT = 44;

    /**
     * Pixels scrolled per unit of wheel movement: one notch up lowers the scroll offset by 16.
     */
    private static final int SCROLL_SPEED = 16;

    private static final ResourceLocation PRINT = FamiliarsLib.id("textures/block/photo_print.png");
    /**
     * The print texture is treated as 64 units square, and the picture area inside it spans 4..60
     * horizontally and 4..52 vertically. renderPrint scales these to the thumbnail size.
     */
    private static final float PRINT_TEXTURE = 64f;
    private static final float PRINT_LEFT = 4f;
    private static final float PRINT_RIGHT = 60f;
    private static final float PRINT_TOP = 4f;
    private static final float PRINT_BOTTOM = 52f;
    private static final int THUMB_SIZE = 32;

    private static final int TEXT = 0x3A2C14;
    private static final int TEXT_MUTED = 0x5A4A30;
    private static final int TEXT_HEALTH = 0xA02020;
    private static final int TEXT_ARMOR = 0x505050;
    private static final int TEXT_WORKING = 0x8A5A00;

    private static final GuiSprite SHEET = GuiSprite.sheet(FentarelFamiliarsMod.res("textures/gui/sculpture_station.png"), 512, 512);

    private static final GuiSprite PANELS = SHEET.at(0, 0, WIDTH, HEIGHT);
    private static final GuiSprite PHOTO_CARD = SHEET.at(142, 304, 116, 38);
    private static final GuiSprite PHOTO_CARD_HOVER = SHEET.at(260, 304, 116, 38);
    private static final GuiSprite PHOTO_CARD_SELECTED = SHEET.at(378, 304, 116, 38);
    private static final GuiSprite CARD = SHEET.at(0, 260, 140, 42);
    private static final GuiSprite CARD_HOVER = SHEET.at(142, 260, 140, 42);
    private static final GuiSprite CARD_SELECTED = SHEET.at(284, 260, 140, 42);
    private static final GuiSprite CARD_WORKING = SHEET.at(0, 304, 140, 42);
    private static final GuiSprite SCROLL_THUMB = SHEET.at(482, 0, 3, 20);
    private static final GuiSprite SLIDER_HANDLE = SHEET.at(462, 0, 8, 20);
    private static final GuiSprite SLIDER_HANDLE_HOVER = SHEET.at(472, 0, 8, 20);
    private static final TexturedButton.Sprites SCULPT_BUTTON = new TexturedButton.Sprites(SHEET.at(0, 348, 168, 20), SHEET.at(170, 348, 168, 20), SHEET.at(340, 348, 168, 20));
    /**
     * The slider track reuses the sculpt button's inactive sprite, so both share the same 168 by
     * 20 look.
     */
    private static final GuiSprite SLIDER_TRACK = SCULPT_BUTTON.inactive();
    private static final TexturedButton.Sprites SMALL_BUTTON = new TexturedButton.Sprites(SHEET.at(426, 260, 68, 20), SHEET.at(0, 370, 68, 20), SHEET.at(70, 370, 68, 20));
    private static final TexturedButton.Sprites TAB = new TexturedButton.Sprites(SHEET.at(140, 370, 68, 16), SHEET.at(210, 370, 68, 16), SHEET.at(280, 370, 68, 16));

    private static final ResourceLocation HEART_CONTAINER = ResourceLocation.withDefaultNamespace("textures/gui/sprites/hud/heart/container.png");
    private static final ResourceLocation HEART_FULL = ResourceLocation.withDefaultNamespace("textures/gui/sprites/hud/heart/full.png");
    private static final ResourceLocation ARMOR_FULL = ResourceLocation.withDefaultNamespace("textures/gui/sprites/hud/armor_full.png");

    /**
     * Squared distance, compared with distanceToSqr, so the screen closes once the player is more
     * than 8 blocks from the station's centre.
     */
    private static final double MAX_DISTANCE_SQR = 8.0 * 8.0;

    private final SculptureStationBlockEntity station;

    private int left;
    private int top;

    private final List<PhotoEntry> photos = new ArrayList<>();
    /**
     * Inventory slot of the chosen photo, or -1 when none is chosen. This slot, not the photo, is
     * what the sculpt and show-photo packets send.
     */
    private int selectedSlot = -1;
    /**
     * The chosen photo's data. reloadPhotos uses it to find the photo again if it moves to another
     * slot.
     */
    @Nullable
    private FamiliarPhoto selectedPhoto;
    private int photoScroll = 0;
    private int photoMaxScroll = 0;

    /**
     * Current sculpture scale. It starts from the station's value, is clamped to the size range
     * when a size is found, and is written only by the slider.
     */
    private float scale;
    /**
     * Base width and height of the chosen photo. It is null when no photo is chosen or no size is
     * known, which disables the slider and sculpting.
     */
    @Nullable
    private SculptureSizing.Size size;

    private final SculpturePonderView ponder = new SculpturePonderView();
    /**
     * Set when a left click starts inside the preview. While it is set, drags rotate the preview
     * instead of reaching widgets. Any mouse release clears it.
     */
    private boolean draggingPreview = false;

    private SculptureStationBlockEntity.Role tab = SculptureStationBlockEntity.Role.DRUID;
    /**
     * Chosen roster familiar for each role, kept separately, so switching tabs keeps each tab's
     * choice.
     */
    private final Map<SculptureStationBlockEntity.Role, UUID> selectedWorker = new EnumMap<>(SculptureStationBlockEntity.Role.class);

    /**
     * Card for the familiar already assigned to the current tab's role. It is null when the role
     * is empty or the entity could not be built.
     */
    @Nullable
    private WorkerEntry workingEntry;
    private final List<WorkerEntry> rosterEntries = new ArrayList<>();
    private int cardScroll = 0;
    private int cardMaxScroll = 0;

    /**
     * Last value of buildSignature, compared every tick to decide whether the cards must be
     * rebuilt.
     */
    private String lastSignature = "";
    /**
     * Counts client ticks while the screen is open. It drives the rotation of the card entities.
     */
    private int ticks = 0;

    private Button druidTab;
    private Button illusionistTab;
    private Button assignButton;
    private Button unassignButton;
    private Button sculptButton;
    private SizeSlider slider;

    public SculptureStationScreen(SculptureStationBlockEntity station) {
        super(Component.translatable("block.fentarel_familiars.sculpture_station"));
        this.station = station;
        this.scale = station.getScale();
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running while the screen is open, so the station's job
        // and the world keep ticking.
        return false;
    }

    @Override
    protected void init() {
        // Centres the fixed 460 by 258 layout. init runs again on resize, so all widgets are
        // recreated at the new position.
        left = (width - WIDTH) / 2;
        top = (height - HEIGHT) / 2;

        int rx = left + RIGHT_X;
        // Two 68-pixel buttons with 4-pixel gaps (4 + 68 + 4 + 68 = 144) fill the 148-pixel right
        // panel with 4 pixels to spare. Tabs and assign buttons share these positions.
        int tabWidth = 68;

        druidTab = addRenderableWidget(new TexturedButton(rx + GAP, top + TAB_Y, tabWidth, TAB_H, Component.translatable("ui.fentarel_familiars.sculpture.tab.druid"), TAB, 0xFFFFFF, b -> switchTab(SculptureStationBlockEntity.Role.DRUID)));
        illusionistTab = addRenderableWidget(new TexturedButton(rx + 2 * GAP + tabWidth, top + TAB_Y, tabWidth, TAB_H, Component.translatable("ui.fentarel_familiars.sculpture.tab.illusionist"), TAB, 0xFFFFFF, b -> switchTab(SculptureStationBlockEntity.Role.ILLUSIONIST)));

        assignButton = addRenderableWidget(new TexturedButton(rx + GAP, top + BUTTONS_Y, tabWidth, 20, Component.translatable("ui.fentarel_familiars.sculpture.assign"), SMALL_BUTTON, b -> assignSelected()));
        unassignButton = addRenderableWidget(new TexturedButton(rx + 2 * GAP + tabWidth, top + BUTTONS_Y, tabWidth, 20, Component.translatable("ui.fentarel_familiars.sculpture.unassign"), SMALL_BUTTON, b -> unassign()));

        slider = addRenderableWidget(new SizeSlider(left + PREVIEW_X, top + SLIDER_Y, PREVIEW_SIZE, 20));
        sculptButton = addRenderableWidget(new TexturedButton(left + PREVIEW_X, top + SCULPT_Y, PREVIEW_SIZE, 20, Component.translatable("ui.fentarel_familiars.sculpture.sculpt"), SCULPT_BUTTON, b -> sculpt()));

        // Resetting size makes refreshSizeRange treat any found size as new, so the freshly
        // created slider gets synced. The slider must exist before refreshSizeRange runs, because
        // that method calls it.
        this.size = null;
        this.reloadPhotos();
        this.refreshSizeRange();
        this.reloadCards();
        this.updateWidgets();
    }

    /**
     * Rebuilds the list in slot order from every inventory slot the station accepts as a photo. It
     * runs each tick, so the list follows inventory changes.
     */
    private void reloadPhotos() {
        photos.clear();
        // Without a player the list stays empty and the selection is left untouched.
        if (minecraft == null || minecraft.player == null) return;

        Inventory inventory = minecraft.player.getInventory();
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            ItemStack stack = inventory.getItem(slot);
            if (!station.isValidPhoto(stack)) continue;
            photos.add(new PhotoEntry(slot, stack, stack.get(ComponentRegistry.FAMILIAR_PHOTO.get())));
        }

        // Preselect the photo the station is currently showing
        if (selectedPhoto == null && station.getShownPhoto() != null) {
            photos.stream().filter(p -> p.photo.equals(station.getShownPhoto())).findFirst().ifPresent(p -> {
                selectedSlot = p.slot;
                selectedPhoto = p.photo;
            });
        }
        // Follow the selected photo if it moved to another slot, drop it if it is gone
        if (selectedPhoto != null) {
            // The same slot holding an equal photo wins. Otherwise the first equal photo in slot
            // order is taken, so a moved photo keeps its selection.
            PhotoEntry same = photos.stream().filter(p -> p.slot == selectedSlot && p.photo.equals(selectedPhoto)).findFirst().or(() -> photos.stream().filter(p -> p.photo.equals(selectedPhoto)).findFirst()).orElse(null);
            if (same == null) {
                selectedSlot = -1;
                selectedPhoto = null;
            } else {
                selectedSlot = same.slot;
            }
        }

        // Scroll range is content height minus the 232-pixel visible list. For example, 7 photos *
        // 40 = 280 gives a maximum of 48, while 5 photos give 0 and no scrollbar.
        photoMaxScroll = Math.max(0, photos.size() * PHOTO_CARD_HEIGHT - (LIST_BOTTOM - LIST_TOP));
        // Re-clamps the offset because the list may have shrunk since the last scroll.
        photoScroll = Mth.clamp(photoScroll, 0, photoMaxScroll);
    }

    /**
     * Prefers the drawn size of the photo's loaded texture. Until that texture is available or
     * when it is empty, it falls back to the entity type's hitbox, which may also be absent.
     */
    @Nullable
    private SculptureSizing.Size currentSize() {
        if (selectedPhoto == null) return null;

        PhotoTextures.PhotoTexture texture = PhotoTextures.get(selectedPhoto);
        if (texture != null && !texture.isEmpty()) {
            return new SculptureSizing.Size(texture.drawnWidth(), texture.drawnHeight());
        }
        return SculptureSizing.hitbox(selectedPhoto.entityType()).orElse(null);
    }

    /**
     * The early return makes per-tick calls cheap and keeps the slider from being reset while it
     * is dragged, unless the size actually changes.
     */
    private void refreshSizeRange() {
        SculptureSizing.Size newSize = currentSize();
        if (Objects.equals(newSize, size)) return;
        size = newSize;
        // Pulls the existing scale into the new photo's allowed range before the slider position
        // is recomputed from it.
        if (size != null) scale = SculptureSizing.clamp(size, scale);
        slider.syncToScale();
    }

    /**
     * Rebuilds the current tab's cards. The role's assigned familiar comes first, built from the
     * station's snapshot, followed by every client-known familiar the tab's role accepts. Entries
     * whose entity cannot be built are dropped.
     */
    private void reloadCards() {
        workingEntry = null;
        rosterEntries.clear();

        SculptureStationBlockEntity.Worker working = station.getWorker(tab);
        if (working.id() != null && working.snapshot() != null) {
            workingEntry = createWorkerEntry(working.id(), working.snapshot(), true);
        }

        for (Map.Entry<UUID, CompoundTag> e : ClientFamiliarData.get().getAllFamiliars().entrySet()) {
            if (!tab.matches(e.getValue())) continue;
            WorkerEntry entry = createWorkerEntry(e.getKey(), e.getValue(), false);
            if (entry != null) rosterEntries.add(entry);
        }

        UUID current = selectedWorker.get(tab);
        // Keeps the remembered choice only if it is still on the roster. Otherwise it falls back
        // to the first roster card, or clears the choice when the roster is empty.
        if (current == null || rosterEntries.stream().noneMatch(en -> en.id.equals(current))) {
            if (rosterEntries.isEmpty()) {
                selectedWorker.remove(tab);
            } else {
                selectedWorker.put(tab, rosterEntries.get(0).id);
            }
        }

        // Same scroll formula as the photo list, over a 202-pixel area. For example, 5 cards * 44
        // = 220 gives a maximum of 18. The working card counts toward the total.
        cardMaxScroll = Math.max(0, allCards().size() * CARD_HEIGHT - (CARDS_BOTTOM - CARDS_TOP));
        cardScroll = Mth.clamp(cardScroll, 0, cardMaxScroll);

        // Stored so tick only reloads again when the summary changes.
        lastSignature = buildSignature();
    }

    // Summary of the tab, assigned workers and matching familiars, used to detect when the cards need reloading
    private String buildSignature() {
        // Only the tab name, each role's worker id and snapshot presence, and the ids of matching
        // familiars go in. A change to other familiar data, such as health, does not alter the
        // string and so does not refresh the cards.
        StringBuilder sb = new StringBuilder(tab.name()).append('|');
        for (SculptureStationBlockEntity.Role role : SculptureStationBlockEntity.Role.values()) {
            SculptureStationBlockEntity.Worker worker = station.getWorker(role);
            sb.append(worker.id()).append(worker.snapshot() != null).append('|');
        }
        for (Map.Entry<UUID, CompoundTag> e : ClientFamiliarData.get().getAllFamiliars().entrySet()) {
            if (tab.matches(e.getValue())) sb.append(e.getKey()).append(',');
        }
        return sb.toString();
    }

    /**
     * Builds a client-only entity purely for display. It returns null without a level, for a type
     * id that is unknown or not a spell-casting pet, or when loading throws.
     */
    @org.jetbrains.annotations.Nullable
    private WorkerEntry createWorkerEntry(UUID id, CompoundTag nbt, boolean working) {
        if (minecraft == null || minecraft.level == null) return null;
        try {
            // The entity type comes from the tag's "id" string. EntityType.byString yields empty
            // for an unknown id, leaving entity null.
            Entity entity = EntityType.byString(nbt.getString("id")).map(type -> type.create(minecraft.level)).orElse(null);
            if (!(entity instanceof AbstractSpellCastingPet familiar)) return null;

            // A copy is loaded, so the stored tag is never passed to the entity. The UUID is then
            // set from the map key or worker id.
            familiar.load(nbt.copy());
            familiar.setUUID(id);

            String name = familiar.hasCustomName() ? familiar.getCustomName().getString() : familiar.getType().getDescription().getString();
            float health = nbt.getFloat("currentHealth");
            // A missing or non-positive current health reads as 0 from getFloat, so the card falls
            // back to the stored base maximum, or else the entity's own maximum health.
            if (health <= 0) health = nbt.contains("baseMaxHealth") ? nbt.getFloat("baseMaxHealth") : familiar.getMaxHealth();

            int armor = FamiliarConsumableSystem.loadConsumableDataFromNBT(nbt).getValue(FamiliarConsumableSystem.ConsumableType.ARMOR);
            return new WorkerEntry(id, familiar, name, health, armor, working);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns a fresh list in display order: the working card first, when present, then the
     * roster. Click indices and scroll limits are computed against this order.
     */
    private List<WorkerEntry> allCards() {
        List<WorkerEntry> cards = new ArrayList<>();
        if (workingEntry != null) cards.add(workingEntry);
        cards.addAll(rosterEntries);
        return cards;
    }

    private boolean isMine() {
        return minecraft != null && minecraft.player != null && station.canUse(minecraft.player);
    }

    /**
     * Asks the station whether a sculpture of the chosen photo, at the current scale and the
     * station's wood colour, fits. Without a photo or size it is always false.
     */
    private boolean hasRoom() {
        if (size == null || selectedPhoto == null) return false;
        return station.hasRoomFor(new SculptureData(selectedPhoto, scale, station.getWoodColor(), size.width(), size.height()));
    }

    /**
     * Recomputes every widget's active state and label from current state. It runs each tick and
     * after each local selection change.
     */
    private void updateWidgets() {
        boolean mine = isMine();
        boolean working = station.isWorking();
        boolean assigned = station.getWorker(tab).isAssigned();

        // The tab of the shown role is disabled, so only the other tab can be pressed.
        druidTab.active = tab != SculptureStationBlockEntity.Role.DRUID;
        illusionistTab.active = tab != SculptureStationBlockEntity.Role.ILLUSIONIST;

        assignButton.active = mine && !working && selectedWorker.get(tab) != null;
        // The label changes to swap when the role already has a worker, though the button sends
        // the same assign packet either way.
        assignButton.setMessage(Component.translatable(assigned ? "ui.fentarel_familiars.sculpture.swap" : "ui.fentarel_familiars.sculpture.assign"));
        unassignButton.active = mine && !working && assigned;

        // The slider stays usable when the player is not the owner. Only ownership gates the
        // packets.
        slider.active = size != null && !working;
        sculptButton.active = mine && isReady();
    }

    /**
     * Checks the same conditions status() reports, plus a known size. Sculpting needs both roles
     * filled, a photo, a size and room, all while the station is idle.
     */
    private boolean isReady() {
        return !station.isWorking() && station.getWorker(SculptureStationBlockEntity.Role.DRUID).isAssigned() && station.getWorker(SculptureStationBlockEntity.Role.ILLUSIONIST).isAssigned() && selectedPhoto != null && size != null && hasRoom();
    }

    /**
     * Checks are ordered by priority, so only the first problem is shown: working, then ownership,
     * then missing druid or illusionist, missing photo, and lack of room.
     */
    private Component status() {
        if (station.isWorking()) {
            // Job ticks are scaled against 105 and capped at 100. For example, 52 ticks give 5200
            // / 105 = 49 percent.
            int percent = Math.min(100, station.getJobTicks() * 100 / 105);
            return Component.translatable("ui.fentarel_familiars.sculpture.status.working", percent).withStyle(ChatFormatting.GOLD);
        }
        if (!isMine()) {
            String owner = station.getOwnerName();
            return Component.translatable("ui.fentarel_familiars.sculpture.status.not_owner", owner == null ? "?" : owner).withStyle(ChatFormatting.RED);
        }
        if (!station.getWorker(SculptureStationBlockEntity.Role.DRUID).isAssigned()) {
            return Component.translatable("ui.fentarel_familiars.sculpture.status.no_druid").withStyle(ChatFormatting.RED);
        }
        if (!station.getWorker(SculptureStationBlockEntity.Role.ILLUSIONIST).isAssigned()) {
            return Component.translatable("ui.fentarel_familiars.sculpture.status.no_illusionist").withStyle(ChatFormatting.RED);
        }
        if (selectedPhoto == null) return Component.translatable("ui.fentarel_familiars.sculpture.status.no_photo").withStyle(ChatFormatting.GRAY);
        if (!hasRoom()) return Component.translatable("ui.fentarel_familiars.sculpture.status.area_occupied").withStyle(ChatFormatting.YELLOW);
        return Component.translatable("ui.fentarel_familiars.sculpture.status.ready").withStyle(ChatFormatting.GREEN);
    }

    /**
     * Resets the scroll because the other tab has its own card list, then rebuilds the cards for
     * the new role.
     */
    private void switchTab(SculptureStationBlockEntity.Role role) {
        if (tab == role) return;
        tab = role;
        cardScroll = 0;
        reloadCards();
        updateWidgets();
    }

    /**
     * Sends the chosen familiar for the current tab's role. The server's reply arrives through
     * station state, which tick detects via the signature.
     */
    private void assignSelected() {
        UUID id = selectedWorker.get(tab);
        if (id != null) {
            PacketDistributor.sendToServer(new ServerboundSculptureAssignPacket(station.getBlockPos(), tab, Optional.of(id)));
        }
    }

    /**
     * An empty Optional asks the server to clear the current tab's role.
     */
    private void unassign() {
        PacketDistributor.sendToServer(new ServerboundSculptureAssignPacket(station.getBlockPos(), tab, Optional.empty()));
    }

    /**
     * Sends the slot, scale and base size. Guarded because sculpting needs both a size and a
     * chosen slot.
     */
    private void sculpt() {
        if (size == null || selectedSlot < 0) return;
        PacketDistributor.sendToServer(new ServerboundSculptPacket(station.getBlockPos(), selectedSlot, scale, size.width(), size.height()));
    }

    @Override
    public void tick() {
        super.tick();
        ticks++;

        // Close when the station is gone or the player walked away
        if (minecraft == null || minecraft.player == null || station.isRemoved()
                || minecraft.player.distanceToSqr(Vec3.atCenterOf(station.getBlockPos())) > MAX_DISTANCE_SQR) {
            // After onClose the rest of the tick is skipped, so no reloads run against a screen
            // that is closing.
            onClose();
            return;
        }

        // Card rebuilding is the expensive part, since it creates entities, so it waits for a
        // signature change. Photos, size and widgets are refreshed every tick.
        if (!buildSignature().equals(lastSignature)) reloadCards();
        reloadPhotos();
        refreshSizeRange();
        updateWidgets();
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Widgets, along with the background and panels, are drawn first, and the text, preview,
        // lists and tooltip are drawn on top.
        super.render(g, mouseX, mouseY, partialTick);

        g.drawString(font, Component.translatable("ui.fentarel_familiars.sculpture.photos"), left + 6, top + 6, TEXT, false);
        g.drawString(font, title, left + CENTER_X + 6, top + 6, TEXT, false);

        ponder.render(g, left + PREVIEW_X, top + PREVIEW_Y, PREVIEW_SIZE, selectedPhoto, scale, station.getWoodColor(), partialTick);
        if (selectedPhoto == null) {
            g.drawCenteredString(font, Component.translatable("ui.fentarel_familiars.sculpture.preview_empty"), left + PREVIEW_X + PREVIEW_SIZE / 2, top + PREVIEW_Y + 8, 0x888888);
        }

        // The status is wrapped to the preview width plus 4, but only the first line is drawn,
        // centred in the centre panel.
        List<FormattedCharSequence> lines = font.split(status(), PREVIEW_SIZE + 4);
        if (!lines.isEmpty()) {
            g.drawString(font, lines.get(0), left + CENTER_X + CENTER_WIDTH / 2 - font.width(lines.get(0)) / 2, top + STATUS_Y, TEXT, false);
        }

        PhotoEntry hoveredPhoto = renderPhotos(g, mouseX, mouseY);
        renderCards(g, mouseX, mouseY, partialTick);

        // The tooltip is drawn last so it appears above the card panel.
        if (hoveredPhoto != null) g.renderTooltip(font, hoveredPhoto.stack, mouseX, mouseY);
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(g, mouseX, mouseY, partialTick);
        // The panel sheet is drawn over the standard background, beneath all widgets.
        PANELS.draw(g, left, top);
    }

    /**
     * Draws the photo list and returns the entry under the mouse, so render can show its tooltip
     * after everything else.
     */
    @Nullable
    private PhotoEntry renderPhotos(GuiGraphics g, int mouseX, int mouseY) {
        int x = left + 4;
        int y0 = top + LIST_TOP;
        int y1 = top + LIST_BOTTOM;
        int width = LEFT_WIDTH - 10;
        PhotoEntry hovered = null;

        if (photos.isEmpty()) {
            List<FormattedCharSequence> lines = font.split(Component.translatable("ui.fentarel_familiars.sculpture.no_photos"), LEFT_WIDTH - 16);
            // Centres the message block vertically. Each line is 10 pixels, so half the block
            // height is lines * 5.
            int y = (y0 + y1) / 2 - lines.size() * 5;
            for (FormattedCharSequence line : lines) {
                g.drawString(font, line, left + LEFT_WIDTH / 2 - font.width(line) / 2, y, TEXT_MUTED, false);
                y += 10;
            }
            return null;
        }

        // The scissor clips cards partly scrolled out of the list area. Hover only counts inside
        // the list, so clipped parts cannot be hovered.
        g.enableScissor(left + 1, y0, left + LEFT_WIDTH - 1, y1);
        boolean inside = isInside(mouseX, mouseY, left, y0, LEFT_WIDTH, y1 - y0);

        int y = y0 - photoScroll;
        for (PhotoEntry entry : photos) {
            // Only cards that overlap the visible range are drawn, but y still advances for every
            // entry to keep positions consistent with the click index math.
            if (y + PHOTO_CARD_HEIGHT > y0 && y < y1) {
                int cardH = PHOTO_CARD_HEIGHT - 2;
                boolean hover = inside && isInside(mouseX, mouseY, x, y, width, cardH);
                // The selection is matched by slot, so two equal photos in different slots
                // highlight separately.
                boolean selected = entry.slot == selectedSlot;
                if (hover) hovered = entry;

                GuiSprite sprite = selected ? PHOTO_CARD_SELECTED : (hover ? PHOTO_CARD_HOVER : PHOTO_CARD);
                sprite.draw(g, x + 1, y + 1, width - 2, cardH - 1);

                renderPrint(g, entry.photo, x + 3, y + 3);

                // Names wrap to the space right of the thumbnail (114 - 42 = 72 pixels) and at
                // most 2 lines are drawn. With 2 lines, ty = y + (38 - 20) / 2 + 1 = y + 10.
                List<FormattedCharSequence> name = font.split(entry.stack.getHoverName(), width - 32 - 10);
                int ty = y + (cardH - Math.min(name.size(), 2) * 10) / 2 + 1;
                for (int i = 0; i < Math.min(name.size(), 2); i++) {
                    g.drawString(font, name.get(i), x + 32 + 7, ty + i * 10, TEXT, false);
                }
            }
            y += PHOTO_CARD_HEIGHT;
        }
        g.disableScissor();

        if (photoMaxScroll > 0) drawScrollbar(g, left + LEFT_WIDTH - 6, y0, y1, photoScroll, photoMaxScroll);
        return hovered;
    }

    /**
     * Draws the blank print scaled to 32 by 32, then the photo's texture inside the print's
     * picture area when that texture is loaded and not empty.
     */
    private void renderPrint(GuiGraphics g, FamiliarPhoto photo, int x, int y) {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        g.blit(PRINT, x, y, THUMB_SIZE, THUMB_SIZE, 0, 0, 64, 64, 64, 64);

        PhotoTextures.PhotoTexture texture = PhotoTextures.get(photo);
        if (texture != null && !texture.isEmpty()) {
            // Fit the photo into the print's picture area, keeping its aspect ratio
            float s = THUMB_SIZE / PRINT_TEXTURE;
            // With s = 32 / 64 = 0.5, the area is 28 by 24 pixels. For a 2:1 photo, drawW = 25.76
            // and drawH = 12.88, which fits. For a 1:2 photo, drawH would be 51.52, so it is
            // capped at 22.08 and drawW becomes 11.04.
            float areaW = (PRINT_RIGHT - PRINT_LEFT) * s;
            float areaH = (PRINT_BOTTOM - PRINT_TOP) * s;
            float ratio = (float) texture.width() / texture.height();

            float drawW = areaW * 0.92f;
            float drawH = drawW / ratio;
            if (drawH > areaH * 0.92f) {
                drawH = areaH * 0.92f;
                drawW = drawH * ratio;
            }

            // Centres horizontally in the area. The photo sits at the bottom of the area, raised
            // by 4 percent of its height (0.96 pixels).
            int dx = Math.round(x + PRINT_LEFT * s + (areaW - drawW) / 2f);
            int dy = Math.round(y + PRINT_BOTTOM * s - drawH - areaH * 0.04f);
            // Each dimension is at least 1, so a very thin aspect ratio never rounds to a
            // zero-size blit.
            g.blit(texture.id(), dx, dy, Math.max(1, Math.round(drawW)), Math.max(1, Math.round(drawH)), 0, 0, texture.width(), texture.height(), texture.width(), texture.height());
        }

        RenderSystem.disableBlend();
    }

    /**
     * Draws the working card and roster cards with the same scissor, hover and visibility logic as
     * the photo list, using 44-pixel rows.
     */
    private void renderCards(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int rx = left + RIGHT_X;
        int cardsTop = top + CARDS_TOP;
        int cardsBottom = top + CARDS_BOTTOM;
        List<WorkerEntry> cards = allCards();
        boolean hasScrollbar = cardMaxScroll > 0;
        int cardX = rx + GAP;
        int cardW = RIGHT_WIDTH - 10;

        g.enableScissor(rx + 1, cardsTop, rx + RIGHT_WIDTH - 1, cardsBottom);

        if (cards.isEmpty()) {
            // The empty message key is built from the tab's key, so each role shows its own text.
            List<FormattedCharSequence> lines = font.split(Component.translatable("ui.fentarel_familiars.sculpture.no_candidates." + tab.key()), RIGHT_WIDTH - 16);
            int y = (cardsTop + cardsBottom) / 2 - lines.size() * 5;
            for (FormattedCharSequence line : lines) {
                g.drawString(font, line, rx + RIGHT_WIDTH / 2 - font.width(line) / 2, y, TEXT_MUTED, false);
                y += 10;
            }
        }

        int y = cardsTop - cardScroll;
        boolean inside = isInCards(mouseX, mouseY);
        for (WorkerEntry entry : cards) {
            if (y + CARD_HEIGHT > cardsTop && y < cardsBottom) {
                boolean hover = inside && isInside(mouseX, mouseY, cardX, y, cardW, CARD_HEIGHT);
                renderCard(g, entry, cardX, y, cardW, hover, partialTick);
            }
            y += CARD_HEIGHT;
        }
        g.disableScissor();

        if (hasScrollbar) drawScrollbar(g, rx + RIGHT_WIDTH - 6, cardsTop, cardsBottom, cardScroll, cardMaxScroll);
    }

    private void renderCard(GuiGraphics g, WorkerEntry entry, int x, int y, int w, boolean hover, float partialTick) {
        int h = CARD_HEIGHT - 2;
        // Only roster cards can be selected. The working card always uses its own sprite,
        // regardless of hover or selection.
        boolean selected = !entry.working && entry.id.equals(selectedWorker.get(tab));
        GuiSprite sprite = entry.working ? CARD_WORKING : (selected ? CARD_SELECTED : (hover ? CARD_HOVER : CARD));
        sprite.draw(g, x + 1, y + 1, w - 2, h - 1);

        // The entity is fitted into a box about 35 pixels wide at the card's left, with scale
        // capped at 22.
        renderCardEntity(g, entry.familiar, x + 3, y + 2, x + 38, y + h - 1, 22f, partialTick);

        int tx = x + 40;
        int textWidth = w - 44;
        String name = entry.displayName;
        // Cuts the name so the text plus an ellipsis fits within the text width.
        if (font.width(name) > textWidth) name = font.plainSubstrByWidth(name, textWidth - font.width("…")) + "…";
        g.drawString(font, name, tx, y + 6, TEXT, false);

        int row = y + 19;
        drawIcon(g, HEART_CONTAINER, tx, row - 1);
        drawIcon(g, HEART_FULL, tx, row - 1);
        // Health is rounded to a whole number, using the root locale so the format never depends
        // on the player's locale.
        String health = String.format(Locale.ROOT, "%.0f", entry.health);
        g.drawString(font, health, tx + 11, row, TEXT_HEALTH, false);

        // The armour icon follows the health text with an 8-pixel gap, so its position depends on
        // the width of the health number.
        int ax = tx + 11 + font.width(health) + 8;
        drawIcon(g, ARMOR_FULL, ax, row - 1);
        g.drawString(font, String.valueOf(entry.armor), ax + 11, row, TEXT_ARMOR, false);

        if (entry.working) {
            g.drawString(font, Component.translatable("ui.fentarel_familiars.sculpture.working_here"), tx, y + 30, TEXT_WORKING, false);
        }
    }

    private void drawIcon(GuiGraphics g, ResourceLocation texture, int x, int y) {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        g.blit(texture, x, y, 0.0f, 0.0f, 9, 9, 9, 9);
        RenderSystem.disableBlend();
    }

    private void renderCardEntity(GuiGraphics g, AbstractSpellCastingPet entity, int x1, int y1, int x2, int y2, float maxScale, float partialTick) {
        // Rotates 0.04 radians per tick, interpolated by partialTick and wrapped at a full turn,
        // so each card spins once about every 157 ticks.
        float angle = (ticks + partialTick) * 0.04f % ((float) Math.PI * 2f);
        FamiliarPreviewHelper.renderInBox(g, entity, x1, y1, x2, y2, maxScale, angle, FamiliarPreviewHelper.Anchor.CENTER);
    }

    /**
     * Called only when maxScroll > 0, which keeps the division below valid.
     */
    private static void drawScrollbar(GuiGraphics g, int x, int y0, int y1, int scroll, int maxScroll) {
        int track = y1 - y0;
        // Thumb height is proportional to visible over total height, with a minimum of 12. For a
        // 232-pixel track and maxScroll 48, that is 232 * 232 / 280 = 192.
        int thumbH = Math.max(12, track * track / (track + maxScroll));
        // Thumb position moves linearly with scroll. At scroll 24 of 48, the thumb sits (232 -
        // 192) * 24 / 48 = 20 pixels down.
        int thumbY = y0 + (track - thumbH) * scroll / maxScroll;
        SCROLL_THUMB.draw(g, x, thumbY, 3, thumbH);
    }

    /**
     * Half-open rectangle test: the left and top edges count, the right and bottom edges do not.
     */
    private static boolean isInside(double mx, double my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    private boolean isInPhotos(double mx, double my) {
        return isInside(mx, my, left, top + LIST_TOP, LEFT_WIDTH, LIST_BOTTOM - LIST_TOP);
    }

    private boolean isInCards(double mx, double my) {
        return isInside(mx, my, left + RIGHT_X, top + CARDS_TOP, RIGHT_WIDTH, CARDS_BOTTOM - CARDS_TOP);
    }

    private boolean isInPreview(double mx, double my) {
        return isInside(mx, my, left + PREVIEW_X, top + PREVIEW_Y, PREVIEW_SIZE, PREVIEW_SIZE);
    }

    /**
     * Left clicks in the photos, cards or preview are consumed here even when they change nothing.
     * Other clicks reach the widgets through super.
     */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button == 0 && isInPhotos(mouseX, mouseY)) {
            // The row is computed from the scrolled offset. For example, 100 pixels below the
            // panel top with photoScroll 48 gives (80 + 48) / 40 = 3.
            int index = (int) ((mouseY - top - LIST_TOP + photoScroll) / PHOTO_CARD_HEIGHT);
            // Selection is blocked while the station is working and skipped when the slot is
            // already chosen, so no duplicate packet is sent.
            if (index >= 0 && index < photos.size() && photos.get(index).slot != selectedSlot && !station.isWorking()) {
                PhotoEntry entry = photos.get(index);
                selectedSlot = entry.slot;
                selectedPhoto = entry.photo;
                // Tells the server which slot to show. The size and widgets are then updated
                // locally right away, without waiting for the server.
                PacketDistributor.sendToServer(new ServerboundSculptureShowPhotoPacket(station.getBlockPos(), entry.slot));
                refreshSizeRange();
                updateWidgets();
                playClick();
            }
            return true;
        }

        if (button == 0 && isInCards(mouseX, mouseY)) {
            // Index 0 is the working card when one exists, matching the order of allCards.
            int index = (int) ((mouseY - top - CARDS_TOP + cardScroll) / CARD_HEIGHT);
            List<WorkerEntry> cards = allCards();
            if (index >= 0 && index < cards.size()) {
                WorkerEntry entry = cards.get(index);
                // Clicking the working card or the already chosen card does nothing. Selection
                // changes only local state, and nothing is sent until assign is pressed.
                if (!entry.working && !entry.id.equals(selectedWorker.get(tab))) {
                    selectedWorker.put(tab, entry.id);
                    updateWidgets();
                    playClick();
                }
            }
            return true;
        }

        if (button == 0 && isInPreview(mouseX, mouseY)) {
            draggingPreview = true;
            return true;
        }

        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (draggingPreview) {
            // Only horizontal movement is passed, so dragging rotates the preview around one axis.
            ponder.drag(dragX);
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Cleared for any button, even when the release lands outside the preview.
        draggingPreview = false;
        return super.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Wheel movement scrolls whichever list the mouse is over, clamped to that list's range.
        if (isInPhotos(mouseX, mouseY)) {
            photoScroll = Mth.clamp(photoScroll - (int) (scrollY * SCROLL_SPEED), 0, photoMaxScroll);
            return true;
        }
        if (isInCards(mouseX, mouseY)) {
            cardScroll = Mth.clamp(cardScroll - (int) (scrollY * SCROLL_SPEED), 0, cardMaxScroll);
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    private void playClick() {
        if (minecraft != null) {
            minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0f));
        }
    }

    /**
     * One photo-list row: the inventory slot, the stack for tooltip and name, and its photo data.
     */
    private record PhotoEntry(int slot, ItemStack stack, FamiliarPhoto photo) {
    }

    /**
     * Display data for one familiar card. The entity exists only for rendering, and health and
     * armour are read from its stored tag.
     */
    private record WorkerEntry(UUID id, AbstractSpellCastingPet familiar, String displayName, float health, int armor, boolean working) {
    }

    /**
     * Slider mapping its 0..1 value to the scale range of the current size. It reads and writes
     * the screen's scale and size fields directly.
     */
    private class SizeSlider extends AbstractSliderButton {

        SizeSlider(int x, int y, int width, int height) {
            super(x, y, width, height, Component.empty(), 0.0);
        }

        @Override
        public void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            SLIDER_TRACK.draw(g, getX(), getY(), width, height);
            GuiSprite handle = TexturedButton.isHighlighted(this) && active ? SLIDER_HANDLE_HOVER : SLIDER_HANDLE;
            // The handle is 8 pixels wide and travels width - 8 pixels. For a 168-pixel slider at
            // value 0.5, it sits 80 pixels in.
            handle.draw(g, getX() + (int) (value * (width - 8)), getY(), 8, height);

            int color = active ? 0xFFFFFF : 0xA0A0A0;
            // The widget's alpha goes into the top byte of the text colour.
            renderScrollingString(g, Minecraft.getInstance().font, 2, color | Mth.ceil(alpha * 255.0f) << 24);
        }

        /**
         * Sets the slider position from the screen's scale without calling applyValue, so scale
         * itself is not changed.
         */
        void syncToScale() {
            if (size != null) {
                // Taking the smaller of the two bounds keeps min no greater than max. When they
                // are equal, the value falls back to 0 instead of dividing by zero.
                float min = Math.min(SculptureSizing.minScale(size), SculptureSizing.maxScale(size));
                float max = SculptureSizing.maxScale(size);
                // For example, min 0.5, max 2 and scale 1.25 give (1.25 - 0.5) / 1.5 = 0.5.
                value = max > min ? Mth.clamp((scale - min) / (max - min), 0.0f, 1.0f) : 0.0;
            } else {
                value = 0.0;
            }
            updateMessage();
        }

        @Override
        protected void updateMessage() {
            // Shows the resulting width and height, which are the base size multiplied by the
            // scale.
            setMessage(size == null ? Component.translatable("ui.fentarel_familiars.sculpture.size_none") : Component.translatable("ui.fentarel_familiars.sculpture.size_slider", FamiliarSculptureItem.format(size.width() * scale), FamiliarSculptureItem.format(size.height() * scale)));
        }

        @Override
        protected void applyValue() {
            if (size == null) return;
            float min = Math.min(SculptureSizing.minScale(size), SculptureSizing.maxScale(size));
            float max = SculptureSizing.maxScale(size);
            // The inverse of syncToScale: value 0.5 with range 0.5..2 gives 0.5 + 0.5 * 1.5 =
            // 1.25, which SculptureSizing then clamps.
            scale = SculptureSizing.clamp(size, (float) (min + value * (max - min)));
        }
    }
}
