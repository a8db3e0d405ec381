package evlazo;

import java.util.List;

import values.Keyframe;
import animation.BaseKeyframeAnimation;

/**
 * Contract for a keyframed property that can build its own runtime animation.
 */
public interface AnimatableValue<K, A> {
    BaseKeyframeAnimation<K, A> createAnimation();
    List<Keyframe<K>> getKeyframes();
    boolean isStatic();
}
