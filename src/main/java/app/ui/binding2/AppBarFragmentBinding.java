/*
 * Gives typed access to a CoordinatorLayout-rooted layout holding an app bar, a toolbar and a
 * FragmentContainerView. inflate builds the layout under an optional parent and passes it to bind.
 * bind checks the three required children in order and throws, naming the first one missing,
 * rather than returning an instance with null fields.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import app.provisioning2.LayoutIds;
import app.provisioning2.ViewIds;

public final class AppBarFragmentBinding {
    private final CoordinatorLayout rootView;
    public final ZenbefenMaterialAppBarLayout appBarLayout;
    public final FragmentContainerView fragmentContainer;
    /**
     * Same object as rootView; bind supplies the cast root for both.
     */
    public final CoordinatorLayout coordinatorRoot;
    public final ZenbefenMaterialToolbar toolbar;

    private AppBarFragmentBinding(CoordinatorLayout rootView, ZenbefenMaterialAppBarLayout appBarLayout,
            FragmentContainerView fragmentContainer, CoordinatorLayout coordinatorRoot, ZenbefenMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.fragmentContainer = fragmentContainer;
        this.coordinatorRoot = coordinatorRoot;
        this.toolbar = toolbar;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static AppBarFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.appBarFragment, parent, false);
        // The view is attached here rather than by the inflater, so a null parent with
        // attachToParent true fails at addView.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static AppBarFragmentBinding bind(View root) {
        int id;

        id = ViewIds.appBarLayout;
        ZenbefenMaterialAppBarLayout appBarLayout = ViewBindings.findChildViewById(root, id);
        if (appBarLayout != null) {

            id = ViewIds.fragmentContainer;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(root, id);
            if (fragmentContainer != null) {

                // The cast follows the app bar and container checks, so missing views are reported
                // before a root that is not a CoordinatorLayout raises ClassCastException.
                CoordinatorLayout coordinatorRoot = (CoordinatorLayout) root;

                id = ViewIds.toolbar;
                ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(root, id);
                if (toolbar != null) {

                    return new AppBarFragmentBinding(coordinatorRoot, appBarLayout, fragmentContainer, coordinatorRoot, toolbar);
                }
            }
        }
        // id still names the lookup that failed; with only the toolbar absent it equals
        // ViewIds.toolbar, and the resource name of that ID is appended to the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
