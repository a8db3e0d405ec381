package res;

import com.zenbefen.android.R;

/**
 * String arrays of the widgets' own screens.
 */
public final class ResArrays {

    public static final int rgb_animation_colors = R.array.rgb_animation_colors;

    private ResArrays() {
    }
}
