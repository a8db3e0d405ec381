/*
 * Groups the animatable values that describe a transform and passes the whole set to
 * TransformKeyframeAnimation through createAnimation. It implements ContentModel but produces no
 * Content of its own. Every property may be null: the no-argument constructor leaves all of them
 * null, and the full constructor accepts null without checks. Code that calls the getters must
 * therefore handle absent values.
 */
package evlazo;

import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;

import content.Content;
import animation.TransformKeyframeAnimation;
import model.ContentModel;
import layer.Layer;

public class AnimatableTransform implements ContentModel {
    private final PointAnimatableValue anchorPoint;
    /**
     * Typed as the interface, so PointAnimatableValue, PointKeyframeAnimatable and
     * SplitPointAnimatableValue all fit.
     */
    private final AnimatableValue<PointF, PointF> position;
    /**
     * Holds ScaleXY keyframes.
     */
    private final ShapeKeyframeAnimatable scale;
    private final FloatKeyframeAnimatable rotation;
    /**
     * Integer keyframes, while the start and end opacities below are float keyframes.
     */
    private final OpacityKeyframeAnimatable opacity;
    private final FloatKeyframeAnimatable startOpacity;
    private final FloatKeyframeAnimatable endOpacity;
    private final FloatKeyframeAnimatable skew;
    private final FloatKeyframeAnimatable skewAngle;

    public AnimatableTransform() {
        // An empty transform, with every property null.
        this(null, null, null, null, null, null, null, null, null);
    }

    @Override
    public Content toContent(LottieDrawable lottieDrawable, Layer layer) {
        // Returns null because this model is used through createAnimation rather than as drawable
        // content.
        return null;
    }

    public TransformKeyframeAnimation createAnimation() {
        // Each call builds a new animation around this same transform object.
        return new TransformKeyframeAnimation(this);
    }

    public PointAnimatableValue getAnchorPoint() {
        return anchorPoint;
    }

    public FloatKeyframeAnimatable getEndOpacity() {
        return endOpacity;
    }

    public OpacityKeyframeAnimatable getOpacity() {
        return opacity;
    }

    public AnimatableValue<PointF, PointF> getPosition() {
        return position;
    }

    public FloatKeyframeAnimatable getRotation() {
        return rotation;
    }

    public ShapeKeyframeAnimatable getScale() {
        return scale;
    }

    public FloatKeyframeAnimatable getSkew() {
        return skew;
    }

    public FloatKeyframeAnimatable getSkewAngle() {
        return skewAngle;
    }

    public FloatKeyframeAnimatable getStartOpacity() {
        return startOpacity;
    }

    /**
     * Stores each reference as passed and does not copy any keyframe list.
     */
    public AnimatableTransform(PointAnimatableValue anchorPoint,
                               AnimatableValue<PointF, PointF> position, ShapeKeyframeAnimatable scale,
                               FloatKeyframeAnimatable rotation, OpacityKeyframeAnimatable opacity,
                               FloatKeyframeAnimatable startOpacity, FloatKeyframeAnimatable endOpacity,
                               FloatKeyframeAnimatable skew, FloatKeyframeAnimatable skewAngle) {
        this.anchorPoint = anchorPoint;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
        this.skew = skew;
        this.skewAngle = skewAngle;
    }
}
