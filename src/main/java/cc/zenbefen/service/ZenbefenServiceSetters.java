package cc.zenbefen.service;

import com.zenbefen.android.model.additional.ServerData;

import app.repository.AccountRepository;
import app.repository.AutomationRepository;
import app.repository.BusinessRepository;
import app.repository.DeviceCache;
import app.repository.DeviceStateCache;
import app.repository.ProductRepository;
import app.repository.Reporter;

import token.TokenProvider;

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
     * Parameter names do not match the fields they fill: profileRepository goes to
     * businessRepository, dashboardRepository to deviceStateCache, deviceIdProvider to
     * tokenProvider, notificationRepository to productRepository and trackingRepository to
     * reporter.
     */
    public static void setProfileRepository(ZenbefenService zenbefenService,
                                            BusinessRepository profileRepository) {
        zenbefenService.businessRepository = profileRepository;
    }

    /**
     * The dispatcher passed as client is stored as serverActionDispatcher.
     */
    public static void setStateHandler(ZenbefenService zenbefenService,
                                       ServerActionDispatcher client) {
        zenbefenService.serverActionDispatcher = client;
    }

    public static void setDashboardRepository(ZenbefenService zenbefenService,
                                              DeviceStateCache dashboardRepository) {
        zenbefenService.deviceStateCache = dashboardRepository;
    }

    public static void setDeviceIdProvider(ZenbefenService zenbefenService,
                                           TokenProvider deviceIdProvider) {
        zenbefenService.tokenProvider = deviceIdProvider;
    }

    public static void setDeviceRepository(ZenbefenService zenbefenService,
                                           DeviceCache deviceRepository) {
        zenbefenService.deviceCache = deviceRepository;
    }

    public static void setNotificationRepository(ZenbefenService zenbefenService,
                                                 ProductRepository notificationRepository) {
        zenbefenService.productRepository = notificationRepository;
    }

    public static void setServerData(ZenbefenService zenbefenService,
                                     ServerData serverData) {
        zenbefenService.serverData = serverData;
    }

    public static void setTrackingRepository(ZenbefenService zenbefenService,
                                             Reporter trackingRepository) {
        zenbefenService.reporter = trackingRepository;
    }
}
