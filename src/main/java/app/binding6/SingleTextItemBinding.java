/*
 * Binds the single TextView that forms the root of LayoutIds.singleTextItem. inflate creates the
 * view, and bind casts and stores it, so getRoot returns that same TextView.
 */
package app.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import resources.LayoutIds;

public final class SingleTextItemBinding {
    private final TextView root;

    private SingleTextItemBinding(TextView root) {
        this.root = root;
    }

    public static SingleTextItemBinding bind(View view) {
        // A null view throws NullPointerException with the message rootView. A non-null view of
        // another type fails the cast with ClassCastException.
        if (view == null) {
            throw new NullPointerException("rootView");
        } else {
            return new SingleTextItemBinding((TextView)view);
        }
    }

    public static SingleTextItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.singleTextItem, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public TextView getRoot() {
        return this.root;
    }
}
