package app.analytics;

import android.os.Bundle;

/**
 * Contract for sending analytics data; implementations decide where user properties, screens,
 * events and purchases are recorded.
 */
public interface AnalyticsTracker {

    void setUserProperty(String propertyName, String propertyValue);

    void setUserId(String userId);

    void setCurrentScreen(String screenName);

    void logScreenEvent(String screenName, Bundle params);

    void logLogin();

    void logUnfilteredEvent(String event);

    void logSignUp();

    /**
     * The error is a plain int, so any richer error must be encoded by the caller before
     * logging.
     */
    void logProvisioningError(String ssid, int error, String templateId, String firmwareVersion, String firmwareType);

    void logEvent(String event, Bundle params);

    void setEnabled(boolean enabled);

}
