/*
 * Binds a layout whose ConstraintLayout root holds one FrameLayout, found under the id
 * LetterIds.container. inflate builds the tree from LayoutIds.constraintFrame and delegates to
 * bind. bind throws a NullPointerException naming the id when the frame is absent.
 */
package app.binding4;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ids.LayoutIds;
import app.ids.LetterIds;

// ConstraintLayout holding a FrameLayout
//
public final class ConstraintFrameBinding {
    private final ConstraintLayout rootView;
    
    /**
     * The only child bound; it uses LetterIds.container, the id the tile bindings use for a
     * ShapeConstraintLayout.
     */
    public final FrameLayout frameLayout;

    private ConstraintFrameBinding(
        ConstraintLayout rootView, 
        FrameLayout frameLayout
        ) {
        this.rootView = rootView;
        
        this.frameLayout = frameLayout;

    }


    public static ConstraintFrameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.constraintFrame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findChildViewById searches only below rootView, so the root cannot stand in for the frame
     * even if it carried the same id.
     */
    public static ConstraintFrameBinding bind(View rootView) {
        
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, LetterIds.container);

            if (frameLayout == null) {
                int missingId = LetterIds.container;
                throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(missingId))
                );
            }
        



        return new ConstraintFrameBinding(
            (ConstraintLayout) rootView, 
            frameLayout
        );
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
