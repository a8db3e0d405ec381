/*
 * Wraps a layout whose root is a SwipeRefreshLayout containing a required ZenbefenIconEmptyLayout.
 * Only bind is offered, so callers must supply an already-inflated root. The root is exposed both
 * as refreshLayout and through getRoot().
 */
package binding;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenIconEmptyLayout;

import com.zenbefen.android.R;

public final class SwipeEmptyBinding {
    private final SwipeRefreshLayout rootView;
    public final ZenbefenIconEmptyLayout emptyLayout;
    public final SwipeRefreshLayout refreshLayout;

    private SwipeEmptyBinding(SwipeRefreshLayout rootView,
            ZenbefenIconEmptyLayout emptyLayout,
            SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.emptyLayout = emptyLayout;
        this.refreshLayout = refreshLayout;
    }

    public static SwipeEmptyBinding bind(View rootView) {
        int id;
        // If the emptyLayout child is missing, the block is left with id still set, and the
        // exception names emptyLayout.
        missingId: {
            id = R.id.emptyLayout;
            ZenbefenIconEmptyLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            // The cast runs only after emptyLayout is found, and throws ClassCastException if the
            // root is not a SwipeRefreshLayout. refreshLayout and rootView are the same object.
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;
            return new SwipeEmptyBinding((SwipeRefreshLayout) rootView, emptyLayout, refreshLayout);
        }
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    public SwipeRefreshLayout getRoot() {
        return rootView;
    }
}
