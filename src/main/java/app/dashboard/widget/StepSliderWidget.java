/*
 * Shows a step slider between decrement and increment buttons, plus a value label, for an
 * AbstractStepSlider widget. Two listener objects built in the constructor carry all state:
 * SliderValueController for drags and StepClickListener for button taps. StepClickListener also
 * holds the slider to move it. Each setter fans out to both listeners: stream resolver, sender,
 * dashboard type and the bound model. bindWidget sets the slider's scale (max, step, fraction
 * digits) from the adapted stream before its progress, then lays out and fills the label.
 */
package app.dashboard.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import cc.zenbefen.dashboard.DashboardIds;
import cc.zenbefen.dashboard.DashboardLayouts;
import cc.zenbefen.dashboard.views.WidgetStepButton;
import cc.zenbefen.dashboard.views.slider.ZenbefenSliderValueTextView;
import cc.zenbefen.dashboard.views.slider.StepSliderView;
import app.datastream.format.ValueLabel;
import app.stream.cache.WidgetStreamMap;
import app.widget.adapter.BaseWidgetView;
import app.widget.adapter.WidgetEventHandler;

import com.zenbefen.android.model.core.datastream.ValueDataStream;
import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.enums.FontSize;
import com.zenbefen.android.model.core.enums.TextAlignment;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.controllers.AbstractStepSlider;

public class StepSliderWidget extends BaseWidgetView {

    /**
     * Final and built in the constructor, so both exist before any view is created and keep values
     * set by early calls.
     */
    private final SliderValueController sliderListener;
    private final StepClickListener buttonListener;

    protected ZenbefenSliderValueTextView valueText;

    private WidgetStepButton incrementButton;
    private WidgetStepButton decrementButton;

    private StepSliderView stepSlider;

    public StepSliderWidget() {
        this(DashboardLayouts.widget_step_slider);
    }

    /**
     * Package-private so a layout variant with the same view ids can reuse this wiring.
     */
    StepSliderWidget(int layoutId) {
        super(layoutId);
        sliderListener = new SliderValueController();
        buttonListener = new StepClickListener();
    }

    @Override
    public void setDataStreamProvider(WidgetStreamMap dataStreamProvider) {
        super.setDataStreamProvider(dataStreamProvider);
        sliderListener.setStreamResolver(dataStreamProvider);
        buttonListener.setStreamResolver(dataStreamProvider);
    }

    @Override
    public void bindWidget(View view, Widget widget) {
        super.bindWidget(view, widget);

        AbstractStepSlider sliderWidget = (AbstractStepSlider) widget;
        ValueDataStream dataStream = adaptWidgetStream(sliderWidget);

        sliderListener.bindSlider(sliderWidget);
        // The buttons get the model and its step; the slider gets the step separately below.
        buttonListener.bind(sliderWidget, sliderWidget.getStep());

        int color = sliderWidget.getColor();
        this.stepSlider.setColor(color);
        this.decrementButton.setThemeDependantTextColor(color);
        this.incrementButton.setThemeDependantTextColor(color);

        this.stepSlider.setMax(sliderWidget.getProgressMax(dataStream));
        this.stepSlider.setStep(sliderWidget.getStep());
        // Without a stream there is no decimals format, so the slider gets 0 fraction digits.
        // Otherwise it uses the stream's digits after the point.
        if (dataStream == null) {
            this.stepSlider.setMaximumFractionDigits(0);
        } else {
            stepSlider.setMaximumFractionDigits(dataStream.getDecimalsFormat().getDigitsAfterZero());
        }
        // Progress is set last, once this bind's max, step and digit count are in place.
        this.stepSlider.setProgress(sliderWidget.getProgressValue(dataStream));

        Object tag = valueText.getTag();
        TextAlignment valueAlignment = sliderWidget.getValueAlignment();

        // The tag caches the last applied alignment, so the constraint set is swapped only on a
        // change or on the first bind.
        if (!(tag instanceof TextAlignment) || tag != valueAlignment) {
            valueText.setTag(valueAlignment);
            applyAlignment(view, valueAlignment);
        }

        valueText.setDataStream(dataStream, isActive());
        valueText.setText(ValueLabel.Companion.newBuilder()
                .setDataStream(dataStream)
                .setValue(sliderWidget.getValue())
                .setShowPinLabel(!isActive())
                .build()
                .format());
    }

    /**
     * Uses this widget's own left and right layout resources. Any alignment other than LEFT or
     * RIGHT hides the label.
     */
    protected void applyAlignment(View root, TextAlignment valueAlignment) {
        if (valueAlignment == TextAlignment.LEFT) {
            if (root instanceof ConstraintLayout) {
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(root.getContext(), DashboardLayouts.widget_step_slider_value_left);
                constraintSet.applyTo((ConstraintLayout) root);
            }

            valueText.setGravity(Gravity.START);
            if (valueText.getVisibility() != View.VISIBLE) {
                valueText.setVisibility(View.VISIBLE);
            }
        } else if (valueAlignment == TextAlignment.RIGHT) {
            if (root instanceof ConstraintLayout) {
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(root.getContext(), DashboardLayouts.widget_step_slider_value_right);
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
        this.stepSlider = view.findViewById(DashboardIds.step_slider);
        this.decrementButton = view.findViewById(DashboardIds.step_decrement);
        this.incrementButton = view.findViewById(DashboardIds.step_increment);

        this.valueText = view.findViewById(DashboardIds.slider_value);
        valueText.setFontSize(FontSize.MEDIUM);

        this.stepSlider.setOnSliderChangedListener(sliderListener);

        this.decrementButton.setOnClickListener(buttonListener);
        this.incrementButton.setOnClickListener(buttonListener);
        // The click listener holds the slider so taps can act on it directly; releaseView sets
        // this back to null.
        this.buttonListener.setSlider(this.stepSlider);

        // Uses whatever provider the base class holds now. Later calls to setDataStreamProvider
        // keep both listeners in step.
        WidgetStreamMap dataStreams = getDataStreamProvider();

        buttonListener.setStreamResolver(dataStreams);
        sliderListener.setStreamResolver(dataStreams);

        sliderListener.setValueView(valueText);
        this.buttonListener.setValueView(valueText);
    }

    @Override
    protected void releaseView(View view) {
        // Listeners are emptied first, then detached from the views, then the view references are
        // dropped. The listener objects stay for the next initView.
        sliderListener.release();

        buttonListener.setSlider(null);
        buttonListener.release();

        stepSlider.setOnSliderChangedListener(null);

        decrementButton.setOnClickListener(null);
        incrementButton.setOnClickListener(null);

        stepSlider = null;
        decrementButton = null;
        incrementButton = null;
    }

    @Override
    public void attachHandler(View view, WidgetEventHandler handler) {
        super.attachHandler(view, handler);
        sliderListener.setSender(handler);
        // Both listeners send their actions through the same handler.
        buttonListener.setSender(handler);
    }

    @Override
    public void setDashboardType(DashBoardType dashboardType) {
        super.setDashboardType(dashboardType);
        // The dashboard type is forwarded to both listeners along with the base class.
        sliderListener.setDashBoardType(dashboardType);
        buttonListener.setDashBoardType(dashboardType);
    }

}
