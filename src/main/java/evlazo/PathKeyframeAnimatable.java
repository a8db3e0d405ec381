package evlazo;

import android.graphics.Path;

import java.util.List;

import values.Keyframe;
import animation.BaseKeyframeAnimation;
import animation.PathKeyframeAnimation;
import model.ShapeData;

/**
 * Keyframes hold ShapeData, while the animation from createAnimation yields Path values, so the
 * stored type and the animated type differ, as the generic types show.
 */
public class PathKeyframeAnimatable extends BaseKeyframeAnimatableValue<ShapeData, Path> {
    public PathKeyframeAnimatable(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<ShapeData, Path> createAnimation() {
        return new PathKeyframeAnimation(keyframes);
    }
}
