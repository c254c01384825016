// Stand-in for GeckoLib (not available here): a queue of animation stages built with then* calls; compared by stages.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class RawAnimation {
    private final List<Stage> animationList = new ArrayList<>();

    private RawAnimation() {}

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenPlay(String animationName) {
        return then(animationName, Animation.LoopType.DEFAULT);
    }

    public RawAnimation thenLoop(String animationName) {
        return then(animationName, Animation.LoopType.LOOP);
    }

    public RawAnimation then(String animationName, Animation.LoopType loopType) {
        animationList.add(new Stage(animationName, loopType));
        return this;
    }

    public int getStageCount() {
        return animationList.size();
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || obj instanceof RawAnimation other && animationList.equals(other.animationList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(animationList);
    }

    @Override
    public String toString() {
        return "RawAnimation" + animationList;
    }

    /**
     * A stage here holds only a name and loop type; GeckoLib's stages also carry a tick count,
     * which its wait and repeat builders use.
     */
    public record Stage(String animationName, Animation.LoopType loopType) {}
}
