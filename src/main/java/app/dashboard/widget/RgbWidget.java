/*
 * Shows an RGB color picker with red, green and blue number texts for an RGB widget model, and
 * writes picked colors back to the model and, through the event handler, to hardware pins.
 * bindWidget reads the color from the pin values and pushes one color to the model, the picker and
 * the texts. In split mode there are three values; otherwise one combined value is split into
 * three parts. One ColorChangeListener, created with the widget, receives the picker events. It
 * gets its model and texts from bindWidget, its stream provider from setDataStreamProvider and
 * initView, and its sender from attachHandler, and releaseView clears it. bindWidget and
 * applyEnabledState use views found in initView, so initView has to run first.
 */
package app.dashboard.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cc.zenbefen.dashboard.DashboardIds;
import cc.zenbefen.dashboard.DashboardLayouts;
import cc.zenbefen.dashboard.views.rgb.RGBView;
import app.stream.cache.WidgetStreamMap;
import app.util.NumberParser;
import app.widget.adapter.BaseWidgetView;
import app.widget.adapter.WidgetEventHandler;

import com.zenbefen.android.model.core.datastream.BaseDataStream;
import com.zenbefen.android.model.core.datastream.ValueDataStream;
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.controllers.RGB;
import com.zenbefen.android.model.protocol.HardwareMessage;
import com.zenbefen.android.model.protocol.action.widget.WriteValueAction;

import java.text.DecimalFormat;

public class RgbWidget extends BaseWidgetView {

    /**
     * Channel texts and pin value strings both come from this one format, so a channel shows on
     * screen the same digits that are sent for it.
     */
    private final static DecimalFormat NO_FRACTION_FORMAT = DecimalsFormat.NO_FRACTION.getDecimalFormat();

    private RGBView rgbView;
    private TextView redText;
    private TextView greenText;
    private TextView blueText;

    /**
     * Kept for the widget's lifetime and reused across binds, so the state each callback sets on
     * it stays in place between calls.
     */
    private final ColorChangeListener colorListener = new ColorChangeListener();

    public RgbWidget() {
        super(DashboardLayouts.widget_rgb);
    }

    /**
     * Gives ColorChangeListener the same format that updateColorTexts uses.
     */
    static DecimalFormat getNumberFormat() {
        return NO_FRACTION_FORMAT;
    }

    /**
     * Entry point the listener uses to refresh the three texts.
     */
    static void setColorTexts(int color, TextView redText, TextView greenText, TextView blueText) {
        updateColorTexts(color, redText, greenText, blueText);
    }

    /**
     * Color.red, green and blue take the 0–255 channels out of the packed int, and alpha is
     * ignored. For example, 0xFF336699 gives "51", "102" and "153".
     */
    private static void updateColorTexts(int color, TextView redText, TextView greenText, TextView blueText) {
        float r = Color.red(color);
        float g = Color.green(color);
        float b = Color.blue(color);

        redText.setText(NO_FRACTION_FORMAT.format(r));
        greenText.setText(NO_FRACTION_FORMAT.format(g));
        blueText.setText(NO_FRACTION_FORMAT.format(b));
    }

    @Override
    public void applyEnabledState(View rootView, Widget widget, boolean isEnabled) {
        super.applyEnabledState(rootView, widget, isEnabled);
        rgbView.setEnabled(isEnabled);
        // Clickable follows enabled, so a disabled widget does not take taps on the picker.
        rgbView.setClickable(isEnabled);
    }

    @Override
    public void setDataStreamProvider(WidgetStreamMap widgetStreamMap) {
        super.setDataStreamProvider(widgetStreamMap);
        // Forwarded so the listener can resolve pin streams when it sends.
        colorListener.setDataStreamProvider(widgetStreamMap);
    }

