package evlazo;

import android.graphics.PointF;

import java.util.List;

import values.Keyframe;
import animation.BaseKeyframeAnimation;
import animation.PointKeyframeAnimation;

/**
 * Point property that always animates through PointKeyframeAnimation, unlike PointAnimatableValue,
 * which may choose a path-based animation; the static rules come from the base class.
 */
public class PointKeyframeAnimatable extends BaseKeyframeAnimatableValue<PointF, PointF> {
    public PointKeyframeAnimatable(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        return new PointKeyframeAnimation(keyframes);
    }
}
