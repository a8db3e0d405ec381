/*
 * Answers widget lock checks; as written, every widget counts as unlocked.
 */
package cc.zenbefen.dashboard;

import com.zenbefen.android.model.core.widget.Widget;

public final class LayoutDefaults {


    public static boolean isWidgetLocked(DashboardCallback callback, Widget widget) {
        return false;
    }

}
