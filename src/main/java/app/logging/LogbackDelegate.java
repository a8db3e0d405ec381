/*
 * Configures Logback for the app. Each configure call wipes the logger context, then attaches a
 * logcat appender and an asynchronous file appender to the root logger. The file name comes from
 * LogManager, and any file in the log directory with another name is deleted first, so only the
 * current file is kept. Loggers are handed out wrapped in LoggerWrapper, and stopLogging and
 * reconfigure let LogManager release the file and start again.
 */
package app.logging;

import android.content.Context;
import android.text.TextUtils;

import ch.qos.logback.classic.AsyncAppender;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.android.LogcatAppender;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.FileAppender;

import java.io.File;
import java.io.FilenameFilter;

import org.slf4j.LoggerFactory;

/**
 * Delegate implementation for Logback log manager
 */
public final class LogbackDelegate implements LoggerDelegate {

    @Override
    public AppLogger getRootLogger() {
        // Wraps the logger with the key "ERROR", not Logback's root logger.
        return getLogger("ERROR");
    }

    @Override
    public void configure(Context context) {
        String currentLogFileName = LogManager.createLogFileName();

        LoggerContext loggerContext = (LoggerContext) LoggerFactory.getILoggerFactory();
        // reset detaches and stops every appender, so calling configure again does not stack
        // duplicate appenders.
        loggerContext.reset();
        loggerContext.stop();


        //ROOT LOG: logcat appender
        Logger rootLogger = (Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME);

        {
            PatternLayoutEncoder encoder = new PatternLayoutEncoder();
            encoder.setContext(loggerContext);
            // Logcat lines carry only the thread name and the message.
            encoder.setPattern("[%thread] %msg%n");
            encoder.start();

            String LOGCAT_APPENDER = "LOGCAT";
            LogcatAppender logcatAppender = new LogcatAppender();
            logcatAppender.setName(LOGCAT_APPENDER);
            logcatAppender.setContext(loggerContext);
            logcatAppender.setEncoder(encoder);
            logcatAppender.start();

            rootLogger.addAppender(logcatAppender);
        }

        //FILE LOG appender
            File logDirectory = LogManager.getLogDirectory(context);
            //remove old log files
            if (logDirectory.exists()) {
                try {
                    // If list returns null, the loop below throws; the catch turns that into
                    // skipping the removal.
                    String[] filesToRemove = logDirectory.list(new FilenameFilter() {
                        @Override
                        public boolean accept(File file, String s) {
                            return !TextUtils.equals(s, currentLogFileName);
                        }
                    });
                    for (String fileName : filesToRemove) {
                        new File(logDirectory, fileName).delete();
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            File logFile = LogManager.getLogFileIn(logDirectory);

            PatternLayoutEncoder fileEncoder = new PatternLayoutEncoder();
            fileEncoder.setContext(loggerContext);
            // File lines show the time of day with milliseconds, the level padded to five
            // characters and the logger name shortened to at most 36 characters.
            fileEncoder.setPattern("%d{HH:mm:ss:SSS} %-5level %logger{36} - %msg%n");
            fileEncoder.start();

            FileAppender<ILoggingEvent> fileAppender = new FileAppender<>();
            fileAppender.setName("FILE");
            fileAppender.setContext(loggerContext);
            fileAppender.setLazy(true); //the log file is created only when logging starts
            fileAppender.setFile(logFile.getAbsolutePath());
            fileAppender.setEncoder(fileEncoder);
            fileAppender.start();

            AsyncAppender asyncFileAppender = new AsyncAppender();
            asyncFileAppender.setContext(loggerContext);
            asyncFileAppender.setName("ASYNC FILE");
            asyncFileAppender.addAppender(fileAppender); // add the previously setup appender
            // A threshold of zero turns off AsyncAppender's dropping of TRACE, DEBUG and INFO
            // events when its queue runs low, so logging calls wait instead of losing lines.
            asyncFileAppender.setDiscardingThreshold(0);
            asyncFileAppender.start();


            //ADD FILE APPENDER TO ROOT LOGGER
            rootLogger.addAppender(asyncFileAppender);

    }

    @Override
    public AppLogger getLogger(String key) {
        // Returns a new wrapper on each call, while Logback shares one underlying logger per key.
        return new LoggerWrapper(LoggerFactory.getLogger(key));
    }

    public void reconfigure(Context context) {
        configure(context);
    }

    public void stopLogging(Context context) {
        // Resetting and stopping the context closes the file appender, which lets clearLogs delete
        // the file; output stays off until configure runs again.
        LoggerContext loggerContext = (LoggerContext) LoggerFactory.getILoggerFactory();
        loggerContext.reset();
        loggerContext.stop();
    }
}
