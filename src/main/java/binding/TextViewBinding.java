/*
 * Wraps the text_view layout, whose root is a single TextView. inflate builds it detached, adds it
 * to the parent when asked, and calls bind to null-check and cast the root.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.R;

public final class TextViewBinding {
    private final TextView rootView;

    private TextViewBinding(TextView rootView) {
        this.rootView = rootView;
    }

    public static TextViewBinding bind(View rootView) {
        // A null root throws NullPointerException with message rootView. A root that is not a
        // TextView throws ClassCastException at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new TextViewBinding((TextView) rootView);
    }

    public static TextViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the TextView itself is returned. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.text_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public TextView getRoot() {
        return rootView;
    }
}
