package evlazo;

import java.util.List;

import values.Keyframe;
import animation.BaseKeyframeAnimation;
import animation.IntegerKeyframeAnimation;

/**
 * Integer property whose createAnimation builds a new IntegerKeyframeAnimation over the shared
 * keyframe list on every call; everything else is inherited.
 */
public class IntegerKeyframeAnimatable extends BaseKeyframeAnimatableValue<Integer, Integer> {
    public IntegerKeyframeAnimatable(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
        return new IntegerKeyframeAnimation(keyframes);
    }
}
