/*
 * Wraps the sign-up layout, whose root frame is itself the container for the steps. inflate builds
 * it without a parent, and bind only casts the given view, with no id lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zenbefen.android.R;

/**
 * View binding of the sign-up screen: one frame (R.id.container_fragment) for its steps.
 */
public final class ActivitySignUpBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout containerFragment;

    private ActivitySignUpBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        // The root and containerFragment are the same view, so steps placed in containerFragment
        // go straight into the root.
        this.containerFragment = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_sign_up, null, false));
    }

    @NonNull
    public static ActivitySignUpBinding bind(@NonNull View view) {
        return new ActivitySignUpBinding((FrameLayout) view);
    }
}
