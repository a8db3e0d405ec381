/*
 * Keeps typed references to the views of a screen that pairs a Lottie animation and an icon
 * illustration with three rows, each made of an image, a circular progress indicator and a label,
 * plus a button, app bar and toolbar. inflate builds the view tree and hands its root to bind;
 * bind resolves seventeen children in fixed order, throws at the first absent one, and passes them
 * with the root to the private constructor. Unlike the other bindings here it has no title or
 * subtitle text. The CoordinatorLayout root fills both rootView and coordinator.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cc.zenbefen.theme.material.ZenbefenIconIllustrationView;
import cc.zenbefen.theme.material.ZenbefenImageView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import app.provisioning2.LayoutIds;
import app.provisioning2.ViewIds;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ProgressScrollBinding {
    /**
     * Private root returned by getRoot; bind stores the same object in coordinator.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Button button;

    /**
     * Lottie animation view under ViewIds.y, shared in id and type with LottieScrollBinding.
     */
    @NonNull
    public final LottieAnimationView lottieView;

    @NonNull
    public final ZenbefenMaterialAppBarLayout appBar;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final CoordinatorLayout coordinator;

    /**
     * Under ViewIds.a0, an id that ContactsScrollBinding casts to Space, so this type holds only
     * for this layout.
     */
    @NonNull
    public final ZenbefenIconIllustrationView illustrationView;

    @NonNull
    public final Space space;

    /**
     * First of three triples, with firstProgress and firstLabel; the triples come from ViewIds.k0,
     * l0, m0, then n0, o0, p0, then q0, r0, s0, one image, indicator and label each.
     */
    @NonNull
    public final ZenbefenImageView firstImage;

    @NonNull
    public final CircularProgressIndicator firstProgress;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final ZenbefenImageView secondImage;

    @NonNull
    public final CircularProgressIndicator secondProgress;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final ZenbefenImageView thirdImage;

    @NonNull
    public final CircularProgressIndicator thirdProgress;

    @NonNull
    public final TextView thirdLabel;

    @NonNull
    public final ZenbefenMaterialToolbar toolbar;

    /**
     * Nineteen positional arguments, nine of them in three groups of the same three types;
     * swapping, say, secondLabel and thirdLabel in bind's call still compiles and hands each field
     * the other row's view, so the order here, in bind and in the field list must stay in step.
     */
    private ProgressScrollBinding(@NonNull CoordinatorLayout rootView,
                                  @NonNull Button button,
                                  @NonNull LottieAnimationView lottieView,
                                  @NonNull ZenbefenMaterialAppBarLayout appBar,
                                  @NonNull ConstraintLayout contentLayout,
                                  @NonNull ScrollView scrollView,
                                  @NonNull CoordinatorLayout coordinator,
                                  @NonNull ZenbefenIconIllustrationView illustrationView,
                                  @NonNull Space space,
                                  @NonNull ZenbefenImageView firstImage,
                                  @NonNull CircularProgressIndicator firstProgress,
                                  @NonNull TextView firstLabel,
                                  @NonNull ZenbefenImageView secondImage,
                                  @NonNull CircularProgressIndicator secondProgress,
                                  @NonNull TextView secondLabel,
                                  @NonNull ZenbefenImageView thirdImage,
                                  @NonNull CircularProgressIndicator thirdProgress,
                                  @NonNull TextView thirdLabel,
                                  @NonNull ZenbefenMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.button = button;
        this.lottieView = lottieView;
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.coordinator = coordinator;
        this.illustrationView = illustrationView;
        this.space = space;
        this.firstImage = firstImage;
        this.firstProgress = firstProgress;
        this.firstLabel = firstLabel;
        this.secondImage = secondImage;
        this.secondProgress = secondProgress;
        this.secondLabel = secondLabel;
        this.thirdImage = thirdImage;
        this.thirdProgress = thirdProgress;
        this.thirdLabel = thirdLabel;
        this.toolbar = toolbar;
    }

    /**
     * Returns the CoordinatorLayout given to bind, which is also the public coordinator; when
     * inflate skipped attaching, the caller adds it to a parent.
     */
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * parent is passed to the inflater with attachToParent false, so layout parameters come from
     * parent while the root stays detached; parent.addView alone performs attachment when the flag
     * is true, and then parent must be non-null or that call throws NullPointerException.
     */
    @NonNull
    public static ProgressScrollBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.t, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each of the seventeen lookups uses ViewBindings.findChildViewById over the children of
     * rootView, then a null check that throws NullPointerException naming the missing resource; a
     * missing ViewIds.r0, for instance, surfaces only after the fourteen lookups before it
     * succeed, and the views after it are not checked in that run. A view of another class fails
     * with ClassCastException.
     */
    @NonNull
    public static ProgressScrollBinding bind(@NonNull View rootView) {
        int id = ViewIds.d;
        Button button = (Button) ViewBindings.findChildViewById(rootView, id);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.y;
        LottieAnimationView lottieView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
        if (lottieView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.z;
        ZenbefenMaterialAppBarLayout appBar = (ZenbefenMaterialAppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.P;
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.S;
        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root is the coordinator; this cast throws ClassCastException for a root of another
        // class, but only after the five lookups above have passed.
        CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

        id = ViewIds.a0;
        ZenbefenIconIllustrationView illustrationView = (ZenbefenIconIllustrationView) ViewBindings.findChildViewById(rootView, id);
        if (illustrationView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Space uses ViewIds.b0, as in the Group, Lottie and toolbar bindings.
        id = ViewIds.b0;
        Space space = (Space) ViewBindings.findChildViewById(rootView, id);
        if (space == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // First row: image, indicator and label, fetched in that order; the second and third rows
        // repeat the pattern.
        id = ViewIds.k0;
        ZenbefenImageView firstImage = (ZenbefenImageView) ViewBindings.findChildViewById(rootView, id);
        if (firstImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.l0;
        CircularProgressIndicator firstProgress = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
        if (firstProgress == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.m0;
        TextView firstLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (firstLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Second row, ViewIds.n0 to p0.
        id = ViewIds.n0;
        ZenbefenImageView secondImage = (ZenbefenImageView) ViewBindings.findChildViewById(rootView, id);
        if (secondImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.o0;
        CircularProgressIndicator secondProgress = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
        if (secondProgress == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.p0;
        TextView secondLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (secondLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Third row under ViewIds.q0 to s0; its label is the last view fetched before the toolbar.
        id = ViewIds.q0;
        ZenbefenImageView thirdImage = (ZenbefenImageView) ViewBindings.findChildViewById(rootView, id);
        if (thirdImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.r0;
        CircularProgressIndicator thirdProgress = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
        if (thirdProgress == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.s0;
        TextView thirdLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (thirdLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Toolbar under ViewIds.x0, as in the other four bindings.
        id = ViewIds.x0;
        ZenbefenMaterialToolbar toolbar = (ZenbefenMaterialToolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The second cast of rootView gives the same object passed as coordinator; arguments
        // follow the constructor's order exactly.
        return new ProgressScrollBinding((CoordinatorLayout) rootView,
                button,
                lottieView,
                appBar,
                contentLayout,
                scrollView,
                coordinator,
                illustrationView,
                space,
                firstImage,
                firstProgress,
                firstLabel,
                secondImage,
                secondProgress,
                secondLabel,
                thirdImage,
                thirdProgress,
                thirdLabel,
                toolbar);
    }
}
