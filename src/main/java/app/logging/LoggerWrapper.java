/*
 * Adapts any SLF4J Logger to the AppLogger type by forwarding each call, with its arguments
 * unchanged, to the wrapped logger. It adds no filtering or formatting of its own, so levels,
 * appenders and output are whatever the wrapped logger has. LogbackDelegate creates one for each
 * getLogger call.
 */
package app.logging;

import org.slf4j.Logger;
import org.slf4j.Marker;

final class LoggerWrapper implements AppLogger {

    /**
     * Set only by the constructor and never reassigned; a null here makes every forwarded call
     * throw NullPointerException.
     */
    private Logger wrappedLogger;

    LoggerWrapper(Logger wrappedLogger) {
        this.wrappedLogger = wrappedLogger;
    }

    /**
     * Debug overloads mirror SLF4J's: a format string whose "{}" placeholders are filled from the
     * arguments, so debug("got {} of {}", 3, 5) logs "got 3 of 5".
     */
    @Override
    public void debug(String s) {
        wrappedLogger.debug(s);
    }

    @Override
    public void debug(String s, Object o) {
        wrappedLogger.debug(s, o);
    }

    @Override
    public void debug(String s, Object o1, Object o2) {
        wrappedLogger.debug(s, o1, o2);
    }

    /**
     * The array is handed on as the varargs array itself, so the wrapped logger sees the same
     * elements, a trailing Throwable included.
     */
    @Override
    public void debug(String s, Object... objects) {
        wrappedLogger.debug(s, objects);
    }

    @Override
    public void debug(String s, Throwable throwable) {
        // The throwable reaches the wrapped logger as the exception to print, not as a placeholder
        // argument.
        wrappedLogger.debug(s, throwable);
    }

    /**
     * Marker overloads pass the marker on, so any marker-based filtering in the wrapped logger
     * still applies.
     */
    @Override
    public void debug(Marker marker, String s) {
        wrappedLogger.debug(marker, s);
    }

    @Override
    public void debug(Marker marker, String s, Object o) {
        wrappedLogger.debug(marker, s, o);
    }

    @Override
    public void debug(Marker marker, String s, Object o1, Object o2) {
        wrappedLogger.debug(marker, s, o1, o2);
    }

    @Override
    public void debug(Marker marker, String s, Object... objects) {
        wrappedLogger.debug(marker, s, objects);
    }

    @Override
    public void debug(Marker marker, String s, Throwable throwable) {
        wrappedLogger.debug(marker, s, throwable);
    }

    /**
     * Error overloads forward in the same argument order as the debug ones.
     */
    @Override
    public void error(String s) {
        wrappedLogger.error(s);
    }

    @Override
    public void error(String s, Object o) {
        wrappedLogger.error(s, o);
    }

    @Override
    public void error(String s, Object o1, Object o2) {
        wrappedLogger.error(s, o1, o2);
    }

    @Override
    public void error(String s, Object... objects) {
        wrappedLogger.error(s, objects);
    }

    @Override
    public void error(String s, Throwable throwable) {
        wrappedLogger.error(s, throwable);
    }

    @Override
    public void error(Marker marker, String s) {
        wrappedLogger.error(marker, s);
    }

    @Override
    public void error(Marker marker, String s, Object o) {
        wrappedLogger.error(marker, s, o);
    }

    @Override
    public void error(Marker marker, String s, Object o1, Object o2) {
        wrappedLogger.error(marker, s, o1, o2);
    }

    @Override
    public void error(Marker marker, String s, Object... objects) {
        wrappedLogger.error(marker, s, objects);
    }

    @Override
    public void error(Marker marker, String s, Throwable throwable) {
        wrappedLogger.error(marker, s, throwable);
    }

    /**
     * Reports the wrapped logger's name, which is the key given to LoggerFactory.getLogger.
     */
    @Override
    public String getName() {
        return wrappedLogger.getName();
    }

    @Override
    public void info(String s) {
        wrappedLogger.info(s);
    }

    @Override
    public void info(String s, Object o) {
        wrappedLogger.info(s, o);
    }

    @Override
    public void info(String s, Object o1, Object o2) {
        wrappedLogger.info(s, o1, o2);
    }

    @Override
    public void info(String s, Object... objects) {
        wrappedLogger.info(s, objects);
    }

    @Override
    public void info(String s, Throwable throwable) {
        wrappedLogger.info(s, throwable);
    }

    @Override
    public void info(Marker marker, String s) {
        wrappedLogger.info(marker, s);
    }

