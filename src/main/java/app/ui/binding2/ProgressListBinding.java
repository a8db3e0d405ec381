/*
 * Binds a list screen made of a swipe-to-refresh list and a circular progress indicator under a
 * CoordinatorLayout root. inflate inflates LayoutIds.progressList and passes it to bind. bind
 * casts the root first and then finds three children by id, throwing on the first one missing. The
 * root is exposed both through getRoot and through the public coordinatorView field.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.provisioning2.LayoutIds;
import app.provisioning2.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ProgressListBinding {
    /**
     * Set to the root view itself by bind, not found by id.
     */
    public final CoordinatorLayout coordinatorView;
    public final CircularProgressIndicator progressIndicator;
    /**
     * Holds the view found under ViewIds.refreshableList.
     */
    public final RecyclerView recyclerView;
    /**
     * Holds the view found under ViewIds.swipeRefresh.
     */
    public final SwipeRefreshLayout refreshLayout;
    private final CoordinatorLayout rootView;

    private ProgressListBinding(
            CoordinatorLayout rootView,
            CoordinatorLayout coordinatorView,
            CircularProgressIndicator progressIndicator,
            RecyclerView recyclerView,
            SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.coordinatorView = coordinatorView;
        this.progressIndicator = progressIndicator;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ProgressListBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false makes root the inflated layout rather than parent. A non-null parent
        // is required when attachToParent is true.
        View root = inflater.inflate(LayoutIds.progressList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The break can only run after a lookup has assigned id, so id is always set when the message
     * is built.
     */
    public static ProgressListBinding bind(View rootView) {
        int id;
        missingId:
        {
            // The cast runs before any lookup. A root that is not a CoordinatorLayout throws
            // ClassCastException before any missing child can be reported.
            CoordinatorLayout coordinatorView = (CoordinatorLayout) rootView;
            
            id = ViewIds.progressIndicator;
            CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator != null) {
                // If progressIndicator was found but this lookup fails, the message names
                // ViewIds.refreshableList.
                id = ViewIds.refreshableList;
                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    id = ViewIds.swipeRefresh;
                    SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
                    if (refreshLayout != null) {
                        return new ProgressListBinding(
                                (CoordinatorLayout) rootView,
                                coordinatorView,
                                progressIndicator,
                                recyclerView,
                                refreshLayout);
                    }
                }
            }
            break missingId;
        }
        // Turns the failed id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
