/*
 * Holder whose final fields group two integer and two float keyframe animatables so they can be
 * passed together. The constructor stores each reference as given and does no null checks.
 */
package evlazo;

public class AnimatablePropertyBundle {
    public final IntegerKeyframeAnimatable firstInteger;
    public final IntegerKeyframeAnimatable secondInteger;
    public final FloatKeyframeAnimatable firstFloat;
    public final FloatKeyframeAnimatable secondFloat;

    public AnimatablePropertyBundle(IntegerKeyframeAnimatable firstInteger, IntegerKeyframeAnimatable secondInteger,
                                    FloatKeyframeAnimatable firstFloat, FloatKeyframeAnimatable secondFloat) {
        this.firstInteger = firstInteger;
        this.secondInteger = secondInteger;
        this.firstFloat = firstFloat;
        this.secondFloat = secondFloat;
    }
}
