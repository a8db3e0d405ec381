/*
 * Immutable color setting that is parsed from and written back to a hardware message whose parts
 * are separated by \0. parse accepts either a bare r, g, b triple or a longer form with an rgb
 * flag and optional animation data, falling back to DEFAULT_VALUE on null, corrupt or unrecognized
 * input, while toString writes the longer form. Instances come only from Builder, since the
 * constructor is private, and colorType, valueType and animationMode are small int codes read by
 * isRgb and isAnimation.
 */
package com.zenbefen.android.model.additional;

import com.zenbefen.android.model.protocol.HardwareMessage;

import app.util.NumberParser;

public final class ColorValue {

    //message parts are separated by \0:
    //r, g, b of the color, "true" for the rgb color type,
    //then optionally the animation mode and r, g, b of each animation color

    public static final int DEFAULT_COLOR = android.graphics.Color.parseColor("#24C48E");
    /**
     * Marked empty, white and rgb; unlike a plain Builder it does not use DEFAULT_COLOR.
     */
    public static final ColorValue DEFAULT_VALUE = new Builder().color(android.graphics.Color.WHITE).colorType(0).empty(true).build();

    private final int color;
    //0 - rgb
    private final int colorType;
    //2 - animation
    private final int valueType;
    //EMPTY flag - other values were not defined
    private final boolean empty;
    /**
     * Stored as given and returned by the getter without copying, so callers share this array.
     */
    private final int[] animationColors;
    private final int animationMode;

    private ColorValue(int color, int colorType, int valueType, boolean empty, int[] animationColors, int animationMode) {
        this.color = color;
        this.colorType = colorType;
        this.valueType = valueType;
        this.empty = empty;
        this.animationColors = animationColors;
        this.animationMode = animationMode;
    }

    //\0 - delimiter inside color message to be further processed as color
    private static String createColorMessage(int... colors) {
        StringBuilder builder = new StringBuilder();
        for (int color : colors) {
            if (builder.length() > 0) {
                builder.append("\0");
            }
            builder.append(android.graphics.Color.red(color)).append("\0")
                    .append(android.graphics.Color.green(color)).append("\0")
                    .append(android.graphics.Color.blue(color));
        }
        return builder.toString();
    }

    public static ColorValue parse(String data) {
        if (data == null) {
            return DEFAULT_VALUE;
        }

        String[] values = HardwareMessage.split(data);
        // Any part that fails to parse becomes -1 and yields DEFAULT_VALUE; white sets both
        // colorType and valueType to 1, any other color sets both to 0.
        if (values.length == 3) { //old format - r \0 g \0 b
            int red = NumberParser.parseIntOrDefault(values[0], -1);
            int green = NumberParser.parseIntOrDefault(values[1], -1);
            int blue = NumberParser.parseIntOrDefault(values[2], -1);

            //return default color on corrupted format
            if (red == -1 || green == -1 || blue == -1) {
                return DEFAULT_VALUE;
            }

            int color = android.graphics.Color.rgb(red, green, blue);
            return new Builder()
                    .color(color)
                    .valueTypeAndColorType(color != android.graphics.Color.WHITE)
                    .build();
        }

        if (values.length > 3) {
            // In this form parts that fail to parse become 0 instead of falling back to the
            // default.
            int idx = 0;

            //Main color, values[0], values[1] and values[2] are r,g,b
            int color = android.graphics.Color.rgb(
                    NumberParser.parseIntOrDefault(values[idx++], 0),
                    NumberParser.parseIntOrDefault(values[idx++], 0),
                    NumberParser.parseIntOrDefault(values[idx++], 0));

            // colorType is 0 only when the fourth part is exactly "true"; valueType starts equal
            // to it and becomes 2 if animation data follows.
            int colorType = 0;
            String colorTypeValue = values[idx++];
            if (!"true".equals(colorTypeValue)) {
                colorType = 1;
            }

            int valueType = colorType;

            // After the four fixed parts, the rest must be one mode part plus a positive multiple
            // of three color parts. E.g. 11 parts leave 11 - 4 - 1 = 6, so animation with two
            // colors; 5 parts leave 0, so the extra part is ignored and no animation is set.
            int[] animationColors = null;
            int animationMode = 0;

            //animation mode followed by r,g,b of each animation color
            if ((values.length - idx - 1) > 0 && (values.length - idx - 1) % 3 == 0) {
                valueType = 2;
                String animationModeValue = values[idx++];
                // Any mode other than exactly "0" counts as mode 1.
                if (!String.valueOf(0).equals(animationModeValue)) {
                    animationMode = 1;
                }

                //there we have the animation data
                int animationColorsSize = (values.length - idx) / 3;
                animationColors = new int[animationColorsSize];

                //parse 3-steps colors
                int animationColorIdx = 0;
                for (int i = idx; i < values.length; i += 3) {
                    animationColors[animationColorIdx++] = android.graphics.Color.rgb(
                            NumberParser.parseIntOrDefault(values[i], 0),
                            NumberParser.parseIntOrDefault(values[i + 1], 0),
                            NumberParser.parseIntOrDefault(values[i + 2], 0));
                }
            }

            return new Builder()
                    .color(color)
                    .colorType(colorType)
                    .valueType(valueType)
                    .empty(false)
                    .animationMode(animationMode)
                    .animationColors(animationColors)
                    .build();
        }

        // Fewer than three parts end here.
        return DEFAULT_VALUE;
    }