    @Override
    public void bindWidget(View view, Widget widget) {
        super.bindWidget(view, widget);
        setLabelText(widget.getLabel());

        RGB rgbWidget = (RGB) widget;
        // Binding resets lastColor to the marker value, so the previous widget's color does not
        // count as unchanged for the next picker event.
        colorListener.bind(rgbWidget, redText, greenText, blueText);

        // The model's color is the fallback when the pin values can't be used.
        int color = rgbWidget.getColor();

        String redValue;
        String greenValue;
        String blueValue;

        // Split mode keeps one value per channel at indexes 0 to 2. Otherwise index 0 alone holds
        // all three channels as one message.
        if (rgbWidget.isSplit()) {
            redValue = rgbWidget.getValue(0);
            greenValue = rgbWidget.getValue(1);
            blueValue = rgbWidget.getValue(2);
        } else {
            String combinedValue = rgbWidget.getValue(0);
            String[] rgb = HardwareMessage.split(combinedValue);
            // Any part count other than three leaves all channels null, and the model color stays.
            if (rgb.length == 3) {
                redValue = rgb[0];
                greenValue = rgb[1];
                blueValue = rgb[2];
            } else {
                blueValue = greenValue = redValue = null;
            }
        }

        // All three values must be present. A value that does not parse becomes the default 0. For
        // example, values 255, 128 and 0 give Color.rgb(255, 128, 0), which is fully opaque.
        if (redValue != null && blueValue != null && greenValue != null) {
            int r = NumberParser.parseFloatToIntOrDefault(redValue, 0);
            int g = NumberParser.parseFloatToIntOrDefault(greenValue, 0);
            int b = NumberParser.parseFloatToIntOrDefault(blueValue, 0);

            // the color is rebuilt from the pin values
            color = Color.rgb(r, g, b);
        }

        // The same color goes to the model, the picker and the texts, so all three agree after a
        // bind.
        rgbWidget.setColor(color);
        rgbView.setColor(color);
        updateColorTexts(color, redText, greenText, blueText);
    }

    @Override
    protected void initView(Context context, View view, Widget widget) {
        rgbView = view.findViewById(DashboardIds.rgb_view);
        // The listener is attached before any bind, and it ignores events until bind gives it a
        // model.
        rgbView.setOnColorChangedListener(colorListener);
        redText = view.findViewById(DashboardIds.red_value);
        greenText = view.findViewById(DashboardIds.green_value);
        blueText = view.findViewById(DashboardIds.blue_value);

        // Copies the provider the base class already holds, so the listener has one even if
        // setDataStreamProvider is not called again.
        colorListener.setDataStreamProvider(getDataStreamProvider());
    }

    @Override
    protected void releaseView(View view) {
        // Clearing drops the model, texts and provider, so later picker events return early. The
        // sender is kept.
        colorListener.clear();
        rgbView.setOnColorChangedListener(null);
        rgbView = null;
    }

    @Override
    public void attachHandler(View view, WidgetEventHandler handler) {
        super.attachHandler(view, handler);
        // With no picker, as after releaseView, there is no listener to read back.
        if (rgbView == null) {
            return;
        }

        // This local shadows the field. The listener is read back from the view, so only a
        // ColorChangeListener installed there receives the sender.
        RGBView.OnColorChangedListener colorListener = rgbView.getOnColorChangedListener();
        if (colorListener instanceof ColorChangeListener)  {
            ((ColorChangeListener) colorListener).setActionSender(handler);
        }
    }

    /**
     * Turns picker events into model updates, text refreshes and WriteValueActions. Everything it
     * uses is injected, and each event returns early while no model is bound.
     */
    private static class ColorChangeListener implements RGBView.OnColorChangedListener {

        private RGB widget;

        private WidgetEventHandler actionSender;

        /**
         * Last color handled. A repeat of it is skipped unless pins are to be written.
         */
        private int lastColor;

        private TextView redText;
        private TextView greenText;
        private TextView blueText;

        private WidgetStreamMap dataStreamProvider;

