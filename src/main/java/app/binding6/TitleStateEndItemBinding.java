/*
 * Gives typed access to the root of LayoutIds.titleStateEndItem. inflate creates the view detached
 * and adds it to parent only when asked. It then delegates to bind, which rejects null and stores
 * the cast root that getRoot returns.
 */
package app.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemTitleStateEndIconLayout;

import resources.LayoutIds;

/**
 * View binding whose root is the inflated layout itself, so the layout's root must be a
 * ZenbefenListItemTitleStateEndIconLayout or bind throws ClassCastException.
 */
public final class TitleStateEndItemBinding {
    private final ZenbefenListItemTitleStateEndIconLayout root;

    private TitleStateEndItemBinding(ZenbefenListItemTitleStateEndIconLayout root) {
        this.root = root;
    }

    public static TitleStateEndItemBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        } else {
            return new TitleStateEndItemBinding((ZenbefenListItemTitleStateEndIconLayout)view);
        }
    }

    public static TitleStateEndItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root, which is what bind
        // casts. Parent is still passed so the root's layout parameters can be built from it.
        View view = inflater.inflate(LayoutIds.titleStateEndItem, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public ZenbefenListItemTitleStateEndIconLayout getRoot() {
        return this.root;
    }
}
