/*
 * Binds an RGB light control model to an RGBLightView and its palette buttons, plus an animation
 * toggle, caption and secondary button when the layout has them, and sends the user's edits back
 * as write actions. initView parses the default animation colours, finds the child views and hands
 * them all to a private RgbLightListener. bindWidget then reads the control's value type (0
 * colour, 1 white, 2 animation), picks the light view's palette, scales the brightness or speed
 * slider and sets the on/off state. The listener receives colour, slider, alpha and click events,
 * updates the control and sends pin 0 (colour), 1 (on/off), 2 (brightness) or 3 (speed) through
 * the attached WidgetEventHandler. releaseView detaches the click listeners and clears the
 * listener's references, so later callbacks return early.
 */
package app.dashboard.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.widget.adapter.BaseWidgetView;
import app.widget.adapter.WidgetEventHandler;
import cc.zenbefen.dashboard.ColorRes;
import cc.zenbefen.dashboard.DashboardArrays;
import cc.zenbefen.dashboard.DashboardBools;
import cc.zenbefen.dashboard.DashboardDrawables;
import cc.zenbefen.dashboard.DashboardIds;
import cc.zenbefen.dashboard.DashboardLayouts;
import cc.zenbefen.dashboard.DashboardStrings;
import cc.zenbefen.dashboard.views.rgblight.PaletteButton;
import cc.zenbefen.dashboard.views.rgblight.RGBLightView;
import cc.zenbefen.theme.material.ZenbefenImageButton;
import app.datastream.format.DataStreamValues;
import app.stream.cache.WidgetStreamMap;

import com.zenbefen.android.model.core.datastream.BaseDataStream;
import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.datastream.ValueDataStream;
import com.zenbefen.android.model.core.datastream.datatype.IntValueType;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics;
import com.zenbefen.android.model.core.widget.controllers.RgbLightControl;
import com.zenbefen.android.model.protocol.action.widget.WriteValueAction;

/**
 * Displays an rgb light widget.
 */
public class RgbLightWidgetView extends BaseWidgetView {

    /**
     * Set by the constructor. It picks the animated layout, and when it is false bindWidget turns
     * a stored animation value type back into a white colour value.
     */
    private final boolean animationEnabled;
    private RGBLightView lightView;

    /**
     * These four views are looked up by id and may be null. Each use here and in the listener
     * tests them before touching them.
     */
    private ZenbefenImageButton animationToggle;
    private TextView primaryText;
    private ZenbefenImageButton secondaryButton;
    private TextView secondaryText;

    /**
     * animationPalette may be absent and is checked before use. colorPalette and whitePalette are
     * used without checks, so the layout must provide them.
     */
    private PaletteButton colorPalette;
    private PaletteButton whitePalette;
    private PaletteButton animationPalette;

    /**
     * Single listener for every child view. It keeps its own references to the views and the bound
     * control, so it must be given them before events arrive.
     */
    private final RgbLightListener listener = new RgbLightListener();
    /**
     * True when the rgb_white_only resource is set. The white palette then stays in type 2, and
     * bindWidget no longer follows the control's own white-only flag.
     */
    private boolean whiteOnly;
    /**
     * Default animation colours parsed in initView. A control whose animation colours are null
     * receives this array.
     */
    private int[] paletteColors = new int[0];

    @Override
    public void setClickListener(View view, Widget widget, View.OnClickListener listener) {
        // Only stored in the listener. It is called when the secondary button is clicked, and it
        // receives that button's parent view.
        this.listener.setClickListener(listener);
    }

    @Override
    public void applyEnabledState(View widgetMainView, Widget source, boolean isEnabled) {
        super.applyEnabledState(widgetMainView, source, isEnabled);
        // Needs initView to have found lightView first.
        lightView.setEnabled(isEnabled);
    }

    @Override
    public void setDataStreamProvider(WidgetStreamMap dataStreamProvider) {
        super.setDataStreamProvider(dataStreamProvider);
        // The listener resolves pin streams through this map before sending. initView also passes
        // the base class's current provider.
        listener.setDataStreamMapper(dataStreamProvider);
    }

