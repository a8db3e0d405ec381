package evlazo;

import java.util.List;

import values.Keyframe;
import animation.BaseKeyframeAnimation;
import animation.FloatKeyframeAnimation;

/**
 * Float property: createAnimation wraps the same keyframe list in a new FloatKeyframeAnimation,
 * and the static check and text output come from the base class.
 */
public class FloatKeyframeAnimatable extends BaseKeyframeAnimatableValue<Float, Float> {
    public FloatKeyframeAnimatable(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<Float, Float> createAnimation() {
        return new FloatKeyframeAnimation(keyframes);
    }
}
