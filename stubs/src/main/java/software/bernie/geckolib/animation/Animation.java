// Stand-in for GeckoLib (not available here): the loop types of an animation.
package software.bernie.geckolib.animation;

public final class Animation {
    private Animation() {}

    public interface LoopType {
        LoopType DEFAULT = new Named("default");
        LoopType LOOP = new Named("loop");

        record Named(String name) implements LoopType {}
    }
}
