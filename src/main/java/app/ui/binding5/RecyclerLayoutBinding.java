/*
 * Binds a LinearLayout-rooted layout containing a RecyclerView. inflate inflates detached, adds
 * the view to the parent only when asked, and calls bind. bind finds the RecyclerView by id and
 * throws if it is missing. Both the root and the container field refer to that same LinearLayout.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class RecyclerLayoutBinding {
    private final LinearLayout root;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RecyclerView recycler;

    private RecyclerLayoutBinding(@NonNull final LinearLayout rootView, @NonNull final RecyclerView recyclerView, @NonNull final LinearLayout container) {
        this.root = rootView;
        this.recycler = recyclerView;
        this.container = container;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static RecyclerLayoutBinding bind(@NonNull final View rootView) {
        int recyclerId = ViewIds.recyclerView;
        final RecyclerView recycler = ViewBindings.findChildViewById(rootView, recyclerId);
        // Only one lookup is done, so the error message always names ViewIds.recyclerView.
        if (recycler == null) {
            final String missingId = rootView.getResources().getResourceName(recyclerId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // rootView is cast twice and passed as both root and container, so container and getRoot
        // return the same object. A root that is not a LinearLayout throws ClassCastException.
        return new RecyclerLayoutBinding((LinearLayout) rootView, recycler, (LinearLayout) rootView);
    }

    @NonNull
    public static RecyclerLayoutBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View view = inflater.inflate(LayoutIds.layoutRecyclerLayout, parent, false);
        // The parent only supplied layout params during inflation. A true attachToParent requires
        // a non-null parent for addView.
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }
}
