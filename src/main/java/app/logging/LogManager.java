/*
 * Static front for the app's logging: it keeps one installed LoggerDelegate, hands out that
 * delegate's loggers and manages the files in the app's files/logs directory. setDelegate swaps
 * the delegate and configures it at once, and LogbackDelegate calls back into createLogFileName
 * and getLogDirectory so both sides agree on where the file lives. clearLogs stops file logging,
 * deletes every file in that directory, then reconfigures. sendLogFile shares the current day's
 * file, with device details, through a chooser, and addLoggingInterceptor routes OkHttp traffic
 * lines into a logger of the current delegate.
 */
package app.logging;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.logging.HttpLoggingInterceptor;

import org.slf4j.Logger;

import okhttp3.OkHttpClient;

/**
 * Utility class for managing application logs.
 */
public final class LogManager {

    /**
     * Read by every static method here; it starts as NoOpLoggerDelegate, so loggers discard output
     * until setDelegate installs another delegate.
     */
    private static LoggerDelegate delegate = new NoOpLoggerDelegate();

    public static void logMessage(String format, Object... args) {
    }

    static File getLogFileIn(File logDirectory) {
        return new File(logDirectory, createLogFileName());
    }

    /**
     * The name is recomputed here, so it matches the file the delegate writes only when both names
     * are computed on the same day.
     */
    private static File getLogFile(Context context) {
        File logDirectory = getLogDirectory(context);
        return new File(logDirectory, createLogFileName());
    }

    /**
     * Builds the text of the email body. A NameNotFoundException leaves appVersionName null, which
     * drops the version line; otherwise that line reads like "App Version Name: 2.1 (57)".
     */
    private static String buildDeviceInfo(Context context) {
        String appVersionName = null;
        long appVersionCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);

