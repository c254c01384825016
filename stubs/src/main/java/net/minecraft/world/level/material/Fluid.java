// Stand-in for Minecraft (not available here): a fluid kind (empty, water, lava) with its source state.
package net.minecraft.world.level.material;

public class Fluid {
    private final String name;
    private final boolean empty;
    private final FluidState source;

    Fluid(String name, boolean empty) { this.name = name; this.empty = empty; this.source = new FluidState(this, true, empty ? 0 : 8); }

    public FluidState defaultFluidState() { return source; }
    public boolean isEmpty() { return empty; }
    public String getName() { return name; }
    @Override public String toString() { return "Fluid[" + name + "]"; }
}