    @Override
    public void bindWidget(View widgetView, Widget widget) {
        super.bindWidget(widgetView, widget);

        RgbLightControl rgbLightWidget = (RgbLightControl) widget;
        // Resets the listener's last colour and brightness, so repeat checks compare against the
        // newly bound values.
        this.listener.bindControl(rgbLightWidget);

        lightView.setIcon(rgbLightWidget.getIconName());

        // When the resource forces white-only, initView has already fixed the white palette to
        // type 2, so the control's flag is ignored here.
        if (!whiteOnly) {
            whitePalette.setPaletteType(rgbLightWidget.isWhiteOnlyModeOn() ? 2 : 1);
            listener.setWhiteOnly(rgbLightWidget.isWhiteOnlyModeOn());
        }

        int valueType = rgbLightWidget.getValueType();
        // Without animation support, a stored animation type is rewritten to colour mode with
        // white. This changes the control model itself, not just what is shown.
        if (!animationEnabled && valueType == 2) {
            rgbLightWidget.setValueType(0);
            rgbLightWidget.setColor(Color.WHITE);
            valueType = 0;
        }

        // White palette: type 2 when the resource forces white-only, otherwise type 1.
        if (valueType == 1) {
            int paletteType = whiteOnly ? 2 : 1;
            // Angle-enabled controls pass their stored angle together with the colour.
            if (rgbLightWidget.isAngleEnabled()) {
                lightView.setColorsWithAngle(paletteType,
                        rgbLightWidget.getAngle(),
                        rgbLightWidget.getColor());
            } else {
                lightView.setColors(paletteType, rgbLightWidget.getColor());
            }
        } else if (valueType == 2) {
            // Animation mode 0 is solid and uses palette type 3 with the solid caption and icon.
            // Any other mode uses type 4 and the fade caption and icon.
            boolean isSolid = rgbLightWidget.getAnimationMode() == 0;
            int paletteType = isSolid ? 3 : 4;

            if (animationToggle != null && secondaryButton != null && primaryText != null && secondaryText != null) {
                animationToggle.setSelected(isSolid);
                primaryText.setText(isSolid ? DashboardStrings.rgb_animation_solid : DashboardStrings.rgb_animation_fade);
                animationToggle.setImageResource(isSolid ? DashboardDrawables.ic_animation_solid : DashboardDrawables.ic_animation_fade);
            }

            int[] animationColors = rgbLightWidget.getAnimationColors();
            // A control that has never had animation colours gets the defaults from initView, so
            // setColors below receives an array.
            if (animationColors == null) {
                rgbLightWidget.setAnimationColors(paletteColors);
            }

            lightView.setColors(paletteType, rgbLightWidget.getAnimationColors());
        } else {
            // Any other value type, including 0, shows the full colour palette, type 0.
            if (rgbLightWidget.isAngleEnabled()) {
                lightView.setColorsWithAngle(0,
                        rgbLightWidget.getAngle(),
                        rgbLightWidget.getColor());
            } else {
                lightView.setColors(0, rgbLightWidget.getColor());
            }
        }

        // Slider values are scaled to the 0..10000 range
        if (valueType == 2) {
            // In animation type the slider shows pin 3 (speed); every other type shows pin 2
            // (brightness). The slider is hidden when that pin is empty.
            if (rgbLightWidget.isPinNotEmpty(3)) {
                lightView.setSliderVisible(true);

                ValueDataStream valueDataStream = rgbLightWidget.getDataStream(3);
                if (valueDataStream != null && valueDataStream.getValueType() instanceof IntValueType) {
                    IntValueType intValueType = (IntValueType) valueDataStream.getValueType();
                    int min = intValueType.getMin();
                    int max = intValueType.getMax();
                    // An inverted range is measured from the smaller bound. For example, min 100,
                    // max 0 and speed 25 give (25 - 0) * 10000 / 100 = 2500.
                    if (max < min) {
                        lightView.setSliderValue((rgbLightWidget.getAnimationSpeed() - max) * 10000 / (min - max));
                    } else {
                        // Example: range 0..255 and speed 128 give 128 * 10000 / 255 = 5019,
                        // truncated by integer division.
                        lightView.setSliderValue((rgbLightWidget.getAnimationSpeed() - min) * 10000 / (max - min));
                    }
                } else {
                    // Without an integer value type, the speed is used as the slider value
                    // unchanged.
                    lightView.setSliderValue(rgbLightWidget.getAnimationSpeed() * 10000 / 10000);
                }
            } else {
                lightView.setSliderVisible(false);
            }
        } else {
            if (rgbLightWidget.isPinNotEmpty(2)) {
                lightView.setSliderVisible(true);

                ValueDataStream valueDataStream = rgbLightWidget.getDataStream(2);
                if (valueDataStream != null && valueDataStream.getValueType() instanceof IntValueType) {
                    IntValueType intValueType = (IntValueType) valueDataStream.getValueType();
                    int min = intValueType.getMin();
                    int max = intValueType.getMax();
                    if (max < min) {
                        lightView.setSliderValue((rgbLightWidget.getBrightness() - max) * 10000 / (min - max));
                    } else {
                        // Same mapping for brightness. Range 0..255 and brightness 64 give 640000
                        // / 255 = 2509.
                        lightView.setSliderValue((rgbLightWidget.getBrightness() - min) * 10000 / (max - min));
                    }
                } else {
                    // Without an integer range, brightness is read as a percentage, so 50 gives
                    // 5000.
                    lightView.setSliderValue(rgbLightWidget.getBrightness() * 10000 / 100);
                }
            } else {
                lightView.setSliderVisible(false);
            }
        }

        // Pin 1 is the on/off stream, adapted by the base class before its value is checked.
        ValueDataStream sourceStream = adaptStream(rgbLightWidget.getDataStream(1));
        boolean isOn;
        // With no on/off stream, the light is drawn selected but cannot be clicked, so it never
        // sends a toggle.
        if (BaseDataStream.isEmptyPin(sourceStream)) {
            isOn = false;
            lightView.setSelected(true);
            lightView.setClickable(false);
        } else {
            // On only when the stored pin 1 value is the stream's maximum.
            isOn = DataStreamValues.isMaxValue(sourceStream, rgbLightWidget.getValue(1));
            lightView.setSelected(isOn);
            lightView.setClickable(true);
        }

        // Animation controls are fully shown only while the light is on in animation type. The
        // listener forces alpha 0 for other types as well.
        if (isOn && valueType == 2) {
            listener.onControlsAlphaChanged(255);
        } else {
            listener.onControlsAlphaChanged(0);
        }

        // One palette button is selected to match the value type. A type outside 0..2 selects
        // none.
        colorPalette.setSelected(valueType == 0);
        whitePalette.setSelected(valueType == 1);
        if (animationPalette != null) {
            animationPalette.setSelected(valueType == 2);
        }
    }

