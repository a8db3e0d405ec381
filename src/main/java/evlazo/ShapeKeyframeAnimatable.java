package evlazo;

import java.util.List;

import values.Keyframe;
import values.ScaleXY;
import animation.BaseKeyframeAnimation;
import animation.ScaleKeyframeAnimation;

/**
 * ScaleXY property; createAnimation returns a ScaleKeyframeAnimation over the same list, and
 * AnimatableTransform uses this type for scale.
 */
public class ShapeKeyframeAnimatable extends BaseKeyframeAnimatableValue<ScaleXY, ScaleXY> {
    public ShapeKeyframeAnimatable(List<Keyframe<ScaleXY>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<ScaleXY, ScaleXY> createAnimation() {
        return new ScaleKeyframeAnimation(keyframes);
    }
}
