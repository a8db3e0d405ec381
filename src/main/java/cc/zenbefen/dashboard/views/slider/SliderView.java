/*
 * Concrete slider that keeps the base class's continuous behaviour and adds only the two standard
 * view constructors.
 */
package cc.zenbefen.dashboard.views.slider;

import android.content.Context;
import android.util.AttributeSet;

public class SliderView extends BaseSliderView {

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
