/*
 * Wraps the coordinator_fragment layout: a CoordinatorLayout root with a required fragment
 * container and a swipe-refresh layout. inflate builds the tree detached, adds it to the parent
 * when asked and calls bind. bind checks fragmentContainer before refreshLayout and throws
 * NullPointerException naming the first one absent.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.zenbefen.android.R;

public final class CoordinatorFragmentBinding {
    private final CoordinatorLayout rootView;
    public final FragmentContainerView fragmentContainer;
    public final SwipeRefreshLayout refreshLayout;

    private CoordinatorFragmentBinding(CoordinatorLayout rootView,
            FragmentContainerView fragmentContainer, SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.refreshLayout = refreshLayout;
    }

    public static CoordinatorFragmentBinding bind(View rootView) {
        int id;
        // A missing view breaks out with id still set, so the exception names it. The root cast
        // runs only after both lookups succeed, and throws ClassCastException if the root is not a
        // CoordinatorLayout.
        missingId: {
            id = R.id.fragmentContainer;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            return new CoordinatorFragmentBinding((CoordinatorLayout) rootView, fragmentContainer,
                    refreshLayout);
        }
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    public static CoordinatorFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false the inflated root itself comes back. bind runs after the
        // optional addView, so a missing child throws while the root is already in parent.
        View root = inflater.inflate(R.layout.coordinator_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
