/*
 * Static setters, one per dependency, each storing its argument straight into a ZenbefenService
 * field. The fields must therefore be visible within this package, and a later call simply
 * replaces the earlier value. Nothing here checks for null or enforces an order between calls.
 * Several setter names do not match the type they take, so go by the parameter type when wiring
 * them.
 */
package cc.zenbefen.service;

import com.zenbefen.android.model.additional.ServerData;

import app.repository.AccountRepository;
import app.repository.AutomationRepository;
import app.repository.BusinessRepository;
import app.repository.DeviceCache;
import app.repository.DeviceStateCache;
import app.repository.ProductRepository;
import app.repository.Reporter;

import tokens.TokenProvider;

/**
 * Assigns injected dependencies to the fields of ZenbefenService.
 */
public final class ZenbefenServiceSetters {

    /**
     * Each setter writes one field of ZenbefenService directly.
     */
    public static void setAccountRepository(ZenbefenService zenbefenService,
                                            AccountRepository accountRepository) {
        zenbefenService.accountRepository = accountRepository;
    }

    public static void setAutomationRepository(ZenbefenService zenbefenService,
                                               AutomationRepository automationRepository) {
        zenbefenService.automationRepository = automationRepository;
    }

    /**
     * Each parameter fills the service field of the same name.
     */
    public static void setProfileRepository(ZenbefenService zenbefenService,
                                            BusinessRepository profileRepository) {
        // The setter name says profile, but it takes a BusinessRepository.
        zenbefenService.profileRepository = profileRepository;
    }

    public static void setStateHandler(ZenbefenService zenbefenService,
                                       ServerActionDispatcher client) {
        // Named for a state handler, yet it stores a ServerActionDispatcher in the field client.
        zenbefenService.client = client;
    }

    public static void setDashboardRepository(ZenbefenService zenbefenService,
                                              DeviceStateCache dashboardRepository) {
        // The dashboard repository field holds a DeviceStateCache.
        zenbefenService.dashboardRepository = dashboardRepository;
    }

    public static void setDeviceIdProvider(ZenbefenService zenbefenService,
                                           TokenProvider deviceIdProvider) {
        // A TokenProvider serves as the device id provider.
        zenbefenService.deviceIdProvider = deviceIdProvider;
    }

    public static void setDeviceRepository(ZenbefenService zenbefenService,
                                           DeviceCache deviceRepository) {
        // The device repository field holds a DeviceCache.
        zenbefenService.deviceRepository = deviceRepository;
    }

    public static void setProductRepository(ZenbefenService zenbefenService,
                                            ProductRepository productRepository) {
        zenbefenService.productRepository = productRepository;
    }

    public static void setServerData(ZenbefenService zenbefenService,
                                     ServerData serverData) {
        zenbefenService.serverData = serverData;
    }

    public static void setTrackingRepository(ZenbefenService zenbefenService,
                                             Reporter trackingRepository) {
        // The tracking repository field holds a Reporter.
        zenbefenService.trackingRepository = trackingRepository;
    }
}
