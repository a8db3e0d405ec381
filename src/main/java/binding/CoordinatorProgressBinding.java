/*
 * Wraps the coordinator_progress screen: a CoordinatorLayout root with an app bar, toolbar,
 * swipe-refresh layout, RecyclerView, circular progress layout and a ViewStub. inflate builds the
 * tree detached, adds it to the parent when asked and calls bind. bind resolves all six children
 * in a fixed order into public final fields and throws NullPointerException with the resource name
 * of the first one missing.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenCircularProgressLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import com.zenbefen.android.R;

public final class CoordinatorProgressBinding {
    private final CoordinatorLayout rootView;
    public final ZenbefenMaterialAppBarLayout appBar;
    public final ZenbefenCircularProgressLayout progress;
    public final RecyclerView recyclerView;
    /**
     * Holds the ViewStub found at bind time. A ViewStub removes itself from its parent when
     * inflated, so after that this field refers to a detached view rather than the inflated
     * content.
     */
    public final ViewStub stub;
    public final SwipeRefreshLayout swipeRefresh;
    public final ZenbefenMaterialToolbar toolbar;

    private CoordinatorProgressBinding(CoordinatorLayout rootView,
            ZenbefenMaterialAppBarLayout appBar, ViewStub stub,
            RecyclerView recyclerView,
            ZenbefenCircularProgressLayout progress,
            SwipeRefreshLayout swipeRefresh,
            ZenbefenMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.stub = stub;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
    }

    public static CoordinatorProgressBinding bind(View rootView) {
        int id;
        // A null result breaks out with id still set to the failing lookup. For example, with
        // appBar and stub present but recyclerView absent, the message names recyclerView and
        // progress is never searched.
        missingId: {
            id = R.id.appBar;
            ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.stub;
            ViewStub stub = ViewBindings.findChildViewById(rootView, id);
            if (stub == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.progress;
            ZenbefenCircularProgressLayout progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.toolbar;
            ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast only after all six lookups pass, and throws ClassCastException if
            // the root is not a CoordinatorLayout.
            return new CoordinatorProgressBinding((CoordinatorLayout) rootView, appBar, stub, recyclerView,
                    progress, swipeRefresh, toolbar);
        }
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    public static CoordinatorProgressBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false the call returns the inflated root, and a non-null parent
        // supplies its layout parameters. bind follows the optional addView, so a missing child
        // throws with the root already attached.
        View root = inflater.inflate(R.layout.coordinator_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
