/*
 * Holds one item on a ritual core and, on each server tick, asks RitualHelper whether that item
 * and the blocks around it form a valid ritual, counting up to RITUAL_DURATION and then replacing
 * the item with the recipe's result. The held item, recipe flag, validity flag, counter and
 * automator queue are saved to NBT and also sent to clients as the update tag, so the client copy
 * advances its own counter to drive particles. setHeldItem resets progress whenever the item
 * changes, and completion fires a block event that triggerEvent turns into a particle burst on
 * clients.
 */
package net.fentarel.fentarel_familiars.block.entity;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.fentarel.fentarel_familiars.registry.BlockEntityRegistry;
import net.fentarel.fentarel_familiars.util.rituals.RitualAutomatorQueue;
import net.fentarel.fentarel_familiars.util.rituals.RitualHelper;
import net.fentarel.fentarel_familiars.util.rituals.RitualParticleEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.Containers;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class RitualCorePedestalEntity extends BlockEntity {
    private static final String NBT_HELD_ITEM = "heldItem";
    private static final String NBT_ITEM_IN_RECIPE = "itemInRecipe";
    private static final String NBT_IS_VALID_RITUAL = "isValidRitual";
    private static final String NBT_COUNTER = "counter";

    /** Ticks a valid ritual takes to complete. */
    public static final int RITUAL_DURATION = 100;

    /** {@code blockEvent} id sent when a ritual completes. */
    public static final int EVENT_RITUAL_COMPLETE = 1;

    private ItemStack heldItem = ItemStack.EMPTY;
    private boolean itemInRecipe = false;
    private boolean isValidRitual = false;
    private int counter = 0;

    /** Client only: the particle shown for the running ritual. */
    @Nullable
    private ParticleOptions clientParticle;

    private final RitualAutomatorQueue automatorQueue = new RitualAutomatorQueue();

    public RitualCorePedestalEntity(BlockPos pPos, BlockState pBlockState) {
        super(BlockEntityRegistry.RITUAL_CORE.get(), pPos, pBlockState);
    }

    public ItemStack getHeldItem() { return heldItem; }

    public boolean isItemInRecipe() { return itemInRecipe; }

    /**
     * Any new item restarts progress: the counter and both flags are cleared first, and
     * itemInRecipe is set again only for a non-empty stack that RitualHelper accepts. setChanged
     * then pushes the reset state to clients.
     */
    public void setHeldItem(ItemStack newItem) {
        this.heldItem = newItem;
        this.counter = 0;
        this.isValidRitual = false;
        this.itemInRecipe = false;

        if (!newItem.isEmpty() && RitualHelper.isItemInRecipeRecipe(this.level, newItem)) {
            this.itemInRecipe = true;
        }

        setChanged();
    }

    /**
     * Wraps the held stack in a one-slot container so the vanilla helper can scatter it at the
     * pedestal's position.
     */
    public void drops() {
        SimpleContainer simpleContainer = new SimpleContainer(heldItem);
        Containers.dropContents(this.level, worldPosition, simpleContainer);
    }

    @Override
    protected void loadAdditional(CompoundTag pTag, HolderLookup.Provider pRegistries) {
        super.loadAdditional(pTag, pRegistries);
        readNBT(pTag, pRegistries);
    }

    @Override
    protected void saveAdditional(@Nonnull CompoundTag tag, HolderLookup.Provider registryAccess) {
        writeNBT(tag, registryAccess);
    }

    /**
     * Besides marking the chunk dirty, this calls sendBlockUpdated with flag 2, which makes the
     * server resend getUpdatePacket, so every change to the item, counter or validity also reaches
     * clients.
     */
    @Override
    public void setChanged() {
        super.setChanged();
        if (this.level != null) {
            BlockState state = this.getBlockState();
            this.level.sendBlockUpdated(this.worldPosition, state, state, 2);
        }
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider pRegistries) {
        return saveWithoutMetadata(pRegistries);
    }

    /**
     * An empty held item is written as an empty compound, so the key is always present and
     * parseOptional in readNBT turns it back into an empty stack.
     */
    private CompoundTag writeNBT(CompoundTag nbt, HolderLookup.Provider pRegistries) {
        if (!heldItem.isEmpty()) {
            nbt.put(NBT_HELD_ITEM, heldItem.save(pRegistries));
        } else {
            nbt.put(NBT_HELD_ITEM, new CompoundTag());
        }
        nbt.putBoolean(NBT_ITEM_IN_RECIPE, this.itemInRecipe);
        nbt.putBoolean(NBT_IS_VALID_RITUAL, this.isValidRitual);
        nbt.putInt(NBT_COUNTER, this.counter);
        nbt.put("AutomatorQueue", automatorQueue.save());
        return nbt;
    }

    /**
     * clientParticle is dropped on every load, so after each sync the client looks up the recipe's
     * particle again on its next tick.
     */
    private CompoundTag readNBT(CompoundTag nbt, HolderLookup.Provider pRegistries) {
        if (nbt.contains(NBT_HELD_ITEM)) {
            heldItem = ItemStack.parseOptional(pRegistries, nbt.getCompound(NBT_HELD_ITEM));
        }
        this.itemInRecipe = nbt.getBoolean(NBT_ITEM_IN_RECIPE);
        this.isValidRitual = nbt.getBoolean(NBT_IS_VALID_RITUAL);
        this.counter = nbt.getInt(NBT_COUNTER);
        automatorQueue.load(nbt.getCompound("AutomatorQueue"));
        this.clientParticle = null;
        return nbt;
    }

    /**
     * Clients only animate; the server decides validity and completion.
     */
    public void tick(Level pLevel, BlockPos pPos, BlockState pState) {
        if (pLevel.isClientSide()) {
            clientTick(pLevel, pPos);
            return;
        }

        // The old flag is kept so setChanged fires only when validity flips, not on every counter
        // step.
        boolean wasValidRitual = isValidRitual;

        isValidRitual = itemInRecipe && !heldItem.isEmpty() && RitualHelper.isValidRecipe(pLevel, pPos, getHeldItem());

        if (!isValidRitual) {
            counter = 0;
        }

        if (wasValidRitual != isValidRitual) {
            setChanged();
        }

        if (isValidRitual) {
            // The counter is capped, then checked: with RITUAL_DURATION 100, the 100th consecutive
            // valid tick raises it to 100 and completes the ritual in that same tick.
            if (counter < RITUAL_DURATION) {
                ++counter;
            }
            if (counter >= RITUAL_DURATION) {
                completeRitual(pLevel, pPos, pState);
            }
        }
    }

    /**
     * The counter arrives from the server's last sync and is advanced locally between syncs,
     * stopping at RITUAL_DURATION.
     */
    private void clientTick(Level level, BlockPos pos) {
        if (!isValidRitual || heldItem.isEmpty()) return;

        if (counter < RITUAL_DURATION) counter++;

        // The recipe's particle, re-read every 20 ticks and kept in between.
        if (clientParticle == null || counter % 20 == 0) {
            clientParticle = RitualHelper.getParticleForRecipe(level, pos, heldItem);
        }

        RitualParticleEffects.tickRitual(level, pos, clientParticle, counter, RITUAL_DURATION);
    }

    /**
     * If the recipe gives an empty result, nothing is consumed, but the counter and flags are
     * still cleared; with itemInRecipe false, tick keeps validity false until setHeldItem is
     * called again.
     */
    private void completeRitual(Level pLevel, BlockPos pPos, BlockState pState) {
        ItemStack resultStack = RitualHelper.getResultStackForRecipe(pLevel, pPos, getHeldItem());
        ParticleOptions particle = RitualHelper.getParticleForRecipe(pLevel, pPos, getHeldItem());

        if (!resultStack.isEmpty()) {
            MagicManager.spawnParticles(pLevel,
                    new BlastwaveParticleOptions(SchoolRegistry.EVOCATION.get().getTargetingColor(), 6F),
                    pPos.getX() + 0.5, pPos.getY() + 0.165f, pPos.getZ() + 0.5, 1, 0.0, 0, 0, 0, true);

            // Only the particle type's id fits in the event parameter; the client
            // rebuilds a simple particle from it.
            pLevel.blockEvent(pPos, pState.getBlock(), EVENT_RITUAL_COMPLETE,
                    BuiltInRegistries.PARTICLE_TYPE.getId(particle.getType()));

            // Pedestal items are cleared before the result is placed. setHeldItem re-checks the
            // result against recipes, but itemInRecipe is then forced false below, so the result
            // never starts a new ritual until the item is set again.
            RitualHelper.clearItemsFromPedestals(pLevel, pPos);
            BlockState prevState = this.getBlockState();
            setHeldItem(resultStack);
            BlockState nextState = this.getBlockState();
            pLevel.sendBlockUpdated(pPos, prevState, nextState, 2);
        }
        counter = 0;
        itemInRecipe = false;
        isValidRitual = false;
        setChanged();
    }

    /**
     * Particle types that are not simple types, or ids that resolve to no simple type, fall back
     * to the enchant particle. The event is reported handled on both sides.
     */
    @Override
    public boolean triggerEvent(int id, int param) {
        if (id == EVENT_RITUAL_COMPLETE) {
            if (level != null && level.isClientSide()) {
                ParticleOptions particle = BuiltInRegistries.PARTICLE_TYPE.byId(param) instanceof SimpleParticleType simple
                        ? simple
                        : ParticleTypes.ENCHANT;
                RitualParticleEffects.completionBurst(level, worldPosition, particle);
            }
            return true;
        }
        return super.triggerEvent(id, param);
    }

    /**
     * Only stored and saved here; its contents are read and written by callers.
     */
    public RitualAutomatorQueue getAutomatorQueue() {
        return automatorQueue;
    }

    public boolean isRitualRunning() {
        return isValidRitual;
    }
}
