/*
 * Models a four-pin light controller whose pins carry a color value, a button state, a brightness
 * and an animation speed, and keeps transient decoded state next to the pin strings. Getters
 * decode a pin lazily through parseColor, parseBrightness or parseAnimationSpeed on first read and
 * then set an initialized flag. onValueReceived re-decodes the affected pin on each incoming
 * value, and clearInnerCache drops the flags so the next read decodes again. Setters go the other
 * way: they store the new state and encode it back into the pin string with ColorValue.Builder,
 * and the current valueType decides whether the RGB or the white memory of color and angle is
 * used. White-only mode, send-on-release, icon name, frequency and analytics are parceled and
 * compared in equals, while the transient state is not.
 */
package com.zenbefen.android.model.core.widget.controllers;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.IntDef;

import com.zenbefen.android.model.additional.ColorValue;
import com.zenbefen.android.model.core.datastream.BaseDataStream;
import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.datastream.ValueDataStream;
import com.zenbefen.android.model.core.datastream.datatype.IntValueType;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.ButtonOrSwitchAnalyticsWidget;
import com.zenbefen.android.model.core.widget.MultiPinWidget;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.WriteFrequencyWidget;
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

import app.util.NumberParser;
import app.gson.GsonStrategy;

/**
 * RgbLightControl widget model.
 * <p>
 * Subclass of {@link MultiPinWidget}.
 */
public final class RgbLightControl extends MultiPinWidget implements WriteFrequencyWidget, ButtonOrSwitchAnalyticsWidget {

    /**
     * Modes the color pin can encode: an RGB color, a white-light color, or an animation over
     * several colors; valueType holds one of these.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({RgbLightValue.COLOR, RgbLightValue.WHITE, RgbLightValue.ANIMATION})
    public @interface RgbLightValue {
        int COLOR = 0;
        int WHITE = 1;
        int ANIMATION = 2;
    }

    /**
     * How an animation moves between animationColors; it is written into the color pin only while
     * valueType is ANIMATION.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({AnimationMode.FADE, AnimationMode.STROBE})
    public @interface AnimationMode {
        int FADE = 0;
        int STROBE = 1;
    }

    // ids of inner pins
    public static final int COLOR_PIN_INDEX = 0;

    /**
     * In this class only clear() touches this pin, resetting it to null after the base clear.
     */
    public static final int BUTTON_PIN_INDEX = 1;

    public static final int BRIGHTNESS_PIN_INDEX = 2;
    public static final int ANIMATION_SPEED_PIN_INDEX = 3;

    /**
     * Passed to the base constructor; the parse methods still check dataStreams.length before
     * reading pins 2 and 3.
     */
    private static final int PINS_COUNT = 4;

    public static final Parcelable.Creator<RgbLightControl> CREATOR = new Parcelable.Creator<RgbLightControl>() {
        @Override
        public RgbLightControl createFromParcel(Parcel in) {
            return new RgbLightControl(in);
        }

        @Override
        public RgbLightControl[] newArray(int size) {
            return new RgbLightControl[size];
        }
    };

    /**
     * Write frequency exposed through WriteFrequencyWidget; it starts at 100 and is copied,
     * parceled and compared in equals.
     */
    private int frequency = 100;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean whiteOnlyModeOn;

    private String iconName;

    private WidgetAnalytics.ButtonOrSwitchAnalytics analytics;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean sendOnReleaseOn;

    //local vars for widget logic. State.
    private transient boolean isColorInitialized;
    /**
     * Decoded color of the active mode; it is valid only once isColorInitialized is true,
     * otherwise the getters run parseColor first.
     */
    private transient int color = ColorValue.DEFAULT_COLOR;
    /**
     * -1 marks that no angle has been set; setValueType turns isAngleEnabled off when the restored
     * angle is still -1.
     */
    private transient float angle = -1f;
    private transient boolean isAngleEnabled;

    /**
     * Last color and angle per mode, so switching valueType between COLOR and WHITE restores what
     * each mode last held; -1 again means unset.
     */
    private transient int lastColorRgb = ColorValue.DEFAULT_COLOR;
    private transient float lastAngleRgb = -1f;
    private transient int lastColorLight = -1;
    private transient float lastAngleLight = -1f;

