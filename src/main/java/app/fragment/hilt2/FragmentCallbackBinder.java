/*
 * Sets a CallbackFragment's callback by writing its field directly.
 */
package app.fragment.hilt2;

import app.ui.layout.FragmentCallback;

public final class FragmentCallbackBinder {

    public static void bindCallback(CallbackFragment fragment, FragmentCallback callback) {
        fragment.callback = callback;
    }
}
