// Stand-in for Iron's Spells 'n Spellbooks (not available here): tells clients to show a fiery explosion at a position.
package io.redspace.ironsspellbooks.network.particles;

import io.redspace.ironsspellbooks.IronsSpellbooks;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.phys.Vec3;

public class FieryExplosionParticlesPacket implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<FieryExplosionParticlesPacket> TYPE = new CustomPacketPayload.Type<>(IronsSpellbooks.id("fiery_explosion_particles"));
    public FieryExplosionParticlesPacket(Vec3 pos, float radius) {
    }

    @Override
    public CustomPacketPayload.Type<FieryExplosionParticlesPacket> type() {
        return TYPE;
    }
}
