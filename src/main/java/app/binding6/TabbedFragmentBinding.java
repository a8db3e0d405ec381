/*
 * Gives typed access to a tabbed screen under a coordinator root: an app bar, a toolbar, a tab
 * layout, a fragment container and a constraint content container. inflate builds the layout and
 * calls bind, which looks up five children by ID in order, casts the root and constructs the
 * binding. The first missing child aborts binding with an error naming its resource.
 */
package app.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ViewIds;

/**
 * View binding for {@link LayoutIds#tabbedFragment}.
 */
public final class TabbedFragmentBinding {
	
	/**
	 * This is the same instance as coordinatorLayout.
	 */
	@NonNull private final CoordinatorLayout root;
	@NonNull public final ZenbefenMaterialAppBarLayout appBar;
	@NonNull public final FragmentContainerView fragmentContainer;
	@NonNull public final ConstraintLayout contentContainer;
	@NonNull public final CoordinatorLayout coordinatorLayout;
	@NonNull public final TabLayout tabLayout;
	@NonNull public final ZenbefenMaterialToolbar toolbar;
	
	
	private TabbedFragmentBinding(
		@NonNull CoordinatorLayout root,
		@NonNull ZenbefenMaterialAppBarLayout appBar,
		@NonNull FragmentContainerView fragmentContainer,
		@NonNull ConstraintLayout contentContainer,
		@NonNull CoordinatorLayout coordinatorLayout,
		@NonNull TabLayout tabLayout,
		@NonNull ZenbefenMaterialToolbar toolbar
	) {
		this.root = root;
		this.appBar = appBar;
		this.fragmentContainer = fragmentContainer;
		this.contentContainer = contentContainer;
		this.coordinatorLayout = coordinatorLayout;
		this.tabLayout = tabLayout;
		this.toolbar = toolbar;
	}
	
	
	/**
	 * Always inflates with attachToRoot false so that the layout root is returned, then adds it to
	 * parent when asked. A null parent fails at addView.
	 */
	public static TabbedFragmentBinding inflate(
		LayoutInflater inflater, ViewGroup parent, boolean attachToRoot
	) {
		View view = inflater.inflate(
			LayoutIds.tabbedFragment,
			parent,
			false
		);
		if (attachToRoot) {
			parent.addView(view);
		}
		return bind(view);
	}
	
	
	@NonNull
	public static TabbedFragmentBinding bind(@NonNull View rootView) {
		int id;
		// id tracks the ID being searched. For example, if appBar and fragmentContainer resolve
		// but contentContainer does not, the break leaves id at contentContainer and the error
		// names that resource.
		missingId: {
			id = ViewIds.appBar;
			ZenbefenMaterialAppBarLayout appBar =
				(ZenbefenMaterialAppBarLayout) ViewBindings.findChildViewById(rootView, id);
			if (appBar == null) {
				break missingId;
			}
			id = ViewIds.fragmentContainer;
			FragmentContainerView fragmentContainer =
				(FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
			if (fragmentContainer == null) {
				break missingId;
			}
			id = ViewIds.contentContainer;
			ConstraintLayout contentContainer =
				(ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
			if (contentContainer == null) {
				break missingId;
			}
			// The root cast happens after three successful lookups and throws ClassCastException
			// for a root that is not a CoordinatorLayout.
			CoordinatorLayout coordinatorLayout =
				(CoordinatorLayout) rootView;
			id = ViewIds.tabLayout;
			TabLayout tabLayout =
				(TabLayout) ViewBindings.findChildViewById(rootView, id);
			if (tabLayout == null) {
				break missingId;
			}
			id = ViewIds.toolbar;
			ZenbefenMaterialToolbar toolbar =
				(ZenbefenMaterialToolbar) ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}
			// The cast root fills both root and coordinatorLayout.
			return new TabbedFragmentBinding(
				coordinatorLayout,
				appBar,
				fragmentContainer,
				contentContainer,
				coordinatorLayout,
				tabLayout,
				toolbar
			);
		}
		// Reached only by a break; the resource name gives a readable message instead of a bare
		// integer.
		String resourceName =
			rootView.getResources().getResourceName(id);
		throw new NullPointerException(
			"Missing required view with ID: ".concat(
				resourceName
			)
		);
	}
	
	
	@NonNull
	public CoordinatorLayout getRoot() {
		return root;
	}

}
