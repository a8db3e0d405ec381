package evlazo;

import android.graphics.PointF;

import java.util.List;

import values.Keyframe;
import animation.BaseKeyframeAnimation;
import animation.SplitDimensionPathKeyframeAnimation;

/**
 * Point property made of two independent float properties, one per axis, which are combined into a
 * single point animation.
 */
public class SplitPointAnimatableValue implements AnimatableValue<PointF, PointF> {
    private final FloatKeyframeAnimatable xAnimatable;
    private final FloatKeyframeAnimatable yAnimatable;

    public SplitPointAnimatableValue(FloatKeyframeAnimatable xAnimatable, FloatKeyframeAnimatable yAnimatable) {
        this.xAnimatable = xAnimatable;
        this.yAnimatable = yAnimatable;
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        // Each axis gets its own animation from its float keyframes, and the split animation
        // merges the two into points.
        return new SplitDimensionPathKeyframeAnimation(xAnimatable.createAnimation(), yAnimatable.createAnimation());
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        // No single list of point keyframes exists for a point split into two axes, so this always
        // throws.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public boolean isStatic() {
        // Static only when both axes are; one animated axis makes the whole point animated.
        return xAnimatable.isStatic() && yAnimatable.isStatic();
    }
}
