/*
 * Three view ids kept as static constants; the private constructor prevents instances.
 */
package bd;

import com.zenbefen.android.R;

/**
 * View ids.
 */
public final class IdConstants {

    public static final int appBar = R.id.appBar;
    public static final int recycler = R.id.recycler;
    public static final int toolbar = R.id.toolbar;

    private IdConstants() {
    }
}
