/*
 * Stands in when no real logging is wanted. Every getLogger and getRootLogger call returns the
 * same shared logger, which ignores all messages and reports every level as disabled. configure
 * resets the Logback context, which removes any appenders a previous delegate attached, so code
 * that logs through SLF4J directly also stops producing output. LogManager starts with this
 * delegate, and isFileLoggingEnabled returns false while it is installed.
 */
package app.logging;

import android.content.Context;

import ch.qos.logback.classic.LoggerContext;

import org.slf4j.LoggerFactory;
import org.slf4j.Marker;

/**
 * Logger delegate used for no-op logging - used as default if we have no other logger set
 */
final class NoOpLoggerDelegate implements LoggerDelegate {

    /**
     * One instance per delegate, shared by every key; its name is "NO_LOG" whatever key was asked
     * for.
     */
    private final AppLogger noOpLogger = new AppLogger() {

        @Override
        public String getName() {
            return "NO_LOG";
        }

        // Returning false lets callers that check first skip building the message at all.
        @Override
        public boolean isTraceEnabled() {
            return false;
        }

        // Each trace overload drops its arguments, and a Throwable passed in is not printed
        // either.
        @Override
        public void trace(String s) {
            //no-op
        }

        @Override
        public void trace(String s, Object o) {
            //no-op
        }

        @Override
        public void trace(String s, Object o1, Object o2) {
            //no-op
        }

        @Override
        public void trace(String s, Object... objects) {
            //no-op
        }

        @Override
        public void trace(String s, Throwable throwable) {
            //no-op
        }

        // Marker checks return false too, whatever the marker, null included.
        @Override
        public boolean isTraceEnabled(Marker marker) {
            return false;
        }

        @Override
        public void trace(Marker marker, String s) {
            //no-op
        }

        @Override
        public void trace(Marker marker, String s, Object o) {
            //no-op
        }

        @Override
        public void trace(Marker marker, String s, Object o1, Object o2) {
            //no-op
        }

        @Override
        public void trace(Marker marker, String s, Object... objects) {
            //no-op
        }

        @Override
        public void trace(Marker marker, String s, Throwable throwable) {
            //no-op
        }

        // The debug group behaves like trace: reported as disabled, and every overload discards
        // its input.
        @Override
        public boolean isDebugEnabled() {
            return false;
        }

        @Override
        public void debug(String s) {
            //no-op
        }

        @Override
        public void debug(String s, Object o) {
            //no-op
        }

        @Override
        public void debug(String s, Object o1, Object o2) {
            //no-op
        }

        @Override
        public void debug(String s, Object... objects) {
            //no-op
        }

        @Override
        public void debug(String s, Throwable throwable) {
            //no-op
        }

        @Override
        public boolean isDebugEnabled(Marker marker) {
            return false;
        }

        @Override
        public void debug(Marker marker, String s) {
            //no-op
        }

        @Override
        public void debug(Marker marker, String s, Object o) {
            //no-op
        }

        @Override
        public void debug(Marker marker, String s, Object o1, Object o2) {
            //no-op
        }

        @Override
        public void debug(Marker marker, String s, Object... objects) {
            //no-op
        }

        @Override
        public void debug(Marker marker, String s, Throwable throwable) {
            //no-op
        }

        // The info group is disabled and discarding in the same way.
        @Override
        public boolean isInfoEnabled() {
            return false;
        }

        @Override
        public void info(String s) {
            //no-op
        }

        @Override
        public void info(String s, Object o) {
            //no-op
        }

        @Override
        public void info(String s, Object o1, Object o2) {
            //no-op
        }

        @Override
        public void info(String s, Object... objects) {
            //no-op
        }

        @Override
        public void info(String s, Throwable throwable) {
            //no-op
        }

        @Override
        public boolean isInfoEnabled(Marker marker) {
            return false;
        }

        @Override
        public void info(Marker marker, String s) {
            //no-op
        }

        @Override
        public void info(Marker marker, String s, Object o) {
            //no-op
        }

        @Override
        public void info(Marker marker, String s, Object o1, Object o2) {
            //no-op
        }

        @Override
        public void info(Marker marker, String s, Object... objects) {
            //no-op
        }

        @Override
        public void info(Marker marker, String s, Throwable throwable) {
            //no-op
        }

        // The warn group follows the same pattern: no check passes and nothing is written.
        @Override
        public boolean isWarnEnabled() {
            return false;
        }

        @Override
        public void warn(String s) {
            //no-op
        }

        @Override
        public void warn(String s, Object o) {
            //no-op
        }

        @Override
        public void warn(String s, Object... objects) {
            //no-op
        }

        @Override
        public void warn(String s, Object o1, Object o2) {
            //no-op
        }

        @Override
        public void warn(String s, Throwable throwable) {
            //no-op
        }

        @Override
        public boolean isWarnEnabled(Marker marker) {
            return false;
        }

        @Override
        public void warn(Marker marker, String s) {
            //no-op
        }

        @Override
        public void warn(Marker marker, String s, Object o) {
            //no-op
        }

        @Override
        public void warn(Marker marker, String s, Object o1, Object o2) {
            //no-op
        }

        @Override
        public void warn(Marker marker, String s, Object... objects) {
            //no-op
        }

        @Override
        public void warn(Marker marker, String s, Throwable throwable) {
            //no-op
        }

        // Error messages are discarded as well, so failures reported through these loggers leave
        // no record while this delegate is installed.
        @Override
        public boolean isErrorEnabled() {
            return false;
        }

        @Override
        public void error(String s) {
            //no-op
        }

        @Override
        public void error(String s, Object o) {
            //no-op
        }

        @Override
        public void error(String s, Object o1, Object o2) {
            //no-op
        }

        @Override
        public void error(String s, Object... objects) {
            //no-op
        }

        @Override
        public void error(String s, Throwable throwable) {
            //no-op
        }

        @Override
        public boolean isErrorEnabled(Marker marker) {
            return false;
        }

        @Override
        public void error(Marker marker, String s) {
            //no-op
        }

        @Override
        public void error(Marker marker, String s, Object o) {
            //no-op
        }

        @Override
        public void error(Marker marker, String s, Object o1, Object o2) {
            //no-op
        }

        @Override
        public void error(Marker marker, String s, Object... objects) {
            //no-op
        }

        @Override
        public void error(Marker marker, String s, Throwable throwable) {
            //no-op
        }
    };

    @Override
    public void configure(Context context) {
        // The cast requires Logback to be the SLF4J binding, otherwise it throws
        // ClassCastException. Unlike LogbackDelegate.configure, only reset runs here, with no
        // stop.
        LoggerContext loggerContext = (LoggerContext) LoggerFactory.getILoggerFactory();
        loggerContext.reset();
    }

    @Override
    public AppLogger getLogger(String key) {
        // The key is ignored.
        return noOpLogger;
    }


    @Override
    public AppLogger getRootLogger() {
        return noOpLogger;
    }
}
