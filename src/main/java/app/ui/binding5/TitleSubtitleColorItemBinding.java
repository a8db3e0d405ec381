/*
 * View binding for a layout whose root is itself a ZenbefenListItemTitleSubtitleColorLayout. It
 * stores just that root and looks up no child views, so no id can be missing.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemTitleSubtitleColorLayout;

import app.resources5.LayoutIds;

public final class TitleSubtitleColorItemBinding {
    private final ZenbefenListItemTitleSubtitleColorLayout rootView;

    private TitleSubtitleColorItemBinding(
            ZenbefenListItemTitleSubtitleColorLayout rootView) {
        this.rootView = rootView;
    }

    public ZenbefenListItemTitleSubtitleColorLayout getRoot() {
        return rootView;
    }

    public static TitleSubtitleColorItemBinding bind(View rootView) {
        // Null is rejected with a named exception before the cast; a root of another type fails
        // the cast with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new TitleSubtitleColorItemBinding((ZenbefenListItemTitleSubtitleColorLayout) rootView);
    }

    public static TitleSubtitleColorItemBinding inflate(LayoutInflater inflater,
                                                        ViewGroup parent,
                                                        boolean attachToParent) {
        // Inflated against parent without attaching, so parent supplies layout parameters while
        // the caller's flag decides whether the view is added; parent may be null only when
        // attachToParent is false.
        View root = inflater.inflate(LayoutIds.titleSubtitleColorItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
