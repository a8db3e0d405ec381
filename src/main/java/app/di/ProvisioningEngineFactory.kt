/*
 * Creates a new ProvisioningProviderImpl on each call, returned as the ProvisioningProvider
 * interface.
 */
package app.di

import engineimpl.ProvisioningProviderImpl
import engine.ProvisioningProvider

/**
 * Provisioning engine factory.
 */
class ProvisioningEngineFactory {
    fun createProvider(): ProvisioningProvider {
        return ProvisioningProviderImpl()
    }
}
