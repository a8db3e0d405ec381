/*
 * Wraps the recycler layout, whose root is itself the RecyclerView. inflate builds it detached,
 * adds it to the parent when asked and calls bind. bind checks for null and casts the root.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.R;

public final class RecyclerBinding {
    private final RecyclerView rootView;
    /**
     * Same instance as rootView and getRoot(), since bind fills both from one cast root.
     */
    public final RecyclerView recyclerView;

    private RecyclerBinding(RecyclerView rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public static RecyclerBinding bind(View rootView) {
        // A null root is rejected with a NullPointerException whose message is rootView. A
        // non-RecyclerView root throws ClassCastException at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        RecyclerView recyclerView = (RecyclerView) rootView;
        return new RecyclerBinding((RecyclerView) rootView, recyclerView);
    }

    public static RecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false the RecyclerView itself is returned. parent must be non-null if
        // attachToParent is true.
        View root = inflater.inflate(R.layout.recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public RecyclerView getRoot() {
        return rootView;
    }
}
