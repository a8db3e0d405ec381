package evlazo;

import java.util.List;

import values.Keyframe;
import animation.TextKeyframeAnimation;
import document.TextDocument;

/**
 * TextDocument property; createAnimation narrows its return type to TextKeyframeAnimation so
 * callers get the concrete class.
 */
public class TextKeyframeAnimatable extends BaseKeyframeAnimatableValue<TextDocument, TextDocument> {
    public TextKeyframeAnimatable(List<Keyframe<TextDocument>> keyframes) {
        super(keyframes);
    }

    @Override
    public TextKeyframeAnimation createAnimation() {
        return new TextKeyframeAnimation(keyframes);
    }
}
