/*
 * Static helpers that read device state from a Context or Activity: animation scale, display
 * density, locale, screen shape, system features, permissions, network and keyboard state, plus
 * showing and hiding the soft keyboard and a short vibration. Permission checks route through
 * checkPermission, which hasPermission builds on.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import java.util.Locale;

public class DeviceUtils {

    /**
     * Reads the global animator duration scale, taking 1 when the setting is absent; only an exact
     * 0 counts as disabled, so a scale of 0.5 still returns true.
     */
    public static boolean isAnimationEnabled(Context context) {
        return Float.compare(
                Settings.Global.getFloat(
                        context.getContentResolver(),
                        Settings.Global.ANIMATOR_DURATION_SCALE,
                        1
                ), 0
        ) != 0;
    }

    public static float dpToPixels(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The cast truncates toward zero: 10 dp at density 2.625 is 26.25 px and becomes 26.
     */
    public static int dpToPixelsInt(float dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The parameter is converted as sp units, so the result follows the font scale setting as well
     * as density.
     */
    public static float spToPixels(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Any RuntimeException from the check becomes -1, the value of
     * PackageManager.PERMISSION_DENIED, so a failed check reads as denied.
     */
    public static int checkPermission(Context context, String permission) {
        try {
            return ContextCompat.checkSelfPermission(context, permission);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /**
     * dest is cleared before copying, so passing the same array as both leaves it empty; the
     * backward walk does not change the result since put keeps keys sorted.
     */
    public static void copySparseIntArray(SparseIntArray src, SparseIntArray dest) {
        dest.clear();
        for (int i = src.size() - 1; i >= 0; i--) dest.put(src.keyAt(i), src.valueAt(i));
    }

    public static Locale getPrimaryLocale(Context context) {
        // Before API 24 only the single legacy locale field exists; from then on the first entry
        // of the locale list is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        } else {
            return context.getResources().getConfiguration().locale;
        }
    }

    public static float getAspectRatioFactor(Context context) {
        // Long screens as defined by isLongScreen get 0.5, all others 0.4.
        return isLongScreen(context.getResources().getConfiguration()) ? 0.5f : 0.4f;
    }

    /**
     * Returns at the first feature present, and false for an empty list.
     */
    private static boolean hasAnySystemFeature(Context context, String... features) {
        PackageManager pm = context.getPackageManager();
        for (String feature : features) {
            if (pm.hasSystemFeature(feature)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasSystemFeature(Context context, String feature) {
        return context.getPackageManager().hasSystemFeature(feature);
    }

    public static void hideKeyboard(Activity activity) {
        hideKeyboardForView(activity, null);
    }

    /**
     * The focused view's window token is preferred; the given EditText is used only when nothing
     * has focus, and with neither the method does nothing.
     */
    public static void hideKeyboardForView(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm == null) return;

        View view = activity.getCurrentFocus();
        if (view == null) {
            if (editText == null) return;
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } else imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean hasLocationFeatures(Context context) {
        return hasAnySystemFeature(context, PackageManager.FEATURE_LOCATION_GPS, PackageManager.FEATURE_LOCATION_NETWORK);
    }

    public static boolean isHardKeyboardHidden(Context context) {
        return context.getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES;
    }

    public static boolean isLayoutRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() != View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated as connected; otherwise the active network
        // must exist and report connected.
        if (manager == null) return true;
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    private static boolean hasPermission(Context context, String permission) {
        return DeviceUtils.checkPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isSamsungOldDevice() {
        // Matches the manufacturer ignoring case, on API 27 or lower.
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1;
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isLongScreen(Configuration configuration) {
        // Width divided by height in dp as a float: 2000 by 1000 gives 2.0, which passes; a zero
        // height gives infinity, which also passes.
        return (configuration.screenWidthDp * 1f / configuration.screenHeightDp) > 1.87f;
    }

    public static boolean hasWebView(Context context) {
        return hasSystemFeature(context, "android.software.webview");
    }

    /**
     * Nothing happens unless the view takes focus; if the input method declines to show, the
     * window is set to request a visible keyboard instead.
     */
    public static void showKeyboard(View view, Window window) {
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(android.app.Activity.INPUT_METHOD_SERVICE);
            if (imm == null) return;
            if (!imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT))
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    @SuppressLint("MissingPermission")
    public static void vibrate(Context context) {
        // Skips vibrating when the permission is not granted or the ringer is silent, and
        // otherwise runs one 500 ms pulse, through VibrationEffect on API 26 and later.
        if (!hasPermission(context, android.Manifest.permission.VIBRATE)) {
            return;
        }
        AudioManager am = (AudioManager) context.getSystemService(android.content.Context.AUDIO_SERVICE);
        if (am != null && am.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            return;
        }

        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(500);
        }
    }

}
