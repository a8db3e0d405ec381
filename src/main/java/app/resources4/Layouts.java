/*
 * Names the four screen layout resources, each ending in _resources4; a layout is inflated with
 * LayoutInflater.inflate or setContentView.
 */
package app.resources4;

import com.zenbefen.android.R;

/**
 * Layout resources.
 */
public final class Layouts {

    public static final int listScreen = R.layout.list_screen_resources4;
    public static final int passwordScreen = R.layout.password_screen_resources4;
    public static final int textInputScreen = R.layout.text_input_screen_resources4;
    public static final int twoPasswordScreen = R.layout.two_password_screen_resources4;

    /**
     * Constants only; the class is never instantiated.
     */
    private Layouts() {
    }
}
