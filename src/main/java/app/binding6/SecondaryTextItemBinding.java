/*
 * Wraps a layout whose root is a TextView. inflate builds it from LayoutIds.secondaryTextItem and
 * passes it to bind, which casts it and stores it as the root.
 */
package app.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import resources.LayoutIds;

public final class SecondaryTextItemBinding {
    private final TextView root;

    private SecondaryTextItemBinding(TextView root) {
        this.root = root;
    }

    public static SecondaryTextItemBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        } else {
            return new SecondaryTextItemBinding((TextView)view);
        }
    }

    public static SecondaryTextItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the new view rather than the parent, so bind receives
        // the TextView. Attaching is done by hand below.
        View view = inflater.inflate(LayoutIds.secondaryTextItem, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public TextView getRoot() {
        return this.root;
    }
}
