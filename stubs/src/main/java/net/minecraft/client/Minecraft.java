// Stand-in for Minecraft (not available here): the client singleton holding player, level, screen, font, options and renderers.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.HitResult;
import org.jetbrains.annotations.Nullable;

public class Minecraft {
    private static Minecraft instance;

    @Nullable public LocalPlayer player;
    @Nullable public ClientLevel level;
    @Nullable public Screen screen;
    @Nullable public HitResult hitResult;
    public final Font font = new Font();
    public final Options options = new Options();

    private final Window window = new Window(854, 480);
    private final SoundManager soundManager = new SoundManager();
    private final DeltaTracker.Timer timer = new DeltaTracker.Timer();
    private final Map<ResourceLocation, TextureAtlas> atlases = new HashMap<>();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final ModelManager modelManager;
    private final BlockRenderDispatcher blockRenderer;
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final ItemRenderer itemRenderer;
    @Nullable private Entity cameraEntity;
    private boolean pause;

    public Minecraft() {
        this.modelManager = new ModelManager(atlas(TextureAtlas.LOCATION_BLOCKS));
        this.blockRenderer = new BlockRenderDispatcher(new BlockModelShaper(modelManager));
        this.itemRenderer = new ItemRenderer(new BlockEntityWithoutLevelRenderer(blockEntityRenderDispatcher, entityModels));
    }

    /**
     * Here getInstance builds a Minecraft on first call. Minecraft's own getInstance only returns
     * the instance the game created at start-up.
     */
    public static synchronized Minecraft getInstance() {
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    /**
     * Minecraft's setScreen also does more. With no level, a null screen opens the title screen,
     * and a dead player gets the death screen. It also releases the mouse and key mappings. This
     * stub only swaps the screen, calling removed, added and init.
     */
    public void setScreen(@Nullable Screen newScreen) {
        Screen old = this.screen;
        if (old != null && newScreen != old) {
            old.removed();
        }
        this.screen = newScreen;
        if (newScreen != null) {
            newScreen.added();
            newScreen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
        // Minecraft sets pause during its tick, and only when a single-player server that is not
        // published shows a pause screen. This stub takes it from the screen alone.
        this.pause = newScreen != null && newScreen.isPauseScreen();
    }

    public boolean isPaused() {
        return pause;
    }

    /**
     * Minecraft returns its camera entity field as it is. This stub falls back to the player when
     * none is set.
     */
    @Nullable
    public Entity getCameraEntity() {
        return cameraEntity != null ? cameraEntity : player;
    }

    public Window getWindow() { return window; }
    public SoundManager getSoundManager() { return soundManager; }
    public DeltaTracker.Timer getTimer() { return timer; }
    public EntityModelSet getEntityModels() { return entityModels; }
    public BlockRenderDispatcher getBlockRenderer() { return blockRenderer; }
    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() { return blockEntityRenderDispatcher; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
    public ItemRenderer getItemRenderer() { return itemRenderer; }

    public Function<ResourceLocation, TextureAtlasSprite> getTextureAtlas(ResourceLocation location) {
        return atlas(location)::getSprite;
    }

    private synchronized TextureAtlas atlas(ResourceLocation location) {
        return atlases.computeIfAbsent(location, TextureAtlas::new);
    }

    // Stand-in host helpers: the contexts the game hands to renderer factories.
    public EntityRendererProvider.Context entityRendererContext() {
        return new EntityRendererProvider.Context(entityRenderDispatcher, itemRenderer, blockRenderer, entityModels, font);
    }

    public BlockEntityRendererProvider.Context blockEntityRendererContext() {
        return new BlockEntityRendererProvider.Context(blockEntityRenderDispatcher, blockRenderer, itemRenderer,
                entityRenderDispatcher, entityModels, font);
    }
}
