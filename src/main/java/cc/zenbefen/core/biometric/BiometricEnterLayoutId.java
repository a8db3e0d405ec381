/*
 * Holds the layout resource id for the biometrics screen, set once in a static initializer.
 */
package cc.zenbefen.core.biometric;

import com.zenbefen.android.R;

public final class BiometricEnterLayoutId {
    public static final int resourceId;

    static {
        resourceId = R.layout.v2_screen_biometrics;
    }
}
