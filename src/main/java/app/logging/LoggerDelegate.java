package app.logging;

import android.content.Context;

import org.slf4j.Logger;

/**
 * Delegate to manage the application logging config.
 */
public interface LoggerDelegate {

    /**
     * Returns logger for supplied key
     * @param key Key for the logger
     * @return The logger with key name passed
     */
    Logger getLogger(String key);

    /**
     * Returns the general-purpose logger
     * @return General-purpose logger
     */
    Logger getRootLogger();

    /**
     * Configures the logger
     * @param context context to configure logger with
     */
    void configure(Context context);
}
