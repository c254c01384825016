// Stand-in for Minecraft (not available here): the fluid in a block (kind, source or flowing, amount).
package net.minecraft.world.level.material;

public final class FluidState {
    private final Fluid fluid;
    private final boolean source;
    private final int amount;

    FluidState(Fluid fluid, boolean source, int amount) { this.fluid = fluid; this.source = source; this.amount = amount; }

    public Fluid getType() { return fluid; }
    public boolean isEmpty() { return fluid.isEmpty(); }
    @Override public String toString() { return "FluidState[" + fluid.getName() + (source ? ", source" : "") + "]"; }
}
