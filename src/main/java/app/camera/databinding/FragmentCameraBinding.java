/*
 * Gives typed access to the camera fragment's layout: inflate builds the view tree and passes its
 * root to bind, which wraps the root FrameLayout and the camera preview found inside it in one
 * holder.
 */
package app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;

import com.zenbefen.android.R;

/**
 * Binding of the camera fragment (layout fragment_camera): the camera preview.
 */
public final class FragmentCameraBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final PreviewView previewView;

    private FragmentCameraBinding(@NonNull FrameLayout rootView, @NonNull PreviewView previewView) {
        this.rootView = rootView;
        this.previewView = previewView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the inflated root rather than
        // the parent. The root is added by hand below, which also means parent must not be null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCameraBinding bind(@NonNull View rootView) {
        // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
        return new FragmentCameraBinding((FrameLayout) rootView, rootView.findViewById(R.id.preview_view));
    }
}
