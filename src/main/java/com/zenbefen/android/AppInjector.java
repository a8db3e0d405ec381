/*
 * Static setters that write each collaborator straight into one public field of App, with no
 * checks, so a null argument leaves that field null. App dereferences the trackers in onCreate and
 * at every sign-in, the cache in its lifecycle callbacks, and the repositories and capabilities in
 * logout, so those setters must run before those paths.
 */
package com.zenbefen.android;

import app.device.capability.Capabilities;
import app.repository.AccountRepository;
import app.repository.AutomationRepository;
import app.repository.DeviceCache;
import app.repository.DeviceStateCache;
import app.repository.ProductRepository;
import app.repository.Reporter;

import com.zenbefen.android.utils.cache.AppCache;

import tokens.TokenProvider;

public final class AppInjector {

    public static void setAccountRepository(App app, AccountRepository accountRepository) {
        app.accountRepository = accountRepository;
    }

    /**
     * Must be set before App.onCreate, since refreshLoginHash and restoreTokens call it there.
     */
    public static void setSessionTracker(App app, AnalyticsTracker sessionTracker) {
        app.sessionTracker = sessionTracker;
    }

    public static void setCache(App app, AppCache cache) {
        app.cache = cache;
    }

    public static void setAutomationRepository(App app, AutomationRepository automationRepository) {
        app.automationRepository = automationRepository;
    }

    /**
     * Needed at the same time as the session tracker; refreshLoginHash calls both.
     */
    public static void setCrashReporter(App app, BaseTracker crashReporter) {
        app.crashReporter = crashReporter;
    }

    public static void setCapabilities(App app, Capabilities capabilities) {
        app.capabilities = capabilities;
    }

    /**
     * Read by App.onNotificationsOutdated to fetch the push token.
     */
    public static void setTokenProvider(App app, TokenProvider tokenProvider) {
        app.tokenProvider = tokenProvider;
    }

    public static void setDashboardRepository(App app, DeviceStateCache dashboardRepository) {
        app.dashboardRepository = dashboardRepository;
    }

    public static void setDeviceRepository(App app, DeviceCache deviceRepository) {
        app.deviceRepository = deviceRepository;
    }

    public static void setProductRepository(App app, ProductRepository productRepository) {
        app.productRepository = productRepository;
    }

    public static void setReporter(App app, Reporter reporter) {
        app.reporter = reporter;
    }


}
