package app.di;

import app.provisioning.ConnectorFactory;
import dagger.internal.Preconditions;
import viewmodel.ViewModelKeyProvider;

public final class WifiPollerProvider implements ViewModelKeyProvider {

    /**
     * Returns the provisioning factory's Wi-Fi poller, passed through Preconditions.checkNotNullFromProvides before
     * returning.
     */
    public static ConnectorFactory provide(ProvisioningScreenFactory controller) {
        return Preconditions.checkNotNullFromProvides(controller.createWifiPoller());
    }
}
