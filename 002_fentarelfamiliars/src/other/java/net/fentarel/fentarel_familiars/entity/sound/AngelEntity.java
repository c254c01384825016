/*
 * A GeckoLib entity that, when added to a level, sends every connected player stop packets for
 * seven vanilla music tracks and then plays the angelic harp sound. It then emits wisp particles
 * until its age passes 300, when a larger burst is spawned. The age field drives all of this:
 * m_8119_ counts it up, both particle branches key off it, and m_7380_ and m_7378_ carry it
 * through the "Age" tag. Sound and particle work runs only while m_9236_().f_46443_ is false.
 * Animation comes from a single looping "idle" controller backed by the cache field.
 */
package net.fentarel.fentarel_familiars.entity.sound;

import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.util.ParticleHelper;

import java.util.Objects;

import net.fentarel.fentarel_familiars.registry.AFSoundRegistry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class AngelEntity extends Entity implements GeoEntity {

    /**
     * Counts calls to m_8119_, starting from 0. It is written to and read from the tag, and it is
     * the only state that decides when the final burst happens.
     */
    private int age;

    public AngelEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    // Lives for 300 ticks, emitting wisps, then vanishes in a final burst
    @Override
    public void m_8119_() {
        super.m_8119_();
        // Particles and the call to m_146870_ depend on f_46443_ being false. The age increment
        // below sits outside this check, so age advances on every call either way.
        if (!this.m_9236_().f_46443_){
            // First true at age 301. At that point 50 wisps spawn one block above the base
            // position, and then m_146870_ is called.
            if (age > 300){
                MagicManager.spawnParticles(m_9236_(), ParticleHelper.WISP, this.m_20185_(), this.m_20186_() + 1, this.m_20189_(),  50, .2, 1.25, .2, .08, false);
                this.m_146870_();
            }
            if (age <= 300){
                // Fires at ages 0, 5, 10 and so on up to 300. That makes 61 bursts of 5 wisps, all
                // at the base position.
                if(age % 5 == 0){
                    MagicManager.spawnParticles(m_9236_(), ParticleHelper.WISP, this.m_20185_(), this.m_20186_(), this.m_20189_(),  5, .2, 1.25, .2, .08, false);
                }
            }
        }
        // The increment comes after the checks, so the first call still sees age 0 and emits the
        // opening burst.
        age++;
    }

    @Override
    public void onAddedToWorld() {
        // The vanilla tracks are stopped before the harp starts, so the two don't overlap. Both
        // use SoundSource.MUSIC, so the player's music volume applies to the harp as well.
        if (!this.m_9236_().f_46443_) {
            stopMinecraftAmbientMusic();
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), AFSoundRegistry.ANGELIC_HARP.get(), SoundSource.MUSIC, 1F, 1F);
        }
        super.onAddedToWorld();
    }

    // Purely visual entity: floats in place and takes no part in physics or interaction
    public boolean m_20068_() {
        return true;
    }

    public boolean m_5829_() {
        return false;
    }

    public boolean m_6063_() {
        return false;
    }

    public boolean m_6060_() {
        return false;
    }

    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    /**
     * Left empty, so the entity adds nothing here. Age is carried only through the two tag methods
     * below.
     */
    protected void m_8097_() {
    }

    protected void m_7378_(CompoundTag compound) {
        // Pairs with m_7380_, which writes age under the same "Age" key. Both methods must keep
        // the same key for age to carry over.
        this.age = compound.m_128451_("Age");
    }

    protected void m_7380_(CompoundTag compound) {
        compound.m_128405_("Age", this.age);
    }

    private void stopMinecraftAmbientMusic() {
        // m_7654_() is checked for null once, before the player list is walked.
        if (!this.m_9236_().f_46443_ && this.m_9236_().m_7654_() != null) {
            for (ServerPlayer player : Objects.requireNonNull(this.m_9236_().m_7654_()).m_6846_().m_11314_()) {
                // Each packet names one vanilla track under SoundSource.MUSIC, so any music track
                // not among these seven keeps playing. Every player in the list gets the packets,
                // not only players near the entity.
                player.f_8906_.m_9829_(new ClientboundStopSoundPacket(new ResourceLocation("minecraft", "music.game"), SoundSource.MUSIC));
                player.f_8906_.m_9829_(new ClientboundStopSoundPacket(new ResourceLocation("minecraft", "music.creative"), SoundSource.MUSIC));
                player.f_8906_.m_9829_(new ClientboundStopSoundPacket(new ResourceLocation("minecraft", "music.menu"), SoundSource.MUSIC));
                player.f_8906_.m_9829_(new ClientboundStopSoundPacket(new ResourceLocation("minecraft", "music.overworld.day"), SoundSource.MUSIC));
                player.f_8906_.m_9829_(new ClientboundStopSoundPacket(new ResourceLocation("minecraft", "music.overworld.night"), SoundSource.MUSIC));
                player.f_8906_.m_9829_(new ClientboundStopSoundPacket(new ResourceLocation("minecraft", "music.overworld.hills"), SoundSource.MUSIC));
                player.f_8906_.m_9829_(new ClientboundStopSoundPacket(new ResourceLocation("minecraft", "music.overworld.water"), SoundSource.MUSIC));
            }
        }
    }

    /**
     * Built once per entity. The predicate hands this same looping animation to the controller
     * each time it runs.
     */
    private final RawAnimation idle = RawAnimation.begin().thenLoop("idle");

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Registers one controller named "idle" with a transition length of 0, driven by
        // idlePredicate.
        controllers.add(
                new AnimationController<>(this, "idle", 0, this::idlePredicate));
    }

    private PlayState idlePredicate(AnimationState event) {
        event.getController().setAnimation(idle);
        // Returns CONTINUE on every call, so the idle loop never pauses.
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    /**
     * Created together with the entity and returned unchanged by getAnimatableInstanceCache, so
     * GeckoLib keeps one animation state per entity.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
}
