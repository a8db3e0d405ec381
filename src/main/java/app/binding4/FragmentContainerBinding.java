/*
 * Wraps a layout whose root is itself a FragmentContainerView, inflated from
 * LayoutIds.fragmentContainer. Nothing is looked up by id: bind checks the root for null, casts
 * it, and stores the same object as both root and fragmentContainer.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;

import app.ids.LayoutIds;

// Definition of a container for fragments
//
public final class FragmentContainerBinding {
    private final FragmentContainerView rootView;
    
    public final FragmentContainerView fragmentContainer;

    private FragmentContainerBinding(
        FragmentContainerView rootView, 
        FragmentContainerView fragmentContainer
        ) {
        this.rootView = rootView;
        
        this.fragmentContainer = fragmentContainer;

    }


    /**
     * Shortcut with no parent and no attachment, so the inflated root gets no layout parameters
     * from a parent.
     */
    public static FragmentContainerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.fragmentContainer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentContainerBinding bind(View rootView) {
        // Unlike the other bindings, nothing later would dereference rootView, so this explicit
        // check is what rejects null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        

            // root view
            FragmentContainerView root = (FragmentContainerView) rootView;

        // Both fields receive the same reference, so fragmentContainer always equals getRoot.
        return new FragmentContainerBinding(
            root, 
            root
        );
    }

    public FragmentContainerView getRoot() {
        return rootView;
    }
}
