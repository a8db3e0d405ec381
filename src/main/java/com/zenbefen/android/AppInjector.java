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

/**
 * Static setters that fill App's public dependency fields; each just assigns its argument, and
 * nothing checks that all were called.
 */
public final class AppInjector {

    /**
     * Each setter overwrites any earlier value; a null argument is stored as is.
     */
    public static void setStateSaver(App app, AccountRepository stateSaver) {
        app.accountRepository = stateSaver;
    }

    public static void setSessionTracker(App app, AnalyticsTracker sessionTracker) {
        app.sessionTracker = sessionTracker;
    }

    public static void setCache(App app, AppCache cache) {
        app.cache = cache;
    }

    public static void setCleanupTasks(App app, AutomationRepository cleanupTasks) {
        app.automationRepository = cleanupTasks;
    }

    public static void setPushTokens(App app, BaseTracker pushTokens) {
        app.crashReporter = pushTokens;
    }

    public static void setUpdater(App app, Capabilities updater) {
        app.capabilities = updater;
    }

    public static void setTokenProvider(App app, TokenProvider tokenProvider) {
        app.tokenProvider = tokenProvider;
    }

    public static void setDataSync(App app, DeviceStateCache dataSync) {
        app.dashboardRepository = dataSync;
    }

    public static void setNetworkMonitor(App app, DeviceCache networkMonitor) {
        app.deviceRepository = networkMonitor;
    }

    public static void setLogWriter(App app, ProductRepository logWriter) {
        app.productRepository = logWriter;
    }

    /**
     * reporter is stored here although App itself never reads it.
     */
    public static void setReporter(App app, Reporter reporter) {
        app.reporter = reporter;
    }


}
