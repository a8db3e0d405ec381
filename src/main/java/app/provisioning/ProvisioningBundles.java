/*
 * Static hooks for saving and restoring a connector's state in a Bundle.
 */
package app.provisioning;

import android.os.Bundle;

public final class ProvisioningBundles {

    public static void saveState(Connector connector, Bundle out) {
    }

    public static void restoreState(Connector connector, Bundle in) {
    }

}
