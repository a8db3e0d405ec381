package app.ids;

import com.zenbefen.android.R;

/**
 * Transitions of the constructor's screens: a screen slides up over a still one and slides down
 * again when it closes.
 */
public final class AppAnimations {

    public static final int enterAnim = R.anim.slide_up;
    public static final int exitAnim = R.anim.stay;
    public static final int popEnterAnim = R.anim.slide_down;
    public static final int popExitAnim = R.anim.slide_down;

    private AppAnimations() {
    }
}
