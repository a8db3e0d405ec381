package evlazo;

import java.util.List;

import values.Keyframe;
import animation.BaseKeyframeAnimation;
import animation.VectorKeyframeAnimation;
import model.Vector2;

/**
 * Vector2 property whose animation is a new VectorKeyframeAnimation over the stored list; input
 * and output are both Vector2.
 */
public class VectorKeyframeAnimatable extends BaseKeyframeAnimatableValue<Vector2, Vector2> {
    public VectorKeyframeAnimatable(List<Keyframe<Vector2>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<Vector2, Vector2> createAnimation() {
        return new VectorKeyframeAnimation(keyframes);
    }
}
