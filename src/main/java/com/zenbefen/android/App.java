/*
 * Abstract application base that holds the app-wide collaborators (trackers, cache, repositories,
 * capabilities, token provider) in public fields filled through AppInjector, and manages the
 * signed-in User kept in AppPreferences. Every user change writes a User to AppPreferences first
 * and then pushes that user's login hash to both trackers, so the trackers must be set before
 * onCreate or any sign-in call. onCreate ties the cache to the process lifecycle, sets up emoji
 * fonts and the security provider, applies the stored tracker opt-ins and pushes the current login
 * hash. logout empties the repositories, cache and UI preferences and leaves a fresh user for the
 * same server.
 */
package com.zenbefen.android;

import android.content.Intent;

import androidx.core.provider.FontRequest;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.device.capability.Capabilities;
import app.logging.LogManager;
import app.protocol.handler.ActionHandlerRegistry;
import app.repository.AccountRepository;
import app.repository.AutomationRepository;
import app.repository.DeviceCache;
import app.repository.DeviceStateCache;
import app.repository.ProductRepository;
import app.repository.Reporter;
import app.util.ResultCallback;

import coil.ImageLoader;
import coil.ImageLoaderFactory;

import com.zenbefen.android.model.additional.PushMode;
import com.zenbefen.android.model.additional.UTMData;
import com.zenbefen.android.model.additional.User;
import com.zenbefen.android.utils.cache.AppCache;
import com.google.android.gms.security.ProviderInstaller;

import base.BaseApplication;
import cc.zenbefen.service.ZenbefenService;
import tokens.TokenProvider;

public abstract class App extends BaseApplication implements ImageLoaderFactory {

    /**
     * Gets the current login hash through setUserId and is enabled or disabled from the analytics
     * preference in restoreTokens; logout sets its id to null.
     */
    public AnalyticsTracker sessionTracker;
    /**
     * Told about each login hash change through onUserIdChanged and switched on or off from the
     * crash-reporting preference.
     */
    public BaseTracker crashReporter;
    /**
     * Restored when the process comes to the foreground, saved when it goes to the background, and
     * cleared on logout and on low memory.
     */
    public AppCache cache;

    /**
     * The five repositories below are emptied together by releaseResources during logout.
     */
    public AccountRepository accountRepository;
    public DeviceStateCache dashboardRepository;
    public DeviceCache deviceRepository;
    public ProductRepository productRepository;
    public AutomationRepository automationRepository;
    public Reporter reporter;
    /**
     * logout calls getFallback on it when it reports support.
     */
    public Capabilities capabilities;
    /** Gives this install's push token; onNotificationsOutdated fetches it again. */
    public TokenProvider tokenProvider;

    /**
     * Set back to false at the start of logout.
     */
    protected boolean started = false;
    /**
     * Raised by markLoggingOut and lowered again when logout runs.
     */
    protected boolean loggingOut = false;
    /**
     * Changed through setInForeground; the process lifecycle observer in onCreate does not update
     * it.
     */
    private boolean inForeground = false;
    /**
     * Starts false until setServiceConnected reports otherwise; disconnect lowers it.
     */
    private boolean serviceConnected = false;

    public AccountRepository getAccountRepository() {
        return accountRepository;
    }

    public DeviceStateCache getDashboardRepository() {
        return dashboardRepository;
    }

    public DeviceCache getDeviceRepository() {
        return deviceRepository;
    }

    /**
     * Whether the service is connected to the server now; the service reports it.
     */
    public boolean isServiceConnected() {
        return serviceConnected;
    }

    public void setServiceConnected(boolean serviceConnected) {
        this.serviceConnected = serviceConnected;
    }

    /**
     * After a failed sign-in: the connection counts as dropped (the caller stops the service).
     */
    public void disconnect() {
        setServiceConnected(false);
    }

    /**
     * The user is stored before refreshLoginHash, which reads it back from AppPreferences, so the
     * order matters.
     */
    public void setUser(User user) {
        AppPreferences.getInstance().setUser(user);
        refreshLoginHash();
    }

    /**
     * Clears the session and stores the default user, so the trackers then receive the default
     * user's login hash.
     */
    public void restoreSession() {
        AppPreferences pref = AppPreferences.getInstance();
        pref.clearSession();
        pref.setUser(pref.createDefaultUser());
        refreshLoginHash();
    }

    /**
     * Builds the user from the server and port currently held in preferences, with the third flag
     * false, then stores it and refreshes the hash.
     */
    public void signIn(String userName, String passHash) {
        AppPreferences pref = AppPreferences.getInstance();
        User user = User.createUser(userName, passHash, false, pref.getServer(), pref.getPort());

        pref.setUser(user);
        refreshLoginHash();
    }

    /**
     * Same as signIn, but geoIP is set before the user is stored so the saved user carries it.
     */
    public void signInWithGeoIp(String userName, String passHash, String geoIp) {
        AppPreferences pref = AppPreferences.getInstance();
        User user = User.createUser(userName, passHash, false, pref.getServer(), pref.getPort());
        user.geoIP = geoIp;

        pref.setUser(user);
        refreshLoginHash();
    }

    /**
     * Reads from AppPreferences on each call; nothing is kept here.
     */
    public User getCurrentUser() {
        return AppPreferences.getInstance().getUser();
    }


    public void setInForeground(boolean inForeground) {
        this.inForeground = inForeground;
    }

    public boolean isInForeground() {
        return inForeground;
    }

    /**
     * Returns null here, so callers must handle a missing value.
     */
    public UTMData getUtmData() {
        return null;
    }

    @Override
    public ImageLoader newImageLoader() {
        return new ImageLoader.Builder(this).build();
    }

