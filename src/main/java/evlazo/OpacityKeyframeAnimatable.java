package evlazo;

import java.util.List;

import values.Keyframe;
import animation.BaseKeyframeAnimation;
import animation.OpacityKeyframeAnimation;

/**
 * Integer keyframes, as in IntegerKeyframeAnimatable, but animated by OpacityKeyframeAnimation;
 * this class passes the keyframe list along by reference.
 */
public class OpacityKeyframeAnimatable extends BaseKeyframeAnimatableValue<Integer, Integer> {
    public OpacityKeyframeAnimatable(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
        return new OpacityKeyframeAnimation(keyframes);
    }
}