    public int[] getAnimationColors() {
        return animationColors;
    }

    public int getAnimationMode() {
        return animationMode;
    }

    public int getColor() {
        return color;
    }

    public int getColorType() {
        return colorType;
    }

    public int getValueType() {
        return valueType;
    }

    /**
     * Only valueType 2, which parse sets when animation data is present.
     */
    public boolean isAnimation() {
        return valueType == 2;
    }

    public boolean isEmpty() {
        return empty;
    }

    public boolean isRgb() {
        return colorType == 0;
    }

    @Override
    public String toString() {
        String message;
        // The animation form is written only when animation colors exist; with null colors,
        // valueType 2 is written like a plain color with just the main color and rgb flag.
        if (valueType == 2 && animationColors != null) {
            //color, rgb flag, animation mode, animation colors
            message = HardwareMessage.create(
                    createColorMessage(color),
                    colorType == 0,
                    animationMode,
                    createColorMessage(animationColors));
        } else {
            message = HardwareMessage.create(
                    createColorMessage(color),
                    colorType == 0
            );
        }

        return message;
    }

    /**
     * Fields left unset keep these defaults at build: DEFAULT_COLOR, rgb, not animated and not
     * empty.
     */
    public static final class Builder {

        private int color = DEFAULT_COLOR;
        private int colorType = 0;

        private int valueType = 0;

        private int[] animationColors;
        private int animationMode = 0;

        private boolean empty = false;

        public Builder() {
        }

        public Builder animationColors(int[] animationColors) {
            this.animationColors = animationColors;
            return this;
        }

        public Builder animationMode(int animationMode) {
            this.animationMode = animationMode;
            return this;
        }

        public ColorValue build() {
            return new ColorValue(this.color, this.colorType, this.valueType, this.empty, this.animationColors, this.animationMode);
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder colorType(int colorType) {
            this.colorType = colorType;
            return this;
        }

        public Builder empty(boolean empty) {
            this.empty = empty;
            return this;
        }

        public Builder valueType(int valueType) {
            this.valueType = valueType;
            return this;
        }

        /**
         * Sets colorType and valueType together: 0 when isRgb is true, otherwise 1.
         */
        public Builder valueTypeAndColorType(boolean isRgb) {
            this.colorType = this.valueType = isRgb ? 0 : 1;
            return this;
        }
    }
}
