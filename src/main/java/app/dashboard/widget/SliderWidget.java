/*
 * Shows a single slider with a value label for an AbstractSlider widget. Slider events and the
 * label view both go to the controller from SliderViewBase. bindWidget copies the color, and the
 * max and progress computed against the adapted stream. It then moves the label to match the
 * alignment and formats the current value into it. initView wires the views after the base setup,
 * and releaseView unhooks the slider after the base teardown.
 */
package app.dashboard.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import cc.zenbefen.dashboard.DashboardIds;
import cc.zenbefen.dashboard.DashboardLayouts;
import cc.zenbefen.dashboard.views.slider.BaseSliderView;
import cc.zenbefen.dashboard.views.slider.ZenbefenSliderValueTextView;
import app.datastream.format.ValueLabel;

import com.zenbefen.android.model.core.datastream.ValueDataStream;
import com.zenbefen.android.model.core.enums.FontSize;
import com.zenbefen.android.model.core.enums.TextAlignment;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.controllers.AbstractSlider;

public class SliderWidget extends SliderViewBase {

    /**
     * Protected so subclasses can reach the label.
     */
    protected ZenbefenSliderValueTextView valueText;

    private BaseSliderView slider;

    public SliderWidget() {
        this(DashboardLayouts.widget_slider);
    }

    @Override
    public void applyEnabledState(View rootView, Widget widget, boolean isEnabled) {
        super.applyEnabledState(rootView, widget, isEnabled);
        slider.setEnabled(isEnabled);
    }

    @Override
    public void bindWidget(View view, Widget widget) {
        super.bindWidget(view, widget);
        AbstractSlider slider = (AbstractSlider) widget;
        // Max and progress are both derived against this stream, so they share its scale.
        ValueDataStream dataStream = adaptWidgetStream(slider);

        this.slider.setColor(slider.getColor());
        this.slider.setMax(slider.getProgressMax(dataStream));
        this.slider.setProgress(slider.getProgressValue(dataStream));

        Object tag = valueText.getTag();
        TextAlignment valueAlignment = slider.getValueAlignment();

        // The alignment is cached in the view tag, so the constraint set is reapplied only when
        // the alignment changes. A missing or non-enum tag forces the first apply. Enum constants
        // are singletons, so != is an identity check.
        if (!(tag instanceof TextAlignment) || tag != valueAlignment) {
            valueText.setTag(valueAlignment);
            applyAlignment(view, valueAlignment);
        }

        // While not active, the label also shows the pin label.
        valueText.setDataStream(dataStream, isActive());
        valueText.setText(ValueLabel.Companion.newBuilder()
                .setDataStream(dataStream)
                .setValue(slider.getValue())
                .setShowPinLabel(!isActive())
                .build()
                .format());
    }

    /**
     * LEFT and RIGHT clone a constraint set from a layout resource and apply it only when the root
     * is a ConstraintLayout, then align and show the text. Any other alignment, null included,
     * hides the label.
     */
    protected void applyAlignment(View root, TextAlignment alignment) {
        if (alignment == TextAlignment.LEFT) {
            if (root instanceof ConstraintLayout) {
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(root.getContext(), DashboardLayouts.widget_slider_value_left);
                constraintSet.applyTo((ConstraintLayout) root);
            }

            valueText.setGravity(Gravity.START);
            if (valueText.getVisibility() != View.VISIBLE) {
                valueText.setVisibility(View.VISIBLE);
            }
        } else if (alignment == TextAlignment.RIGHT) {
            if (root instanceof ConstraintLayout) {
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(root.getContext(), DashboardLayouts.widget_slider_value_right);
                constraintSet.applyTo((ConstraintLayout) root);
            }

            valueText.setGravity(Gravity.END);
            if (valueText.getVisibility() != View.VISIBLE) {
                valueText.setVisibility(View.VISIBLE);
            }
        } else {
            if (valueText.getVisibility() != View.GONE) {
                valueText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initView(Context context, View view, Widget widget) {
        // The base setup runs first, before this class wires views to getController().
        super.initView(context, view, widget);

        slider = view.findViewById(DashboardIds.slider);
        // The same controller listens to the slider and receives the label below, so drags can
        // update it.
        slider.setOnSliderChangedListener(getController());

        valueText = view.findViewById(DashboardIds.slider_value);
        valueText.setFontSize(FontSize.MEDIUM);
        getController().setValueView(valueText);
    }

    @Override
    protected void releaseView(View view) {
        super.releaseView(view);

        slider.setOnSliderChangedListener(null);
        slider = null;
    }

    /**
     * Lets another layout with the same view ids reuse this wiring.
     */
    SliderWidget(int layout) {
        super(layout);
    }

}
