/*
 * Binds the collapsing app bar layout inflated from LayoutIds.collapsingAppBarFragment. Its
 * fields, ids and lookup order match CollapsingAppBarBinding exactly, so any tree one of the two
 * can bind, the other can bind too. inflate creates the tree and delegates to bind, which resolves
 * seven required descendants by id, casts each to its declared type and throws on the first one
 * missing. The ConstraintLayout root serves both as contentLayout and as the view returned by
 * getRoot. Instances are built only through the private constructor, after every lookup has
 * passed, so each field is non-null.
 */
package app.binding4;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import app.ids.LayoutIds;
import app.ids.LetterIds;

import com.google.android.material.appbar.CollapsingToolbarLayout;

// Definition of an AppBar with collapsing toolbar.
//
public final class CollapsingAppBarFragmentBinding {
    /**
     * The same reference as contentLayout, kept private behind getRoot.
     */
    private final ConstraintLayout rootView;
    
    public final ZenbefenMaterialAppBarLayout appBarLayout;

    
    public final CollapsingToolbarLayout collapsingToolbar;

    
    /**
     * Filled with the root view itself rather than a child found by id, so it equals getRoot.
     */
    public final ConstraintLayout contentLayout;

    
    public final CoordinatorLayout coordinatorLayout;

    
    /**
     * Resolved from LetterIds.firstFragmentContainer. The second and third containers below use
     * their own ids in the same way.
     */
    public final FragmentContainerView firstFragmentContainer;

    
    public final FragmentContainerView secondFragmentContainer;

    
    public final FragmentContainerView thirdFragmentContainer;

    
    /**
     * Looked up last in bind, after the three fragment containers.
     */
    public final ZenbefenMaterialToolbar toolbar;

    private CollapsingAppBarFragmentBinding(
        ConstraintLayout rootView, 
        ZenbefenMaterialAppBarLayout appBarLayout, 
        CollapsingToolbarLayout collapsingToolbar, 
        ConstraintLayout contentLayout, 
        CoordinatorLayout coordinatorLayout, 
        FragmentContainerView firstFragmentContainer, 
        FragmentContainerView secondFragmentContainer, 
        FragmentContainerView thirdFragmentContainer, 
        ZenbefenMaterialToolbar toolbar
        ) {
        this.rootView = rootView;
        
        this.appBarLayout = appBarLayout;

        
        this.collapsingToolbar = collapsingToolbar;

        
        this.contentLayout = contentLayout;

        
        this.coordinatorLayout = coordinatorLayout;

        
        this.firstFragmentContainer = firstFragmentContainer;

        
        this.secondFragmentContainer = secondFragmentContainer;

        
        this.thirdFragmentContainer = thirdFragmentContainer;

        
        this.toolbar = toolbar;

    }


    /**
     * attachToRoot is always false in the inflate call, so the parent only provides layout
     * parameters. The root is then added explicitly when attachToParent is true, which requires a
     * non-null parent.
     */
    public static CollapsingAppBarFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.collapsingAppBarFragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A missing app bar is reported before anything else, because lookups follow the field order
     * and stop at the first null.
     */
    public static CollapsingAppBarFragmentBinding bind(View rootView) {
        
        ZenbefenMaterialAppBarLayout appBarLayout = (ZenbefenMaterialAppBarLayout) ViewBindings.findChildViewById(rootView, LetterIds.appBarLayout);

            if (appBarLayout == null) {
                int missingId = LetterIds.appBarLayout;
                // The exception message is built from getResourceName, so it reads as a resource
                // name rather than a number.
                throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(missingId))
                );
            }
        

        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, LetterIds.collapsingToolbar);

            if (collapsingToolbar == null) {
                int missingId = LetterIds.collapsingToolbar;
                throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(missingId))
                );
            }
        

        // the root view is the content layout
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
        

        // The root is cast to ConstraintLayout just before this lookup, so a root of another type
        // fails here with ClassCastException before the coordinator is searched for.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, LetterIds.coordinatorLayout);

            if (coordinatorLayout == null) {
                int missingId = LetterIds.coordinatorLayout;
                throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(missingId))
                );
            }
        

        FragmentContainerView firstFragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, LetterIds.firstFragmentContainer);

            if (firstFragmentContainer == null) {
                int missingId = LetterIds.firstFragmentContainer;
                throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(missingId))
                );
            }
        

        FragmentContainerView secondFragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, LetterIds.secondFragmentContainer);

            if (secondFragmentContainer == null) {
                int missingId = LetterIds.secondFragmentContainer;
                throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(missingId))
                );
            }
        

        FragmentContainerView thirdFragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, LetterIds.thirdFragmentContainer);

            if (thirdFragmentContainer == null) {
                int missingId = LetterIds.thirdFragmentContainer;
                throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(missingId))
                );
            }
        

        ZenbefenMaterialToolbar toolbar = (ZenbefenMaterialToolbar) ViewBindings.findChildViewById(rootView, LetterIds.toolbar);

            if (toolbar == null) {
                int missingId = LetterIds.toolbar;
                throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(missingId))
                );
            }
        



        // rootView and contentLayout are the same object, so the binding's root and its content
        // layout cannot diverge.
        return new CollapsingAppBarFragmentBinding(
            (ConstraintLayout) rootView, 
            appBarLayout, 
            collapsingToolbar, 
            contentLayout, 
            coordinatorLayout, 
            firstFragmentContainer, 
            secondFragmentContainer, 
            thirdFragmentContainer, 
            toolbar
        );
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
