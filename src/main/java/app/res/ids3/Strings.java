/*
 * Gives the sign-up screens short names for four string resource ids; toolbarTitle holds the
 * resource named signup_password_title.
 */
package app.res.ids3;

import com.zenbefen.android.R;

/**
 * String ids of the sign-up screens.
 */
public final class Strings {
    public static final int error_connection_problem = R.string.error_connection_problem;
    public static final int title_sign_up = R.string.title_sign_up;
    public static final int title_partner_sign_up = R.string.title_partner_sign_up;
    public static final int toolbarTitle = R.string.signup_password_title;

    /**
     * Holds constants only, so the class is never instantiated.
     */
    private Strings() {
    }
}