    /**
     * Both trackers get the same login hash; sessionTracker and crashReporter must be non-null here.
     */
    protected void refreshLoginHash() {
        //refresh with new user id
        User user = AppPreferences.getInstance().getUser();
        sessionTracker.setUserId(user.getLoginHash());
        crashReporter.onUserIdChanged(user.getLoginHash());
    }

    /**
     * Applies the stored analytics and crash-reporting opt-in flags to the two trackers, passing
     * true to each preference read.
     */
    protected void restoreTokens() {
        sessionTracker.setEnabled(AppPreferences.getInstance().isAnalyticsEnabled(true));
        crashReporter.setEnabled(AppPreferences.getInstance().isCrashlyticsEnabled(true));
    }

    public boolean isEnabled() {
        return true;
    }

    /**
     * Logout. Clears repositories, resets the session to a default user of the same server and clears user data.
     */
    public void logout() {
        started = false;
        loggingOut = false;

        // Biometric use is switched off before any other state is cleared.
        AppPreferences.getInstance().setBiometricEnabled(false);

        //reset repository models
        releaseResources();
        //clears user preferences
        AppPreferences pref = AppPreferences.getInstance();
        // The current user is read before clearSession so createUserForServer can build the new
        // user from it.
        User user = pref.getUser();
        pref.clearSession();
        pref.setUser(pref.createUserForServer(user));

        // getFallback is called only when capabilities reports support.
        if (capabilities.isSupported()) {
            capabilities.getFallback();
        }

        //clears cache
        App.this.getCache().clear();

        UiPreferences.INSTANCE.clearPreferences();

        // The session-tracker id is nulled last; setUser is not used here, so crashReporter keeps its
        // previous id.
        sessionTracker.setUserId(null);
    }

    public void markLoggingOut() {
        loggingOut = true;
    }

    public AppCache getCache() {
        return cache;
    }

    /**
     * Empties each repository in turn; the dashboard one is reset rather than cleared.
     */
    private void releaseResources() {
        accountRepository.clear();

        dashboardRepository.reset();
        deviceRepository.clear();
        productRepository.clearProducts();
        automationRepository.clear();
    }

    /**
     * True for any mode except GENERAL and RULE_ENGINE; a null mode passes both inequality checks,
     * so it also returns true.
     */
    public boolean isRemotePushMode(PushMode pushMode) {
        return pushMode != PushMode.GENERAL
                && pushMode != PushMode.RULE_ENGINE;
    }

    /**
     * Empty hook; nothing here reacts to connectivity changes.
     */
    public void onConnectivityChanged(int connected) {
    }

    /**
     * The server reported the push token it holds for this install as outdated (command 72): the
     * messaging token is fetched again and sent as a token refresh, which the service's
     * PushTokenReceiver hands to ZenbefenService.setPushToken to register it.
     */
    public void onNotificationsOutdated() {
        // Failure is only logged, with no broadcast and no retry.
        tokenProvider.fetchFcmToken(this, new ResultCallback() {
            @Override
            public void onSuccess(String token) {
                // The token travels under the extra key "token" on a local broadcast inside this
                // process.
                Intent refresh = new Intent(ZenbefenService.PUSH_TOKEN_REFRESH).putExtra("token", token);
                LocalBroadcastManager.getInstance(App.this).sendBroadcast(refresh);
            }

            @Override
            public void onFailure(Exception e) {
                LogManager.logError("App", "onNotificationsOutdated", e);
            }
        });
    }

    @Override
    public void onCreate() {
        // super.onCreate runs before any of this class's set-up.
        super.onCreate();

        //registers lifecycle listener to save and restore cache
        ProcessLifecycleOwner.get().getLifecycle()
                .addObserver(new DefaultLifecycleObserver() {
                    @Override
                    public void onStart(LifecycleOwner owner) {
                        // Runs when the process moves to the foreground, so the cache is reloaded
                        // each time the app becomes visible.
                        App.this.getCache().restore();
                    }

                    @Override
                    public void onStop(LifecycleOwner owner) {
                        // Runs when the process goes to the background, saving the cache before
                        // the app may be killed.
                        App.this.getCache().save();
                    }
                });

        // The trackers are enabled before refreshLoginHash hands them the current user's hash.
        initEmojiCompat();
        installSecurityProvider();
        restoreTokens();

        refreshLoginHash();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        // Frees memory by clearing the cache after the default handling.
        App.this.getCache().clear();
    }

    /**
     * Empty hook for incoming events.
     */
    public void onEventReceived(ActionHandlerRegistry actionHandler) {
    }

    private void initEmojiCompat() {
        // Downloadable emoji font request to the Play services font provider; LayoutIds.layoutMain
        // is passed as the certificates resource id.
        final FontRequest emojiCompatConfig = new FontRequest(
                "com.google.android.gms.fonts",
                "com.google.android.gms",
                "Noto Color Emoji Compat",
                LayoutIds.layoutMain);

        EmojiCompat.Config config = new FontRequestEmojiCompatConfig(getApplicationContext(), emojiCompatConfig);
        // Both init callbacks are empty, so the outcome is not reported anywhere.
        EmojiCompat.init(config.registerInitCallback(new EmojiCompat.InitCallback() {
            @Override
            public void onFailed(Throwable throwable) {
            }

            @Override
            public void onInitialized() {
            }
        }));
    }

    private void installSecurityProvider() {
        // Asynchronous, so onCreate carries on without waiting; both listener methods are empty.
        ProviderInstaller.installIfNeededAsync(this, new ProviderInstaller.ProviderInstallListener() {
            @Override
            public void onProviderInstalled() {
            }

            @Override
            public void onProviderInstallFailed(int errorCode, Intent intent) {
            }
        });
    }

}
