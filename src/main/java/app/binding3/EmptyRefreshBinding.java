/*
 * Binds a layout whose root is a swipe-refresh layout containing an empty-state view. bind
 * resolves the empty-state child, throws a NullPointerException naming its resource if it is
 * missing, and then casts the root; no inflate method is defined here, so callers must supply an
 * already-inflated view.
 */
package app.binding3;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenIconEmptyLayout;

import res.Ids;

public final class EmptyRefreshBinding {
    public final ZenbefenIconEmptyLayout emptyState;
    public final SwipeRefreshLayout refreshLayout;

    private final SwipeRefreshLayout rootView;

    private EmptyRefreshBinding(
            SwipeRefreshLayout rootView,
            ZenbefenIconEmptyLayout emptyState,
            SwipeRefreshLayout refreshLayout) {

        this.rootView = rootView;
        this.emptyState = emptyState;
        this.refreshLayout = refreshLayout;
    }

    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    public static EmptyRefreshBinding bind(View view) {
        int id;
        id = Ids.emptyState;
        ZenbefenIconEmptyLayout emptyState = ViewBindings.findChildViewById(view, id);
        // The lookup happens before the cast, so a missing empty-state view is reported even if
        // the root has the wrong type.
        if (emptyState == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }

        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view;
        // The cast root fills both rootView and refreshLayout, so the two fields always refer to
        // the same view.
        return new EmptyRefreshBinding(swipeRefreshLayout, emptyState, swipeRefreshLayout);
    }
}