    @Override
    protected void initView(Context context, View widgetView, Widget widget) {
        Resources resources = context.getResources();

        // Only the first entry of rgb_animation_colors is used. It holds colours separated by
        // semicolons, and Color.parseColor throws IllegalArgumentException on any entry it cannot
        // parse.
        String[] sets = resources.getStringArray(DashboardArrays.rgb_animation_colors);
        String[] colors = sets[0].split(";");
        paletteColors = new int[colors.length];
        int i = 0;
        for (String color : colors) {
            paletteColors[i++] = Color.parseColor(color);
        }
        // The listener receives the same array reference and uses it to fill null animation
        // colours when palette or toggle clicks arrive.
        listener.setPaletteColors(paletteColors);

        lightView = widgetView.findViewById(DashboardIds.rgb_light_view);
        // lightView is the only view that reports colour, slider and alpha changes. Its plain
        // clicks fall into the listener's last branch, which toggles on/off.
        lightView.setOnBrightnessChangedListener(listener);
        lightView.setOnColorChangedListener(listener);
        lightView.setOnColorSelectedListener(listener);
        lightView.setOnControlsAlphaChangedListener(listener);
        lightView.setOnClickListener(listener);

        // findViewById returns null when the layout lacks an id, which is why the animation views
        // are checked.
        animationToggle = widgetView.findViewById(DashboardIds.animation_toggle);
        if (animationToggle != null) {
            animationToggle.setOnClickListener(listener);
        }
        primaryText = widgetView.findViewById(DashboardIds.primary_text);
        secondaryButton = widgetView.findViewById(DashboardIds.secondary_button);
        if (animationToggle != null) {
            secondaryButton.setOnClickListener(listener);
        }
        secondaryText = widgetView.findViewById(DashboardIds.secondary_text);

        colorPalette = widgetView.findViewById(DashboardIds.color_palette);
        colorPalette.setOnClickListener(listener);
        whitePalette = widgetView.findViewById(DashboardIds.white_palette);
        whitePalette.setOnClickListener(listener);
        animationPalette = widgetView.findViewById(DashboardIds.animation_palette);
        if (animationPalette != null) {
            animationPalette.setOnClickListener(listener);
        }

        // The listener matches clicks by comparing these exact view references in onClick, so it
        // must hold the same instances that were given the listener.
        listener.setDataStreamMapper(getDataStreamProvider());
        listener.setLightView(lightView);
        listener.setWhitePalette(whitePalette);
        listener.setColorPalette(colorPalette);
        listener.setAnimationPalette(animationPalette);
        listener.setAnimationToggle(animationToggle);
        listener.setSecondaryButton(secondaryButton);
        listener.setPrimaryText(primaryText);
        listener.setSecondaryText(secondaryText);

        // Read after the views are set up. When true, the white palette is fixed to type 2 for
        // every control bound later.
        whiteOnly = resources.getBoolean(DashboardBools.rgb_white_only);
        if (whiteOnly) {
            whitePalette.setPaletteType(2);
            listener.setWhiteOnly(true);
        }
    }