    private transient int valueType = RgbLightValue.COLOR;
    /**
     * Colors for ANIMATION mode, filled from the parsed color pin and reused whenever the mode or
     * the colors are written again.
     */
    private transient int[] animationColors;
    private transient int animationMode = AnimationMode.FADE;

    private transient boolean isBrightnessInitialized;
    private transient int brightness = DEFAULT_BRIGHTNESS;

    public static final int MAX_BRIGHTNESS = 100;
    public static final int MIN_BRIGHTNESS = 0;
    public static final int DEFAULT_BRIGHTNESS = 100;

    private transient boolean isAnimationSpeedInitialized;
    private transient int animationSpeed = DEFAULT_ANIMATION_SPEED;

    public static final int DEFAULT_ANIMATION_SPEED = 10000;
    public static final int MAX_ANIMATION_SPEED = 10000;
    public static final int MIN_ANIMATION_SPEED = 0;

    //------------------------------------------------------

    /**
     * Constructs a new {@link RgbLightControl} widget.
     */
    public RgbLightControl() {
        // Registers the widget type and the four inner pins with the base widget.
        super(WidgetType.RGB_LIGHT_CONTROL, PINS_COUNT);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them after the base data: two
     * flag bytes, the icon name, the frequency and the analytics. A change on one side must be
     * mirrored on the other.
     */
    private RgbLightControl(Parcel in) {
        super(in);

        whiteOnlyModeOn = in.readByte() != 0;
        sendOnReleaseOn = in.readByte() != 0;
        iconName = in.readString();
        frequency = in.readInt();
        analytics = in.readParcelable(WidgetAnalytics.ButtonOrSwitchAnalytics.class.getClassLoader());
    }


    /**
     * All pins of this widget are independent.
     *
     * @return true
     */
    @Override
    public boolean isSplit() {
        return true;
    }

    public boolean isAngleEnabled() {
        return isAngleEnabled;
    }

    public int getAnimationMode() {
        return animationMode;
    }

    public int[] getAnimationColors() {
        // Decodes the color pin once on first access; later reads use the cache until
        // onValueReceived, clearInnerCache or a setter changes it.
        if (!isColorInitialized) {
            parseColor();
            isColorInitialized = true;
        }

        return animationColors;
    }

    public float getAngle() {
        return angle;
    }

    public int getValueType() {
        if (!isColorInitialized) {
            parseColor();
            isColorInitialized = true;
        }

        return valueType;
    }

    public int getColor() {
        if (!isColorInitialized) {
            parseColor();
            isColorInitialized = true;
        }

        return color;
    }

    public int getBrightness() {
        // The first read decodes the pin, so an empty pin yields the pin type's maximum, or 100 if
        // the type is not IntValueType, rather than just keeping the field's initial value.
        if (!isBrightnessInitialized) {
            parseBrightness();
            isBrightnessInitialized = true;
        }
        return brightness;
    }

    public int getAnimationSpeed() {
        if (!isAnimationSpeedInitialized) {
            parseAnimationSpeed();
            isAnimationSpeedInitialized = true;
        }
        return animationSpeed;
    }


    public boolean isWhiteOnlyModeOn() {
        return whiteOnlyModeOn;
    }

    /**
     * Checks {@link BaseDataStream#isNotEmpty} for each pin.
     * Overrides {@link Widget#isChanged()} to provide desired logic.
     *
     * @return true if at least one pin has not empty data = not default data
     */
    @Override
    public boolean isChanged() {
        // Any non-default setting counts as a change. This includes sendOnReleaseOn being true,
        // since init() assigns false.
        if (sendOnReleaseOn == true || whiteOnlyModeOn == true || iconName != null) {
            return true;
        }

        // Any pin holding data counts as a change; with no flags, no icon, no pin data and an
        // empty label, the widget is treated as still at its defaults.
        for (DataStream dataStream : getDataStreams()) {
            if (BaseDataStream.isNotEmpty(dataStream)) {
                return true;
            }
        }

        return !TextUtils.isEmpty(getLabel());
    }

    public void setWhiteOnlyModeOn(boolean whiteOnly) {
        // The cache is cleared only on a real change, which forces color, brightness and speed to
        // be decoded again on the next read.
        if (whiteOnly != this.whiteOnlyModeOn) {
            clearInnerCache();
        }
        this.whiteOnlyModeOn = whiteOnly;
    }

    public boolean isSendOnReleaseOn() {
        return sendOnReleaseOn;
    }

    public String getIconName() {
        return iconName;
    }

    @Override
    public int getFrequency() {
        return frequency;
    }

    @Override
    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    @Override
    public WidgetAnalytics.ButtonOrSwitchAnalytics getAnalytics() {
        return analytics;
    }

    /**
     * Clears all data pins
     */
    @Override
    public void clear() {
        super.clear();
        // After the base clear, the button pin is also set to null and the decoded state is reset,
        // so the getters re-parse the pins and fall back to their defaults.
        setValue(BUTTON_PIN_INDEX, null);
        clearInnerCache();
    }

    /**
     * Resets every derived field to the same defaults the field initializers use.
     */
    private void clearInnerCache() {
        // With all three initialized flags false, the next getter call decodes again from the
        // current pin strings.
        isBrightnessInitialized = false;
        brightness = DEFAULT_BRIGHTNESS;
        isAnimationSpeedInitialized = false;
        animationSpeed = DEFAULT_ANIMATION_SPEED;
        isColorInitialized = false;
        color = ColorValue.DEFAULT_COLOR;
        valueType = RgbLightValue.COLOR;
        angle = -1f;
        isAngleEnabled = false;

        lastColorRgb = ColorValue.DEFAULT_COLOR;
        lastAngleRgb = -1f;
        lastColorLight = -1;
        lastAngleLight = -1f;

        animationColors = null;
        animationMode = AnimationMode.FADE;
    }

    /**
     * Initializes widget. Sets {@link #sendOnReleaseOn} as false.
     */
    @Override
    public void init() {
        super.init();

        sendOnReleaseOn = false;
    }

    /**
     * Processes pin data update and refreshes the cached color, brightness or animation speed.
     *
     * @param pinIndex actual index of pin
     * @param data     String value
     */
    @Override
    protected void onValueReceived(int pinIndex, String data) {
        // The parse methods read the pin through getValue rather than using data, so they run
        // after the base handling; the button pin gets no decoding here.
        super.onValueReceived(pinIndex, data);

        // if we receive color info - change internal cache
        if (pinIndex == COLOR_PIN_INDEX) {
            parseColor();
            isColorInitialized = true;
        } else if (pinIndex == BRIGHTNESS_PIN_INDEX){
            parseBrightness();
            isBrightnessInitialized = true;
        } else if (pinIndex == ANIMATION_SPEED_PIN_INDEX){
            parseAnimationSpeed();
            isAnimationSpeedInitialized = true;
        }
    }

    @Override
    public void copy(Widget src) {
        super.copy(src);

        if (src instanceof RgbLightControl) {
            RgbLightControl that = (RgbLightControl) src;
            this.sendOnReleaseOn = that.sendOnReleaseOn;
            this.whiteOnlyModeOn = that.whiteOnlyModeOn;
            this.frequency = that.frequency;
            this.iconName = that.iconName;

            // Analytics is rebuilt from its enabled flag and titles instead of sharing the source
            // object, so later edits on one widget do not reach the other.
            if (that.analytics == null) {
                this.analytics = null;
            } else {
                this.analytics =
                        new WidgetAnalytics.ButtonOrSwitchAnalytics(that.analytics.getEnabled(), that.analytics.getTitle(),
                                that.analytics.getTitleOn(), that.analytics.getTitleOff());
            }
        }
    }

    @Override
    public void setAnalytics(WidgetAnalytics.ButtonOrSwitchAnalytics analytics) {
        this.analytics = analytics;
    }

    /**
     * Copies value. Parses {@link #COLOR_PIN_INDEX}, then takes the cached state of the source widget.
     *
     * @param src source widget
     */
    @Override
    public void copyValue(Widget src) {
        super.copyValue(src);

        //initialize cache
        parseColor();

        // The parseColor call above fills the color cache from the copied pin value, and that
        // result stays when src is another widget type. For an RgbLightControl source, all of its
        // decoded state replaces it, including flags still false; the animationColors array is
        // shared with the source, not duplicated.
        if (src instanceof RgbLightControl) {
            RgbLightControl that = (RgbLightControl) src;
            this.isBrightnessInitialized = that.isBrightnessInitialized;
            this.brightness = that.brightness;
            this.isAnimationSpeedInitialized = that.isAnimationSpeedInitialized;
            this.animationSpeed = that.animationSpeed;
            this.isColorInitialized = that.isColorInitialized;
            this.color = that.color;
            this.angle = that.angle;
            this.isAngleEnabled = that.isAngleEnabled;

            this.lastColorRgb = that.lastColorRgb;
            this.lastAngleRgb = that.lastAngleRgb;
            this.lastColorLight = that.lastColorLight;
            this.lastAngleLight = that.lastAngleLight;

            this.valueType = that.valueType;
            this.animationColors = that.animationColors;
            this.animationMode = that.animationMode;
        }
    }

    /**
     * Checks all fields: {@link #sendOnReleaseOn}, {@link #whiteOnlyModeOn}, {@link #frequency},
     * {@link #iconName}, {@link #analytics} and {@link super#equals(Object)}.
     *
     * @param o object to compare
     * @return true if equals
     */
    @Override
    public boolean equals(Object o) {
        // Transient decoded state is left out, so two widgets with the same settings and equal
        // base data compare equal even if only one has decoded its pins.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        RgbLightControl that = (RgbLightControl) o;

        return whiteOnlyModeOn == that.whiteOnlyModeOn
                && sendOnReleaseOn == that.sendOnReleaseOn
                && frequency == that.frequency
                && Objects.equals(iconName, that.iconName)
                && Objects.equals(analytics, that.analytics);
    }

    public void setSendOnReleaseOn(boolean sendOnReleaseOn) {
        this.sendOnReleaseOn = sendOnReleaseOn;
    }

    public void setBrightness(int value){
        // Stores the value as given and writes its decimal string to the brightness pin, for
        // example 75 becomes "75"; unlike parseBrightness it does no clamping.
        brightness = value;
        setValue(BRIGHTNESS_PIN_INDEX, String.valueOf(brightness));
        isBrightnessInitialized = true;
    }

    public void setAnimationSpeed(int value){
        animationSpeed = value;
        setValue(ANIMATION_SPEED_PIN_INDEX, String.valueOf(animationSpeed));
        isAnimationSpeedInitialized = true;
    }

    public void setColor(int color) {
        // Only COLOR and WHITE accept a color: each keeps it in its own last-color field and
        // encodes it with valueTypeAndColorType true for RGB or false for white. In ANIMATION mode
        // the call changes nothing.
        if (valueType == RgbLightValue.COLOR) {
            this.color = color;
            lastColorRgb = color;
            setValue(COLOR_PIN_INDEX, new ColorValue.Builder().color(color).valueTypeAndColorType(true).build().toString());
            isColorInitialized = true;
        } else if (valueType == RgbLightValue.WHITE){
            this.color = color;
            lastColorLight = color;
            setValue(COLOR_PIN_INDEX, new ColorValue.Builder().color(color).valueTypeAndColorType(false).build().toString());
            isColorInitialized = true;
        }

    }

    public void setAnimationColors(int[] colors) {
        // The colors are kept in every mode but are written to the pin only while ANIMATION is
        // active, encoded with lastColorRgb as the base color, color type 0 and the current
        // animation mode.
        this.animationColors = colors;
        if (valueType == RgbLightValue.ANIMATION) {
            setValue(COLOR_PIN_INDEX, new ColorValue.Builder().color(lastColorRgb).colorType(0).valueType(RgbLightValue.ANIMATION).animationMode(animationMode).animationColors(colors).build().toString());
        }
    }

    public void setAnimationMode(int mode) {
        this.animationMode = mode;
        if (valueType == RgbLightValue.ANIMATION) {
            setValue(COLOR_PIN_INDEX, new ColorValue.Builder().color(lastColorRgb).colorType(0).valueType(RgbLightValue.ANIMATION).animationMode(animationMode).animationColors(animationColors).build().toString());
        }
    }


    public void setAngle(float angle) {
        // Updates only the in-memory angle and its per-mode memory and writes nothing to the color
        // pin; in ANIMATION mode the call is ignored.
        if (valueType == RgbLightValue.COLOR) {
            this.angle = angle;
            lastAngleRgb = angle;
            isAngleEnabled = true;
        } else if (valueType == RgbLightValue.WHITE) {
            this.angle = angle;
            lastAngleLight = angle;
            isAngleEnabled = true;
        }
    }

    public void setValueType(int value) {
        // Switching restores that mode's remembered color and angle and writes the color pin
        // again. For example, after setColor(c) in COLOR, a switch to WHITE and back leaves color
        // at c because lastColorRgb kept it. ANIMATION disables the angle and sends lastColorRgb
        // with animationColors; any other value only sets the field.
        valueType = value;

        if (valueType == RgbLightValue.COLOR) {
            color = lastColorRgb;
            angle = lastAngleRgb;
            if (angle == -1f) {
                isAngleEnabled = false;
            }
            setValue(COLOR_PIN_INDEX, new ColorValue.Builder().color(color).valueTypeAndColorType(true).build().toString());

        } else if (valueType == RgbLightValue.WHITE){
            color = lastColorLight;
            angle = lastAngleLight;
            if (angle == -1f) {
                isAngleEnabled = false;
            }
            setValue(COLOR_PIN_INDEX, new ColorValue.Builder().color(color).valueTypeAndColorType(false).build().toString());
        } else if (valueType == RgbLightValue.ANIMATION) {
            isAngleEnabled = false;
            setValue(COLOR_PIN_INDEX, new ColorValue.Builder().color(lastColorRgb).colorType(0).valueType(RgbLightValue.ANIMATION).animationMode(animationMode).animationColors(animationColors).build().toString());
        }
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // The order of these writes must match the parcel constructor.
        dest.writeByte(this.whiteOnlyModeOn ? (byte) 1 : (byte) 0);
        dest.writeByte(this.sendOnReleaseOn ? (byte) 1 : (byte) 0);
        dest.writeString(this.iconName);
        dest.writeInt(this.frequency);
        dest.writeParcelable(this.analytics, flags);
    }

    /**
     * Decodes the speed pin in three ways. An empty value resets to the pin's IntValueType
     * maximum, or to MAX_ANIMATION_SPEED. An int-typed pin is parsed with its maximum as the
     * default and is not clamped. In the remaining cases the result is clamped to 0..10000, so a
     * parsed 12000 becomes 10000.
     */
    private void parseAnimationSpeed() {
        String data = getValue(ANIMATION_SPEED_PIN_INDEX);

        //reset value
        if (TextUtils.isEmpty(data)) {
            // The length check keeps getDataStream from reading past an array with fewer than four
            // entries.
            if (dataStreams.length > ANIMATION_SPEED_PIN_INDEX) {
                ValueDataStream animationSpeedPin = (ValueDataStream) getDataStream(ANIMATION_SPEED_PIN_INDEX);
                if (animationSpeedPin != null && animationSpeedPin.getValueType() instanceof IntValueType) {
                    animationSpeed = ((IntValueType) animationSpeedPin.getValueType()).getMax();
                } else {
                    animationSpeed = MAX_ANIMATION_SPEED;
                }
            } else {
                animationSpeed = MAX_ANIMATION_SPEED;
            }
            return;
        }

        if (dataStreams.length > ANIMATION_SPEED_PIN_INDEX) {
            ValueDataStream mainPin = (ValueDataStream) getDataStream(ANIMATION_SPEED_PIN_INDEX);
            if (mainPin != null && mainPin.getValueType() instanceof IntValueType) {
                animationSpeed = NumberParser.parseFloatToIntOrDefault(data, ((IntValueType) mainPin.getValueType()).getMax());
            } else {
                animationSpeed = NumberParser.parseFloatToIntOrDefault(data, MAX_ANIMATION_SPEED);
                if (animationSpeed > MAX_ANIMATION_SPEED) {
                    animationSpeed = MAX_ANIMATION_SPEED;
                } else if (animationSpeed < MIN_ANIMATION_SPEED) {
                    animationSpeed = MIN_ANIMATION_SPEED;
                }
            }
        } else {
            animationSpeed = NumberParser.parseIntOrDefault(data, MAX_ANIMATION_SPEED);
            if (animationSpeed > MAX_ANIMATION_SPEED) {
                animationSpeed = MAX_ANIMATION_SPEED;
            } else if (animationSpeed < MIN_ANIMATION_SPEED) {
                animationSpeed = MIN_ANIMATION_SPEED;
            }
        }
    }

    /**
     * Works like parseAnimationSpeed but over 0..100. An empty pin yields the pin's IntValueType
     * maximum or 100, and an int-typed pin uses its maximum as the parse default without clamping.
     * In the other cases the result is clamped, so a parsed 150 becomes 100.
     */
    private void parseBrightness() {
        String data = getValue(BRIGHTNESS_PIN_INDEX);

        //reset value
        if (TextUtils.isEmpty(data)) {
            if (dataStreams.length > BRIGHTNESS_PIN_INDEX) {
                ValueDataStream brightnessPin = (ValueDataStream) getDataStream(BRIGHTNESS_PIN_INDEX);
                if (brightnessPin != null && brightnessPin.getValueType() instanceof IntValueType) {
                    brightness = ((IntValueType) brightnessPin.getValueType()).getMax();
                } else {
                    brightness = MAX_BRIGHTNESS;
                }
            } else {
                brightness = MAX_BRIGHTNESS;
            }
            return;
        }

        if (dataStreams.length > BRIGHTNESS_PIN_INDEX) {
            ValueDataStream mainPin = (ValueDataStream) getDataStream(BRIGHTNESS_PIN_INDEX);
            if (mainPin != null && mainPin.getValueType() instanceof IntValueType) {
                brightness = NumberParser.parseFloatToIntOrDefault(data, ((IntValueType) mainPin.getValueType()).getMax());
            } else {
                brightness = NumberParser.parseFloatToIntOrDefault(data, MAX_BRIGHTNESS);
                if (brightness > MAX_BRIGHTNESS) {
                    brightness = MAX_BRIGHTNESS;
                } else if (brightness < MIN_BRIGHTNESS) {
                    brightness = MIN_BRIGHTNESS;
                }
            }
        } else {
            brightness = NumberParser.parseFloatToIntOrDefault(data, MAX_BRIGHTNESS);
            if (brightness > MAX_BRIGHTNESS) {
                brightness = MAX_BRIGHTNESS;
            } else if (brightness < MIN_BRIGHTNESS) {
                brightness = MIN_BRIGHTNESS;
            }
        }
    }

    /**
     * An empty pin takes ColorValue.DEFAULT_VALUE: it sets the color, picks COLOR or WHITE from
     * isRgb, and updates only the RGB memory, leaving animationColors and animationMode as they
     * were. Otherwise the parsed value sets the color, mode and animation data, and the color is
     * remembered as RGB or white according to isRgb.
     */
    private void parseColor() {
        String colorString = getValue(COLOR_PIN_INDEX);

        //reset value
        if (TextUtils.isEmpty(colorString)) {
            ColorValue defaultValue = ColorValue.DEFAULT_VALUE;
            color = defaultValue.getColor();
            valueType = defaultValue.isRgb() ? RgbLightValue.COLOR : RgbLightValue.WHITE;
            lastColorRgb = color;
            return;
        }

        ColorValue colorValue = ColorValue.parse(colorString);
        color = colorValue.getColor();
        valueType = colorValue.getValueType();
        animationColors = colorValue.getAnimationColors();
        animationMode = colorValue.getAnimationMode();

        if (colorValue.isRgb()) {
            lastColorRgb = color;
        } else {
            lastColorLight = color;
        }
    }
}
