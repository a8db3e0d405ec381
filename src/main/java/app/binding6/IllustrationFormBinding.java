/*
 * Gives typed access to the views of the illustration form layout. inflate creates the layout and
 * hands it to bind, which looks up each required child by ID in a fixed order, casts the root to
 * CoordinatorLayout and builds the immutable binding. The first child not found stops the lookup
 * and raises an error naming its resource. getRoot returns the root, which is also exposed as
 * coordinatorLayout.
 */
package app.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import cc.zenbefen.theme.material.ZenbefenIconIllustrationView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ViewIds;

/**
 * View binding for {@link LayoutIds#illustrationForm}.
 */
public final class IllustrationFormBinding {
	
	/**
	 * This is the same object as coordinatorLayout, because bind passes the cast root for both.
	 */
	@NonNull private final CoordinatorLayout root;
	@NonNull public final ZenbefenMaterialAppBarLayout appBar;
	@NonNull public final ZenbefenIconIllustrationView illustration;
	@NonNull public final ZenbefenTextInputLayout textInput;
	@NonNull public final ConstraintLayout contentLayout;
	@NonNull public final ScrollView scrollView;
	@NonNull public final CoordinatorLayout coordinatorLayout;
	@NonNull public final ZenbefenMaterialToolbar toolbar;
	
	
	private IllustrationFormBinding(
		@NonNull CoordinatorLayout root,
		@NonNull ZenbefenMaterialAppBarLayout appBar,
		@NonNull ZenbefenIconIllustrationView illustration,
		@NonNull ZenbefenTextInputLayout textInput,
		@NonNull ConstraintLayout contentLayout,
		@NonNull ScrollView scrollView,
		@NonNull CoordinatorLayout coordinatorLayout,
		@NonNull ZenbefenMaterialToolbar toolbar
	) {
		this.root = root;
		this.appBar = appBar;
		this.illustration = illustration;
		this.textInput = textInput;
		this.contentLayout = contentLayout;
		this.scrollView = scrollView;
		this.coordinatorLayout = coordinatorLayout;
		this.toolbar = toolbar;
	}
	
	
	/**
	 * Inflates without attaching so that bind sees the layout's own root, then adds the view to
	 * parent only when attachToRoot is true. In that case parent must be non-null.
	 */
	public static IllustrationFormBinding inflate(
		LayoutInflater inflater, ViewGroup parent, boolean attachToRoot
	) {
		View view = inflater.inflate(
			LayoutIds.illustrationForm,
			parent,
			false
		);
		if (attachToRoot) {
			parent.addView(view);
		}
		return bind(view);
	}
	
	
	@NonNull
	public static IllustrationFormBinding bind(@NonNull View rootView) {
		int id;
		// Each lookup stores its ID in id before searching, so a break leaves id holding the first
		// ID not found. For example, if appBar and illustration resolve but textInput does not,
		// the message names textInput's resource.
		missingId: {
			id = ViewIds.appBar;
			ZenbefenMaterialAppBarLayout appBar =
				(ZenbefenMaterialAppBarLayout) ViewBindings.findChildViewById(rootView, id);
			if (appBar == null) {
				break missingId;
			}
			id = ViewIds.illustration;
			ZenbefenIconIllustrationView illustration =
				(ZenbefenIconIllustrationView) ViewBindings.findChildViewById(rootView, id);
			if (illustration == null) {
				break missingId;
			}
			id = ViewIds.textInput;
			ZenbefenTextInputLayout textInput =
				(ZenbefenTextInputLayout) ViewBindings.findChildViewById(rootView, id);
			if (textInput == null) {
				break missingId;
			}
			id = ViewIds.contentLayout;
			ConstraintLayout contentLayout =
				(ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
			if (contentLayout == null) {
				break missingId;
			}
			id = ViewIds.scrollView;
			ScrollView scrollView =
				(ScrollView) ViewBindings.findChildViewById(rootView, id);
			if (scrollView == null) {
				break missingId;
			}
			// The root itself is the coordinator. A root of another type throws ClassCastException
			// here, but only after the five lookups before it have succeeded.
			CoordinatorLayout coordinatorLayout =
				(CoordinatorLayout) rootView;
			id = ViewIds.toolbar;
			ZenbefenMaterialToolbar toolbar =
				(ZenbefenMaterialToolbar) ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}
			return new IllustrationFormBinding(
				coordinatorLayout,
				appBar,
				illustration,
				textInput,
				contentLayout,
				scrollView,
				coordinatorLayout,
				toolbar
			);
		}
		// Reached only through a break. getResourceName turns the numeric ID into its
		// package:type/entry name for the message.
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