    @Override
    public void info(Marker marker, String s, Object o) {
        wrappedLogger.info(marker, s, o);
    }

    @Override
    public void info(Marker marker, String s, Object o1, Object o2) {
        wrappedLogger.info(marker, s, o1, o2);
    }

    @Override
    public void info(Marker marker, String s, Object... objects) {
        wrappedLogger.info(marker, s, objects);
    }

    @Override
    public void info(Marker marker, String s, Throwable throwable) {
        wrappedLogger.info(marker, s, throwable);
    }

    /**
     * Enabled checks ask the wrapped logger on each call, so they follow later level changes;
     * callers can use them to skip building costly messages.
     */
    @Override
    public boolean isDebugEnabled() {
        return wrappedLogger.isDebugEnabled();
    }

    @Override
    public boolean isDebugEnabled(Marker marker) {
        return wrappedLogger.isDebugEnabled(marker);
    }

    @Override
    public boolean isErrorEnabled() {
        return wrappedLogger.isErrorEnabled();
    }

    @Override
    public boolean isErrorEnabled(Marker marker) {
        return wrappedLogger.isErrorEnabled(marker);
    }

    @Override
    public boolean isInfoEnabled() {
        return wrappedLogger.isInfoEnabled();
    }

    @Override
    public boolean isInfoEnabled(Marker marker) {
        return wrappedLogger.isInfoEnabled(marker);
    }

    @Override
    public boolean isTraceEnabled() {
        return wrappedLogger.isTraceEnabled();
    }

    @Override
    public boolean isTraceEnabled(Marker marker) {
        return wrappedLogger.isTraceEnabled(marker);
    }

    @Override
    public boolean isWarnEnabled() {
        return wrappedLogger.isWarnEnabled();
    }

    @Override
    public boolean isWarnEnabled(Marker marker) {
        return wrappedLogger.isWarnEnabled(marker);
    }

    /**
     * Trace overloads forward like the rest; whether anything appears depends on the wrapped
     * logger's level.
     */
    @Override
    public void trace(String s) {
        wrappedLogger.trace(s);
    }

    @Override
    public void trace(String s, Object o) {
        wrappedLogger.trace(s, o);
    }

    @Override
    public void trace(String s, Object o1, Object o2) {
        wrappedLogger.trace(s, o1, o2);
    }

    @Override
    public void trace(String s, Object... objects) {
        wrappedLogger.trace(s, objects);
    }

    @Override
    public void trace(String s, Throwable throwable) {
        wrappedLogger.trace(s, throwable);
    }

    @Override
    public void trace(Marker marker, String s) {
        wrappedLogger.trace(marker, s);
    }

    @Override
    public void trace(Marker marker, String s, Object o) {
        wrappedLogger.trace(marker, s, o);
    }

    @Override
    public void trace(Marker marker, String s, Object o1, Object o2) {
        wrappedLogger.trace(marker, s, o1, o2);
    }

    @Override
    public void trace(Marker marker, String s, Object... objects) {
        wrappedLogger.trace(marker, s, objects);
    }

    @Override
    public void trace(Marker marker, String s, Throwable throwable) {
        wrappedLogger.trace(marker, s, throwable);
    }

    @Override
    public void warn(String s) {
        wrappedLogger.warn(s);
    }

    @Override
    public void warn(String s, Object o) {
        wrappedLogger.warn(s, o);
    }

    /**
     * In the warn group the varargs overload is declared before the two-argument one; declaration
     * order has no effect on which overload Java selects.
     */
    @Override
    public void warn(String s, Object... objects) {
        wrappedLogger.warn(s, objects);
    }

    @Override
    public void warn(String s, Object o1, Object o2) {
        wrappedLogger.warn(s, o1, o2);
    }

    @Override
    public void warn(String s, Throwable throwable) {
        wrappedLogger.warn(s, throwable);
    }

    @Override
    public void warn(Marker marker, String s) {
        wrappedLogger.warn(marker, s);
    }

    @Override
    public void warn(Marker marker, String s, Object o) {
        wrappedLogger.warn(marker, s, o);
    }

    @Override
    public void warn(Marker marker, String s, Object o1, Object o2) {
        wrappedLogger.warn(marker, s, o1, o2);
    }

    @Override
    public void warn(Marker marker, String s, Object... objects) {
        wrappedLogger.warn(marker, s, objects);
    }

    @Override
    public void warn(Marker marker, String s, Throwable throwable) {
        wrappedLogger.warn(marker, s, throwable);
    }


}
