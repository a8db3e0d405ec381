package app.di;

import app.provisioning.ConnectorFactory;
import keys.KeyFormatter;
import viewmodel.ViewModelKeyProvider;

public final class TokenProvider2 implements ViewModelKeyProvider {

    /**
     * Returns the provisioning factory's Wi-Fi poller, passed through KeyFormatter.format before
     * returning.
     */
    public static ConnectorFactory provide(ProvisioningScreenFactory controller) {
        return KeyFormatter.format(controller.createWifiPoller());
    }
}
