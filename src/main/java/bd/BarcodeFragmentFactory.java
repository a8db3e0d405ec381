/*
 * Two layout resource ids kept as static constants; the private constructor prevents instances.
 */
package bd;

import com.zenbefen.android.R;

/**
 * Layout resources.
 */
public final class BarcodeFragmentFactory {

    public static final int listScreen = R.layout.list_screen_bd;
    public static final int listScreenAlt = R.layout.list_screen_alt;

    private BarcodeFragmentFactory() {
    }
}
