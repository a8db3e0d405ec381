/*
 * Turns a ServerResponse into user-facing text. Success gives the "successful" string, and a
 * failure that carries a non-empty error message returns that message. Otherwise getAppMessage
 * resolves the numeric response code through two special cases and then getErrorStringRes. The
 * activity and fragment variants repeat the first two checks with their own context and fall back
 * to getAppMessage with the App instance.
 */
package app.util;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.App;
import com.zenbefen.android.R;
import com.zenbefen.android.model.protocol.AbstractErrorServerResponse;
import com.zenbefen.android.model.protocol.ServerResponse;

/**
 * Builds server response messages for activities, fragments and the app.
 */
public final class ResponseMessages {

    /**
     * Success is checked first, so a successful response never shows an error message even if one
     * is set.
     */
    public static String getActivityMessage(Activity activity, ServerResponse response) {
        if (response.isSuccess()) {
            return activity.getString(R.string.successful);
        } else if (response instanceof AbstractErrorServerResponse) {
            AbstractErrorServerResponse errorResponse = (AbstractErrorServerResponse) response;
            String errorMessage = errorResponse.getErrorMessage();
            if (!TextUtils.isEmpty(errorMessage)) {
                return errorMessage;
            }
        }
        // The cast throws ClassCastException if the activity's application object is not an App.
        return getAppMessage((App) activity.getApplication(), response);
    }

    public static String getFragmentMessage(Fragment fragment, ServerResponse response) {
        if (response.isSuccess()) {
            return fragment.getString(R.string.successful);
        } else if (response instanceof AbstractErrorServerResponse) {
            AbstractErrorServerResponse errorResponse = (AbstractErrorServerResponse) response;
            String errorMessage = errorResponse.getErrorMessage();
            if (!TextUtils.isEmpty(errorMessage)) {
                return errorMessage;
            }
        }
        // requireActivity throws IllegalStateException when the fragment is not attached, so call
        // this only from an attached fragment.
        return getAppMessage((App) fragment.requireActivity().getApplication(), response);
    }

    /**
     * Needs only the App, so it works without an activity or fragment.
     */
    public static String getAppMessage(App app, ServerResponse response) {
        if (response.isSuccess()) {
            return app.getString(R.string.successful);
        } else if (response instanceof AbstractErrorServerResponse) {
            AbstractErrorServerResponse errorResponse = (AbstractErrorServerResponse) response;
            String errorMessage = errorResponse.getErrorMessage();
            if (!TextUtils.isEmpty(errorMessage)) {
                return errorMessage;
            }
        }

        // The code is a short and widens to int when passed to getErrorStringRes.
        short code = response.getCode();
        switch (code) {
            // Code 2 gives the same resource getErrorStringRes would. Code 1002 is handled here
            // because its string takes a format argument, the current user's port.
            case 2:
                return app.getString(R.string.error_illegal_command);
            case 1002:
                return app.getString(R.string.error_device_not_in_network, app.getCurrentUser().port);
            default:
                // Every other code, known or unknown, goes through the table in getErrorStringRes.
                return app.getString(getErrorStringRes(code));
        }
    }

    /**
     * Maps a server response code to its message resource.
     */
    public static int getErrorStringRes(int code) {
        // Code 19 maps to the success string rather than an error, and any unlisted code maps to
        // the unknown-error string. getAppMessage handles 1002 before it reaches this table.
        switch (code) {
            case 2:
                return R.string.error_illegal_command;
            case 3:
                return R.string.error_code_3;
            case 4:
                return R.string.error_code_4;
            case 5:
                return R.string.error_code_5;
            case 6:
                return R.string.error_code_6;
            case 7:
                return R.string.error_code_7;
            case 9:
                return R.string.error_code_9;
            case 11:
                return R.string.error_code_11;
            case 12:
                return R.string.error_code_12;
            case 17:
                return R.string.error_code_17;
            case 18:
                return R.string.error_code_18;
            case 19:
                return R.string.successful;
            case 20:
                return R.string.error_code_20;
            case 21:
                return R.string.error_code_21;
            case 1001:
                return R.string.error_code_1001;
            case 1002:
                return R.string.error_code_1002;
            case 1003:
                return R.string.error_code_1003;
            case 1004:
                return R.string.error_code_1004;
            case 1005:
                return R.string.error_code_1005;
            case 2000:
                return R.string.error_code_2000;
            case 2003:
                return R.string.error_code_2003;
            case 4000:
                return R.string.error_code_4000;
            default:
                return R.string.error_unknown_error;
        }
    }

}