    @Override
    protected void releaseView(View widgetView) {
        // Removing the click listeners stops released views from reaching the listener.
        colorPalette.setOnClickListener(null);
        whitePalette.setOnClickListener(null);
        if (animationPalette != null) {
            animationPalette.setOnClickListener(null);
        }
        if (animationToggle != null) {
            animationToggle.setOnClickListener(null);
        }
        if (secondaryButton != null) {
            secondaryButton.setOnClickListener(null);
        }

        lightView.setOnColorChangedListener(null);
        lightView.setOnColorSelectedListener(null);
        lightView.setOnControlsAlphaChangedListener(null);

        // Clearing drops the bound control, so any callback that still arrives returns at its
        // null-control check.
        listener.clear();

        lightView = null;
    }

    @Override
    public void attachHandler(View widgetView, WidgetEventHandler handler) {
        super.attachHandler(widgetView, handler);
        // Without a handler, the listener sends no values and posts no analytics events.
        listener.setActionHandler(handler);
    }

    public RgbLightWidgetView() {
        // Uses the non-animated layout.
        this(false);
    }

    public RgbLightWidgetView(boolean animationEnabled) {
        super(animationEnabled ? DashboardLayouts.view_widget_rgb_light_animated : DashboardLayouts.view_widget_rgb_light);
        this.animationEnabled = animationEnabled;
    }

