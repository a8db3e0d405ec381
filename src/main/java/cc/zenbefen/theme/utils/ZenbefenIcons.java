package cc.zenbefen.theme.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.Objects;

/**
 * Resolves the icons that widgets and devices name: a font glyph or a drawable resource.
 */
public final class ZenbefenIcons {

    /**
     * Type 2 means a single font glyph; types 0 and 1 name drawable resources.
     */
    private static IconSpec defaultIcon = new IconSpec(2, "\u25c8");

    /**
     * The image a device shows until one is picked: the default icon's glyph.
     */
    private static final IconSpec defaultDeviceImage = new IconSpec(2, "\u25c8");

    public static Drawable resolveDrawable(Context context, IconSpec iconSpec) {
        return resolveTintedDrawable(context, iconSpec, 0);
    }

    @SuppressWarnings({
            "ConstantConditions",
            "UnusedReturnValue"
    })
    public static Drawable resolveTintedDrawable(Context context, IconSpec iconSpec, int color) {
        // Font icons ignore a zero colour and fall back to black instead of leaving the icon
        // untinted.
        if (iconSpec.type == 2) {
            IconFontDrawable.Builder builder = IconFontDrawable.builder(context)
                    .defaults()
                    .setIcon(iconSpec.value.charAt(0));

            if (color != 0) {
                builder.setColor(color);
            } else {
                builder.setColor(Color.BLACK);
            }

            return builder.build();
        }

        String iconName;
        if (iconSpec.type == 0) {
            // Type 0 drops the first 8 characters of the value to get the resource name.
            iconName = iconSpec.value.substring(8);
        } else {
            // Type 1 drops the first 13 characters and appends "_off" to form the resource name.
            iconName = String.format("%s_off", iconSpec.value.substring(13));
        }


        int drawableId = context.getResources().getIdentifier(iconName,  "drawable", context.getPackageName());


        // An unknown resource name falls back to the default icon instead of returning null.
        if (drawableId == 0) {
            return resolveDrawable(context, defaultIcon);
        }

        Drawable result = ContextCompat.getDrawable(context, drawableId);
        if (result == null) {
            return null;
        }

        if (color != 0) {
            // Mutating before tinting keeps the tint from spreading to other drawables that share
            // the same state.
            result = DrawableCompat.wrap(result.mutate());
            DrawableCompat.setTint(result, color);
        }

        return result;
    }

    public static IconSpec getDefaultIcon() {
        return defaultIcon;
    }

    public static IconSpec getDefaultDeviceImage() {
        return defaultDeviceImage;
    }

    public static void setDefaultIcon(IconSpec defaultIcon) {
        ZenbefenIcons.defaultIcon = defaultIcon;
    }

    public static final class IconSpec implements Parcelable {

        public static final Creator<IconSpec> CREATOR = new Creator<IconSpec>() {
            @Override
            public IconSpec createFromParcel(Parcel source) {
                return new IconSpec(source);
            }

            @Override
            public IconSpec[] newArray(int size) {
                return new IconSpec[size];
            }
        };

        public final int type;
        public final String value;

        public static IconSpec parse(String valueOrName) {
            if (valueOrName == null) {
                return getDefaultIcon();
            }

            // Any value beginning with "zenbefen_pair" also begins with "zenbefen", so this check
            // excludes it and leaves it to the type 1 check below.
            if (valueOrName.startsWith("zenbefen") && !valueOrName.startsWith("zenbefen_pair")) {
                return new IconSpec(0, valueOrName);
            }

            if (valueOrName.startsWith("zenbefen_pair")) {
                return new IconSpec(1, valueOrName);
            }

            // Any other single character is treated as a font glyph; longer unknown strings map to
            // the default icon.
            if (valueOrName.length() == 1) {
                return new IconSpec(2, valueOrName);
            }

            return getDefaultIcon();
        }

        /**
         * Unlike parse, a null argument throws here.
         */
        public static boolean isValid(String valueOrName) {
            if (valueOrName.startsWith("zenbefen")) {
                return true;
            }

            if (valueOrName.startsWith("zenbefen_pair")) {
                return true;
            }

            return valueOrName.length() == 1;
        }

        public IconSpec(int type, String value) {
            this.type = type;
            this.value = value;
        }

        private IconSpec(Parcel in) {
            type = in.readInt();
            value = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(type);
            dest.writeString(value);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            IconSpec spec = (IconSpec) o;

            return type == spec.type && Objects.equals(value, spec.value);

        }

        @Override
        public int hashCode() {
            int result = type;
            result = 31 * result + (value != null ? value.hashCode() : 0);
            return result;
        }
    }
}