        /**
         * onTouchUp here means "write pins now", as chosen by the callers from the send-on-release
         * setting. onTouchUpEvent marks the actions immediate. The model color is set even for
         * repeats.
         */
        private void sendColor(int color, boolean onTouchUp, boolean onTouchUpEvent) {
            if (widget == null) {
                return;
            }
            widget.setColor(color);

            // Example: a drag reports the same color twice with pin writing off. The second call
            // returns before redrawing the texts, and lastColor stays as it was.
            if (lastColor == color && !onTouchUp) {
                return;
            } else {
                if (redText != null && blueText != null && greenText != null) {
                    RgbWidget.setColorTexts(color, redText, greenText, blueText);
                }
            }

            // Each channel becomes a whole-number string from the shared format; for example, red
            // 200 becomes "200".
            if (onTouchUp) {
                int red = Color.red(color);
                String redPinStringValue = RgbWidget.getNumberFormat().format(red);

                int green = Color.green(color);
                String greenPinStringValue = RgbWidget.getNumberFormat().format(green);

                int blue = Color.blue(color);
                String bluePinStringValue = RgbWidget.getNumberFormat().format(blue);
                // Split mode stores one value and sends one action per channel. Each action goes
                // out only if its pin is set and its stream resolves, so a missing green pin still
                // lets red and blue be sent.
                if (widget.isSplit()) {
                    widget.setValue(0, redPinStringValue);
                    widget.setValue(1, greenPinStringValue);
                    widget.setValue(2, bluePinStringValue);

                    if (widget.isReadyForHardwareAction() && actionSender != null && dataStreamProvider != null) {
                        if (BaseDataStream.isNotEmptyPin(widget.getDataStream(0))) {
                            ValueDataStream redStream = dataStreamProvider.resolve(widget.getDataStream(0));
                            if (redStream != null) {
                                WriteValueAction redAction = WriteValueAction.obtain(widget.getTargetId(), widget, redStream, redPinStringValue);
                                redAction.setImmediate(onTouchUpEvent);
                                redAction.setFrequency(30);
                                actionSender.onServerAction(redAction);
                            }
                        }

                        if (BaseDataStream.isNotEmptyPin(widget.getDataStream(1))) {
                            ValueDataStream greenStream = dataStreamProvider.resolve(widget.getDataStream(1));
                            if (greenStream != null) {
                                WriteValueAction greenAction = WriteValueAction.obtain(widget.getTargetId(), widget, greenStream, greenPinStringValue);
                                greenAction.setImmediate(onTouchUpEvent);
                                greenAction.setFrequency(30);
                                actionSender.onServerAction(greenAction);
                            }
                        }

                        if (BaseDataStream.isNotEmptyPin(widget.getDataStream(2))) {
                            ValueDataStream blueStream = dataStreamProvider.resolve(widget.getDataStream(2));
                            if (blueStream != null) {
                                WriteValueAction blueAction = WriteValueAction.obtain(widget.getTargetId(), widget, blueStream, bluePinStringValue);
                                blueAction.setImmediate(onTouchUpEvent);
                                blueAction.setFrequency(30);
                                actionSender.onServerAction(blueAction);
                            }
                        }
                    }
                } else {
                    // Non-split: the combined message is stored at all three indexes, but only pin
                    // 0 is written.
                    String combined = HardwareMessage.create(redPinStringValue, greenPinStringValue, bluePinStringValue);
                    widget.setValue(0, combined);
                    widget.setValue(1, combined);
                    widget.setValue(2, combined);
                    if (widget.isReadyForHardwareAction() && BaseDataStream.isNotEmptyPin(widget.getDataStream(0)) && actionSender != null && dataStreamProvider != null) {
                        ValueDataStream dataStream0 = dataStreamProvider.resolve(widget.getDataStream(0));
                        if (dataStream0 != null) {
                            WriteValueAction action0 = WriteValueAction.obtain(widget.getTargetId(), widget, dataStream0, combined);
                            action0.setImmediate(onTouchUpEvent);
                            action0.setFrequency(30);
                            actionSender.onServerAction(action0);
                        }
                    }
                }
            }

            // Reached only when the repeat check above did not return early.
            lastColor = color;
        }

        @Override
        public void onColorChanged(RGBView rgbView, int color) {
            if (widget == null) {
                return;
            }
            // With send-on-release off, every drag change writes the pins, and the actions are not
            // immediate.
            boolean updatePin = !widget.isSendOnReleaseOn();
            sendColor(color, updatePin, false);
        }

        @Override
        public void onColorSelected(RGBView rgbView, int color) {
            if (widget == null) {
                return;
            }
            // With send-on-release on, only the release writes the pins, and those actions are
            // immediate. With it off, a release only redraws the texts, and only if the color
            // changed.
            boolean updatePin = widget.isSendOnReleaseOn();
            sendColor(color, updatePin, true);
        }

        /**
         * actionSender and lastColor are kept; the next bind resets lastColor.
         */
        void clear() {
            widget = null;
            redText = null;
            greenText = null;
            blueText = null;
            dataStreamProvider = null;
        }

        public void setActionSender(WidgetEventHandler actionSender) {
            this.actionSender = actionSender;
        }

        public void setDataStreamProvider(WidgetStreamMap dataStreamProvider) {
            this.dataStreamProvider = dataStreamProvider;
        }

        void bind(RGB widget, TextView redText, TextView greenText, TextView blueText) {
            // Seeding lastColor with the marker color means a first change to any other color is
            // never treated as "unchanged".
            this.lastColor = -14367602;
            this.widget = widget;
            this.redText = redText;
            this.greenText = greenText;
            this.blueText = blueText;
        }

    }

}
