/*
 * Gives five strings of the client list constant names in package res; each field copies one
 * R.string value, and the private constructor stops instances.
 */
package res;

import com.zenbefen.android.R;

/**
 * String resources of the client list.
 */
public final class StringResources {

    public static final int INVITES_HEADER = R.string.client_list_invites_header;
    public static final int CLIENTS_HEADER = R.string.client_list_clients_header;
    public static final int NO_ACCESS = R.string.client_no_access;
    public static final int ACCESS_EXPIRED = R.string.client_access_expired;
    public static final int INACTIVE = R.string.client_inactive;

    private StringResources() {
    }
}
