package cc.zenbefen.ui;

import android.view.View;
import android.view.ViewGroup;

/** The tests' search of a view tree. */
public final class ViewSearch {

    private ViewSearch() {
    }

    /** The first view of that type in the tree under {@code view}, depth first, or null. */
    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
