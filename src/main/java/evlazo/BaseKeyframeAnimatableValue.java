package evlazo;

import java.util.Arrays;
import java.util.List;

import values.Keyframe;

/**
 * Shared base for list-backed animatable values: subclasses provide only createAnimation, which
 * reads the package-visible keyframes list.
 */
abstract class BaseKeyframeAnimatableValue<V, O>
        implements AnimatableValue<V, O> {
    final List<Keyframe<V>> keyframes;

    BaseKeyframeAnimatableValue(List<Keyframe<V>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public List<Keyframe<V>> getKeyframes() {
        return keyframes;
    }

    @Override
    public boolean isStatic() {
        // Static when the list is empty or holds exactly one static keyframe; two static keyframes
        // still count as animated.
        return keyframes.isEmpty() || (keyframes.size() == 1 && keyframes.get(0).isStatic());
    }

    @Override
    public String toString() {
        final StringBuilder ret = new StringBuilder();
        // An empty list yields an empty string, not "values=[]".
        if (!keyframes.isEmpty()) {
            ret.append("values=");
            ret.append(Arrays.toString(keyframes.toArray()));
        }
        return ret.toString();
    }
}