    /**
     * Receives every event from the light view and buttons, mirrors it into the bound
     * RgbLightControl and sends the pin that changed. The outer class sets its views and control
     * and clears them on release.
     */
    private static class RgbLightListener
            implements RGBLightView.OnColorChangedListener,
            RGBLightView.OnColorSelectedListener,
            RGBLightView.OnControlsAlphaChangedListener,
            RGBLightView.OnBrightnessChangedListener, View.OnClickListener {

        /**
         * Default animation colours shared with the outer class.
         */
        private int[] paletteColors = new int[0];
        /**
         * Last colour passed in from bindControl or applied from a colour event.
         */
        private int lastColor = Color.WHITE;
        /**
         * Last brightness applied, as a percentage from 0 to 100. bindControl resets it.
         */
        private int brightness = 100;
        /**
         * Last animation speed in raw slider units from 0 to 10000. bindControl does not reset it,
         * so it carries over between bound controls.
         */
        private int animationSpeed = 10000;

        private RgbLightControl control;
        private RGBLightView lightView;
        private PaletteButton colorPalette;
        private PaletteButton whitePalette;
        private PaletteButton animationPalette;
        private ZenbefenImageButton animationToggle;
        private TextView primaryText;
        private ZenbefenImageButton secondaryButton;
        private TextView secondaryText;

        private View.OnClickListener clickListener;
        private WidgetStreamMap dataStreamMapper;
        private WidgetEventHandler actionHandler;

        /**
         * When true, choosing the white palette forces the stored colour to white.
         */
        private boolean whiteOnlyMode = false;

        /**
         * strongSend is true from onColorChanged and false from onColorSelected. The weak path
         * sends only when send-on-release is off. In both paths an unchanged colour returns before
         * the angle is stored, so an angle change alone sends nothing.
         */
        private void applyColor(int color, float angle, boolean strongSend) {
            if (control == null) {
                return;
            }

            if (strongSend) {
                if (lastColor == color) {
                    return;
                }

                if (control.getAngle() != angle) {
                    control.setAngle(angle);
                }
                control.setColor(color);
                lastColor = color;
                // Pin 0 carries the control's colour value, sent as immediate.
                sendValue(control, 0, true);
            } else if (!control.isSendOnReleaseOn()) {
                if (lastColor == color) {
                    return;
                }

                if (control.getAngle() != angle) {
                    control.setAngle(angle);
                }
                control.setColor(color);
                lastColor = color;
                sendValue(control, 0, false);
            }
        }

        /**
         * Sends nothing unless the control is ready, a handler is attached and the pin value is
         * non-empty.
         */
        private void sendValue(RgbLightControl control, int pin, boolean isStrong) {
            if (!control.isReadyForHardwareAction()) {
                return;
            }

            if (actionHandler == null) {
                return;
            }

            String value = control.getValue(pin);
            if (!TextUtils.isEmpty(value)) {
                WidgetStreamMap streamProvider = this.dataStreamMapper;
                DataStream dataStream = control.getDataStream(pin);
                ValueDataStream target = dataStream;
                if (streamProvider != null) {
                    // When a map exists, the mapped stream replaces the widget's own.
                    target = streamProvider.resolve(dataStream);
                }

                // An empty target stream skips the write, but the analytics title below still
                // fires for a non-empty value.
                if (BaseDataStream.isNotEmpty(target)) {
                    WriteValueAction action = WriteValueAction.obtain(control.getTargetId(),
                            control,
                            target,
                            value);
                    action.setImmediate(isStrong);
                    action.setFrequency(30);
                    actionHandler.onServerAction(action);
                }

                if (actionHandler != null && this.control != null) {
                    // Reads analytics from the listener's bound control, not from the parameter.
                    WidgetAnalytics.ButtonOrSwitchAnalytics analytics = this.control.getAnalytics();
                    if (analytics != null && analytics.getEnabled() && !TextUtils.isEmpty(analytics.getTitle())) {
                        actionHandler.onStringEvent(analytics.getTitle());
                    }
                }
            }
        }

        @Override
        public void onColorChanged(int color, float angle) {
            applyColor(color, angle, true);
        }

        @Override
        public void onControlsAlphaChanged(int alpha) {
            // Alpha from the light view or from bindWidget is forced to 0 outside animation type,
            // which keeps the animation controls hidden.
            if (control == null || control.getValueType() != 2) {
                alpha = 0;
            }

            // Layouts without these views need no change.
            if (animationToggle == null
                    || primaryText == null
                    || secondaryButton == null
                    || secondaryText == null) {
                return;
            }

            float modAlpha;
            boolean isActive;
            int visibility;

            // Three bands: 0 hides and disables, 255 shows and enables, and any value between
            // shows at partial opacity but disabled. For example, 128 gives 128 / 255, about 0.50.
            if (alpha == 0) {
                modAlpha = 0f;
                isActive = false;
                visibility = View.INVISIBLE;
            } else if (alpha == 255) {
                modAlpha = 1f;
                isActive = true;
                visibility = View.VISIBLE;
            } else {
                modAlpha = ((float) alpha / 255f);
                isActive = false;
                visibility = View.VISIBLE;
            }

            // The toggle's visibility stands for all four views, which this method always changes
            // together.
            boolean needVisibilityChange = (visibility != animationToggle.getVisibility());
            if (needVisibilityChange) {
                animationToggle.setVisibility(visibility);
                primaryText.setVisibility(visibility);
                secondaryButton.setVisibility(visibility);
                secondaryText.setVisibility(visibility);
            }

            animationToggle.setEnabled(isActive);
            primaryText.setEnabled(isActive);
            secondaryButton.setEnabled(isActive);
            secondaryText.setEnabled(isActive);

            animationToggle.setAlpha(modAlpha);
            primaryText.setAlpha(modAlpha);
            secondaryButton.setAlpha(modAlpha);
            secondaryText.setAlpha(modAlpha);
        }

        @Override
        public void onColorSelected(int color, float angle) {
            applyColor(color, angle, false);
        }

        @Override
        public void onBrightnessChanged(int brightness, boolean isStrong) {
            if (control == null) {
                return;
            }

            if (control.getValueType() == 2) {
                if (isStrong) {
                    if (animationSpeed == brightness) {
                        return;
                    }

                    animationSpeed = brightness;
                    control.setAnimationSpeed(animationSpeed);
                    sendValue(control, 3, true);
                } else if (!control.isSendOnReleaseOn()) {
                    if (animationSpeed == brightness) {
                        return;
                    }

                    animationSpeed = brightness;
                    control.setAnimationSpeed(animationSpeed);
                    sendValue(control, 3, false);
                }
            } else {
                if (isStrong) {
                    // Converts slider units to a percentage: 5019 gives 50, which bindWidget shows
                    // again as 50 * 10000 / 100 = 5000.
                    int actual = brightness * 100 / 10000;
                    if (this.brightness == actual) {
                        return;
                    }

                    this.brightness = actual;
                    control.setBrightness(this.brightness);
                    sendValue(control, 2, true);
                } else if (!control.isSendOnReleaseOn()) {
                    int actual = brightness * 100 / 10000;
                    if (this.brightness == actual) {
                        return;
                    }

                    this.brightness = actual;
                    control.setBrightness(this.brightness);
                    sendValue(control, 2, false);
                }
            }
        }

        /**
         * The handler, click listener, palette colours and white-only flag are kept, so they carry
         * into the next bind.
         */
        void clear() {
            this.control = null;

            this.lightView = null;
            this.whitePalette = null;
            this.colorPalette = null;

            this.animationPalette = null;
            this.animationToggle = null;
            this.primaryText = null;
            this.secondaryButton = null;
            this.secondaryText = null;

            this.dataStreamMapper = null;
        }

        /**
         * control must be non-null. It is called from bindWidget before any event for the new
         * control is handled.
         */
        void bindControl(RgbLightControl control) {
            this.control = control;
            this.lastColor = control.getColor();
            this.brightness = control.getBrightness();
        }

        void setActionHandler(WidgetEventHandler actionHandler) {
            this.actionHandler = actionHandler;
        }

        void setAnimationPalette(PaletteButton animationPalette) {
            this.animationPalette = animationPalette;
        }

        void setSecondaryButton(ZenbefenImageButton secondaryButton) {
            this.secondaryButton = secondaryButton;
        }

        void setAnimationToggle(ZenbefenImageButton animationToggle) {
            this.animationToggle = animationToggle;
        }

        void setWhitePalette(PaletteButton whitePalette) {
            this.whitePalette = whitePalette;
        }

        void setColorPalette(PaletteButton colorPalette) {
            this.colorPalette = colorPalette;
        }

        void setPaletteColors(int[] paletteColors) {
            this.paletteColors = paletteColors;
        }

        /**
         * Dispatches by view identity. Any view that is not a palette, the toggle or the secondary
         * button is treated as the light itself and toggles on/off.
         */
        @Override
        public void onClick(View v) {
            if (control == null) {
                return;
            }

            if (v == whitePalette) {
                if (whitePalette != null) {
                    whitePalette.setSelected(true);
                }

                if (colorPalette != null) {
                    colorPalette.setSelected(false);
                }

                if (animationPalette != null) {
                    animationPalette.setSelected(false);
                }

                // White mode. In white-only mode the stored colour becomes white, and the light
                // shows the rgb_white resource colour.
                control.setValueType(1);
                if (whiteOnlyMode) {
                    control.setColor(Color.WHITE);
                }

                if (lightView != null) {
                    if (whiteOnlyMode) {
                        lightView.setColors(2,
                                ContextCompat.getColor(lightView.getContext(), ColorRes.rgb_white));
                    } else {
                        if (control.isAngleEnabled()) {
                            lightView.setColorsWithAngle(
                                    1,
                                    control.getAngle(),
                                    control.getColor());
                        } else {
                            lightView.setColors(1,
                                    control.getColor());
                        }
                    }

                    if (control.isPinNotEmpty(2)) {
                        lightView.setSliderVisible(true);
                        // Brightness percentage back to slider units, so 40 gives 4000.
                        lightView.setSliderValue(control.getBrightness() * 10000 / 100);
                    } else {
                        lightView.setSliderVisible(false);
                    }
                }

                // Leaving animation type hides the animation controls, and the new mode is sent on
                // pin 0 immediately.
                onControlsAlphaChanged(0);
                sendValue(control, 0, true);
            } else if (v == colorPalette) {
                if (whitePalette != null) {
                    whitePalette.setSelected(false);
                }

                if (colorPalette != null) {
                    colorPalette.setSelected(true);
                }

                if (animationPalette != null) {
                    animationPalette.setSelected(false);
                }

                // Colour mode keeps the stored colour and angle as they are.
                control.setValueType(0);

                if (lightView != null) {
                    if (control.isAngleEnabled()) {
                        lightView.setColorsWithAngle(0,
                                control.getAngle(),
                                control.getColor());
                    } else {
                        lightView.setColors(0, control.getColor());
                    }

                    if (control.isPinNotEmpty(2)) {
                        lightView.setSliderVisible(true);
                        lightView.setSliderValue(control.getBrightness() * 10000 / 100);
                    } else {
                        lightView.setSliderVisible(false);
                    }
                }

                onControlsAlphaChanged(0);
                sendValue(control, 0, true);
            } else if (v == animationPalette) {
                if (whitePalette != null) {
                    whitePalette.setSelected(false);
                }

                if (colorPalette != null) {
                    colorPalette.setSelected(false);
                }

                if (animationPalette != null) {
                    animationPalette.setSelected(true);
                }

                control.setValueType(2);

                int[] animationColors = control.getAnimationColors();
                // Fills null animation colours with the defaults so setColors below receives an
                // array.
                if (animationColors == null) {
                    control.setAnimationColors(paletteColors);
                }

                boolean isSolid = control.getAnimationMode() == 0;

                if (lightView != null) {
                    lightView.setColors(isSolid
                                    ? 3
                                    : 4,
                            control.getAnimationColors());

                    // Checks the number of streams before reading pin 3. The stored speed goes to
                    // the slider as is.
                    if (control.getDataStreams().length > 3 && control.isPinNotEmpty(3)) {
                        lightView.setSliderVisible(true);
                        lightView.setSliderValue(control.getAnimationSpeed());
                    } else {
                        lightView.setSliderVisible(false);
                    }
                }

                if (animationToggle != null && primaryText != null && secondaryButton != null
                        && secondaryText != null) {
                    primaryText.setText(isSolid ? DashboardStrings.rgb_animation_solid : DashboardStrings.rgb_animation_fade);
                    animationToggle.setImageResource(
                            isSolid ? DashboardDrawables.ic_animation_solid : DashboardDrawables.ic_animation_fade);
                    animationToggle.setSelected(isSolid);

                    DataStream dataStream = control.getDataStream(1);
                    ValueDataStream sourceStream = dataStream;
                    WidgetStreamMap dataStreamMapper = this.dataStreamMapper;
                    if (dataStreamMapper != null) {
                        sourceStream = dataStreamMapper.resolve(dataStream);
                    }

                    // The animation controls appear only if the light is currently on.
                    if (sourceStream != null && DataStreamValues.isMaxValue(sourceStream, control.getValue(1))) {
                        onControlsAlphaChanged(255);
                    } else {
                        onControlsAlphaChanged(0);
                    }
                }
                sendValue(control, 0, true);
            } else if (v == animationToggle) {
                if (animationToggle != null) {
                    // Selected means solid, which is mode 0; unselected means fade, which is mode
                    // 1.
                    boolean isSelected = !animationToggle.isSelected();
                    animationToggle.setSelected(isSelected);

                    control.setAnimationMode(isSelected ? 0 : 1);

                    if (primaryText != null) {
                        primaryText.setText(isSelected ? DashboardStrings.rgb_animation_solid : DashboardStrings.rgb_animation_fade);
                    }

                    if (animationToggle != null) {
                        animationToggle.setImageResource(
                                isSelected ? DashboardDrawables.ic_animation_solid : DashboardDrawables.ic_animation_fade);
                    }

                    int[] animationColors = control.getAnimationColors();
                    if (animationColors == null) {
                        control.setAnimationColors(paletteColors);
                    }

                    if (lightView != null) {
                        lightView.setColors(isSelected
                                        ? 3
                                        : 4,
                                control.getAnimationColors());
                    }
                }

                // Pin 0 is resent after the toggle, whether or not the toggle view exists.
                sendValue(control, 0, true);
            } else if (v == secondaryButton) {
                if (clickListener != null) {
                    View.OnClickListener listener = clickListener;
                    // The outer click listener receives the button's parent view, not the button.
                    listener.onClick((View) v.getParent());
                }
            } else {
                boolean isSelected;

                DataStream dataStream = control.getDataStream(1);
                ValueDataStream sourceStream = dataStream;
                WidgetStreamMap dataStreamMapper = this.dataStreamMapper;
                if (dataStreamMapper != null) {
                    sourceStream = dataStreamMapper.resolve(dataStream);
                }

                // A value below the maximum means the light is off, so the new state is on. A
                // maximum value, or no stream, gives off.
                if (sourceStream != null &&
                        !DataStreamValues.isMaxValue(sourceStream, control.getValue(1))) {
                    isSelected = true;
                } else {
                    isSelected = false;
                }
                // The written text is the stream's min or max text for the new state. With no
                // stream, null is stored on pin 1.
                String value = (sourceStream == null ? null : DataStreamValues.getMinOrMaxText(
                        sourceStream,
                        isSelected));

                if (lightView != null) {
                    lightView.setSelectedAndAnimate(isSelected);
                }

                control.setValue(1, value);
                sendValue(control, 1, true);

                // In addition to the title event from sendValue, posts the on or off title for the
                // new state.
                if (actionHandler != null) {
                    WidgetAnalytics.ButtonOrSwitchAnalytics analytics = control.getAnalytics();
                    if (analytics != null && analytics.getEnabled()) {
                        if (isSelected) {
                            if (!TextUtils.isEmpty(analytics.getTitleOn())) {
                                actionHandler.onStringEvent(analytics.getTitleOn());
                            }
                        } else {
                            if (!TextUtils.isEmpty(analytics.getTitleOff())) {
                                actionHandler.onStringEvent(analytics.getTitleOff());
                            }
                        }
                    }
                }
            }
        }

        public void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        void setSecondaryText(TextView secondaryText) {
            this.secondaryText = secondaryText;
        }

        void setPrimaryText(TextView primaryText) {
            this.primaryText = primaryText;
        }

        void setLightView(RGBLightView lightView) {
            this.lightView = lightView;
        }

        /**
         * Called from both initView and bindWidget. bindWidget skips the call when the resource
         * forces white-only, so the resource setting wins.
         */
        void setWhiteOnly(boolean whiteOnlyMode) {
            this.whiteOnlyMode = whiteOnlyMode;
        }

        public void setDataStreamMapper(WidgetStreamMap dataStreamMapper) {
            this.dataStreamMapper = dataStreamMapper;
        }
    }

}
