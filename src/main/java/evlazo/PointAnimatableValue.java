package evlazo;

import android.graphics.PointF;

import java.util.List;

import values.Keyframe;
import animation.BaseKeyframeAnimation;
import animation.PointKeyframeAnimation;
import animation.PointPathKeyframeAnimation;

/**
 * Point property kept outside the shared base class so it can pick its kind of animation from the
 * keyframes and apply its own static rule.
 */
public class PointAnimatableValue implements AnimatableValue<PointF, PointF> {
    private final List<Keyframe<PointF>> keyframes;

    public PointAnimatableValue(List<Keyframe<PointF>> keyFrames) {
        this.keyframes = keyFrames;
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        // Decided by the first keyframe alone: static means a plain point animation, otherwise a
        // path-following one; an empty list makes get(0) throw.
        if (keyframes.get(0).isStatic()) {
            return new PointKeyframeAnimation(keyframes);
        }
        return new PointPathKeyframeAnimation(keyframes);
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        return keyframes;
    }

    @Override
    public boolean isStatic() {
        // Unlike the base class, an empty list here counts as not static.
        return keyframes.size() == 1 && keyframes.get(0).isStatic();
    }
}
