/*
 * Gives typed access to a form layout under a coordinator root with an app bar, a toolbar, two
 * text inputs, a toggle, a linear content layout, a nested scroll view, a recycler view and a text
 * view. inflate builds the layout and calls bind, which resolves nine children by ID in a fixed
 * order, casts the root and builds the binding. The first child not found ends binding with an
 * error naming its resource.
 */
package app.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import cc.zenbefen.theme.material.ZenbefenToggleLayout;

import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ViewIds;

/**
 * View binding for {@link LayoutIds#settingsForm}.
 */
public final class SettingsFormBinding {
	
	/**
	 * This is the same object as coordinatorLayout.
	 */
	@NonNull private final CoordinatorLayout root;
	@NonNull public final ZenbefenMaterialAppBarLayout appBar;
	@NonNull public final ZenbefenTextInputLayout firstTextInput;
	@NonNull public final ZenbefenTextInputLayout secondTextInput;
	@NonNull public final ZenbefenToggleLayout toggle;
	@NonNull public final LinearLayout contentLayout;
	@NonNull public final NestedScrollView nestedScroll;
	@NonNull public final CoordinatorLayout coordinatorLayout;
	@NonNull public final RecyclerView recyclerView;
	@NonNull public final TextView textView;
	@NonNull public final ZenbefenMaterialToolbar toolbar;
	
	
	private SettingsFormBinding(
		@NonNull CoordinatorLayout root,
		@NonNull ZenbefenMaterialAppBarLayout appBar,
		@NonNull ZenbefenTextInputLayout firstTextInput,
		@NonNull ZenbefenTextInputLayout secondTextInput,
		@NonNull ZenbefenToggleLayout toggle,
		@NonNull LinearLayout contentLayout,
		@NonNull NestedScrollView nestedScroll,
		@NonNull CoordinatorLayout coordinatorLayout,
		@NonNull RecyclerView recyclerView,
		@NonNull TextView textView,
		@NonNull ZenbefenMaterialToolbar toolbar
	) {
		this.root = root;
		this.appBar = appBar;
		this.firstTextInput = firstTextInput;
		this.secondTextInput = secondTextInput;
		this.toggle = toggle;
		this.contentLayout = contentLayout;
		this.nestedScroll = nestedScroll;
		this.coordinatorLayout = coordinatorLayout;
		this.recyclerView = recyclerView;
		this.textView = textView;
		this.toolbar = toolbar;
	}
	
	
	/**
	 * Inflates detached; attachToRoot then adds the view to parent, so parent must be non-null
	 * when it is true.
	 */
	public static SettingsFormBinding inflate(
		LayoutInflater inflater, ViewGroup parent, boolean attachToRoot
	) {
		View view = inflater.inflate(
			LayoutIds.settingsForm,
			parent,
			false
		);
		if (attachToRoot) {
			parent.addView(view);
		}
		return bind(view);
	}
	
	
	@NonNull
	public static SettingsFormBinding bind(@NonNull View rootView) {
		int id;
		// Each step assigns id before searching, so on a break id is the first ID that was not
		// found. For example, if firstTextInput is absent, the message names it even though appBar
		// was found.
		missingId: {
			id = ViewIds.appBar;
			ZenbefenMaterialAppBarLayout appBar =
				(ZenbefenMaterialAppBarLayout) ViewBindings.findChildViewById(rootView, id);
			if (appBar == null) {
				break missingId;
			}
			id = ViewIds.firstTextInput;
			ZenbefenTextInputLayout firstTextInput =
				(ZenbefenTextInputLayout) ViewBindings.findChildViewById(rootView, id);
			if (firstTextInput == null) {
				break missingId;
			}
			// The second text input is resolved under ViewIds.textInput, so its field name and its
			// lookup ID differ.
			id = ViewIds.textInput;
			ZenbefenTextInputLayout secondTextInput =
				(ZenbefenTextInputLayout) ViewBindings.findChildViewById(rootView, id);
			if (secondTextInput == null) {
				break missingId;
			}
			id = ViewIds.toggle;
			ZenbefenToggleLayout toggle =
				(ZenbefenToggleLayout) ViewBindings.findChildViewById(rootView, id);
			if (toggle == null) {
				break missingId;
			}
			id = ViewIds.contentLayout;
			LinearLayout contentLayout =
				(LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (contentLayout == null) {
				break missingId;
			}
			// The NestedScrollView is resolved under ViewIds.scrollView, and the cast requires the
			// view with that ID in this layout to be a NestedScrollView.
			id = ViewIds.scrollView;
			NestedScrollView nestedScroll =
				(NestedScrollView) ViewBindings.findChildViewById(rootView, id);
			if (nestedScroll == null) {
				break missingId;
			}
			// The root cast comes after six successful lookups; a root that is not a coordinator
			// throws ClassCastException here.
			CoordinatorLayout coordinatorLayout =
				(CoordinatorLayout) rootView;
			// The recycler view is resolved under ViewIds.itemList.
			id = ViewIds.itemList;
			RecyclerView recyclerView =
				(RecyclerView) ViewBindings.findChildViewById(rootView, id);
			if (recyclerView == null) {
				break missingId;
			}
			id = ViewIds.textView;
			TextView textView =
				(TextView) ViewBindings.findChildViewById(rootView, id);
			if (textView == null) {
				break missingId;
			}
			id = ViewIds.toolbar;
			ZenbefenMaterialToolbar toolbar =
				(ZenbefenMaterialToolbar) ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}
			return new SettingsFormBinding(
				coordinatorLayout,
				appBar,
				firstTextInput,
				secondTextInput,
				toggle,
				contentLayout,
				nestedScroll,
				coordinatorLayout,
				recyclerView,
				textView,
				toolbar
			);
		}
		// Reached only through a break. It converts the failed ID to its resource name for the
		// NullPointerException message.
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
