/*
 * Writes the given StartProvisioningScreen into the DialogTarget's startProvisioningScreen field,
 * replacing any earlier value; null is stored as is.
 */
package app.injection3;

import cc.zenbefen.provisioning.model.StartProvisioningScreen;

public final class StartProvisioningFieldInjector {
    public static void injectStartProvisioningScreen(DialogTarget viewModel,
                                                     StartProvisioningScreen instance) {
        viewModel.startProvisioningScreen = instance;
    }
}
