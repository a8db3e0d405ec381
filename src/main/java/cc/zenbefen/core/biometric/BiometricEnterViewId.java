/*
 * Holds the resource id of the biometric-enter logo view, set in a static initializer.
 */
package cc.zenbefen.core.biometric;

import com.zenbefen.android.R;

public final class BiometricEnterViewId {
    public static final int resourceId;

    static {
        resourceId = R.id.biometric_enter_logo;
    }
}
