/*
 * Creates the app's repositories, caches and reporter, with one no-argument constructor call per
 * method. Nothing is cached here, so each call yields a separate instance. Callers that need
 * shared state must keep and reuse the returned object.
 */
package app.di

import app.repository.AccountRepository
import app.repository.AutomationRepository
import app.repository.BusinessRepository
import app.repository.DeviceCache
import app.repository.DeviceStateCache
import app.repository.ProductRepository
import app.repository.Reporter

class ModelFactory {

    fun createAccount(): AccountRepository {
        return AccountRepository()
    }

    fun createAutomationRepository(): AutomationRepository {
        return AutomationRepository()
    }

    fun createBusinessRepository(): BusinessRepository {
        return BusinessRepository()
    }

    fun createProductRepository(): ProductRepository {
        return ProductRepository()
    }

    fun createReporter(): Reporter {
        return Reporter()
    }

    fun createDeviceCache(): DeviceCache {
        return DeviceCache()
    }

    fun createDeviceStateCache(): DeviceStateCache {
        return DeviceStateCache()
    }

}