            appVersionName = packageInfo.versionName;
            // getLongVersionCode exists from API 28 (P); older releases only offer the int
            // versionCode field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                appVersionCode = packageInfo.getLongVersionCode();
            } else {
                appVersionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        String deviceInfo = "";
        if (appVersionName != null) {
            deviceInfo += "\n App Version Name: " + appVersionName + " (" + appVersionCode + ")";
        }
        deviceInfo += "\n Core Version Name: 4.7.6";
        deviceInfo += "\n built at 17.02.2023 20:09";
        deviceInfo += "\n\n OS API Level: " + Build.VERSION.SDK_INT;
        deviceInfo += "\n Model: " + Build.MODEL;
        deviceInfo += "\n Manufacturer: " + Build.MANUFACTURER;
        deviceInfo += "\n\nGranted Permissions: " + getGrantedPermissions(context);
        return deviceInfo;
    }

    /**
     * Any failure, a missing permissions array included, is swallowed, and whatever was collected
     * so far is returned, possibly an empty string.
     */
    private static String getGrantedPermissions(Context context) {
        StringBuilder permissionsBuilder = new StringBuilder();
        try {
            PackageInfo pi = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            for (int i = 0; i < pi.requestedPermissions.length; i++) {
                // The flags array runs parallel to requestedPermissions; only entries with the
                // granted bit set are listed, separated by ", ".
                if ((pi.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) == PackageInfo.REQUESTED_PERMISSION_GRANTED) {
                    if (permissionsBuilder.length() > 0) {
                        permissionsBuilder.append(',').append(' ');
                    }
                    permissionsBuilder.append(pi.requestedPermissions[i]);
                }
            }
        } catch (Exception e) {
        }

        return permissionsBuilder.toString();
    }

    /**
     * Example: manufacturer Foo, model "X-1 Pro" and API 30 give "Foo_X_1_Pro_30_", then the day
     * as year_month_day, then ".log". Every dash and space becomes an underscore, and each new day
     * yields a new name.
     */
    static String createLogFileName() {
        return String.format(Locale.ENGLISH, "%s_%s_%s_%s.log",
                Build.MANUFACTURER, Build.MODEL, Build.VERSION.SDK_INT, new SimpleDateFormat("yyyy_MM_dd", Locale.US).format(new Date()))
                .replace("-", "_")
                .replace(" ", "_");
    }

    /**
     * The installed delegate, which hands out the loggers: getLoggerFactory().getLogger(tag).
     */
    public static LoggerDelegate getLoggerFactory() {
        return delegate;
    }

    /**
     * Returns the same field as getLoggerFactory.
     */
    public static LoggerDelegate getDelegate() {
        return delegate;
    }

    static File getLogDirectory(Context context) {
        return new File(context.getFilesDir(), "logs");
    }

    public static void init(Context context) {
        if (delegate instanceof NoOpLoggerDelegate) {
            return;
        }

        delegate = new NoOpLoggerDelegate();
        delegate.configure(context);
    }

    /**
     * configure runs before this returns, so a LogbackDelegate has its appenders attached as soon
     * as it is installed.
     */
    public static void setDelegate(Context context, LoggerDelegate newDelegate) {
        delegate = newDelegate;
        delegate.configure(context);
    }

    /**
     * True only while a LogbackDelegate is installed, because it is the only delegate here that
     * writes files.
     */
    public static boolean isFileLoggingEnabled() {
        return delegate instanceof LogbackDelegate;
    }

    public static void logError(String tag, String message, Throwable throwable) {
    }

    public static void setLogger(Logger logger) {
    }

    public static void clearLogs(Context context) {
        if (delegate instanceof LogbackDelegate) {
            LogbackDelegate logbackDelegate = (LogbackDelegate) delegate;
            //remove appenders to all files to release locks
            logbackDelegate.stopLogging(context);
        }
        // This step runs after the appenders are stopped, so no open file blocks deletion. Each
        // file that fails to delete sets hasErrors, which selects the warning toast.
        File logDirectory = getLogDirectory(context);
        boolean hasErrors = false;
        //remove all log files
        if (logDirectory.exists()) {
            try {
                String[] fileList = logDirectory.list();
                if (fileList != null) {
                    for (String fileName : fileList) {
                        File file = new File(logDirectory, fileName);
                        if (!file.delete()) {
                            hasErrors = true;
                        }
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        // Reconfiguring attaches a new file appender. Because that appender is lazy, the new file
        // appears only once something is logged.
        if (delegate instanceof LogbackDelegate) {
            LogbackDelegate logbackDelegate = (LogbackDelegate) delegate;
            logbackDelegate.reconfigure(context);
        }

        if (hasErrors) {
            Toast.makeText(context, "There were problems with logs removal. Try later", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, "Logs removed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * getUriForFile needs a FileProvider with the authority "<package>.fileprovider" whose paths
     * cover the logs directory; otherwise it throws IllegalArgumentException.
     */
    public static void sendLogFile(Activity activity) {
        File file = getLogFile(activity);

        Uri attachmentUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        String emailBody = "";
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"logs1@mail.example", "logs2@mail.example"});
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, String.format("Log file (%s)", activity.getPackageName()));
        emailBody += buildDeviceInfo(activity);
        sendIntent.putExtra(Intent.EXTRA_TEXT, emailBody);
        sendIntent.putExtra(Intent.EXTRA_STREAM, attachmentUri);
        // These grants let the app chosen in the chooser open the content URI of the attachment.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(sendIntent, "Send log file..."));
    }

    public static void addLoggingInterceptor(OkHttpClient.Builder okhttpBuilder, String tag) {
        // The logger is fetched once, here; replacing the delegate later does not change where
        // this interceptor writes.
        final Logger logger = delegate.getLogger(tag);
        // HTTP traffic is written as request and response lines only, without headers or bodies, at debug level
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(logger::debug);
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        okhttpBuilder.addInterceptor(httpLoggingInterceptor);
    }


}
