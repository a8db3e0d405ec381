/*
 * Exposes the views of a screen built around a Lottie animation, an icon illustration, a title, a
 * subtitle, a button and a toolbar as final typed fields. inflate creates the view tree and passes
 * its root to bind; bind checks each required child by id, stops with an exception at the first
 * one absent, and otherwise builds the binding through the private constructor. The
 * CoordinatorLayout root is both the rootView behind getRoot and the public coordinator.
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
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import app.provisioning2.LayoutIds;
import app.provisioning2.ViewIds;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieScrollBinding {
    /**
     * Private root behind getRoot; holds the object also published as coordinator.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Button button;

    /**
     * A LottieAnimationView from the Lottie library, resolved under ViewIds.y, the same id and
     * type ProgressScrollBinding uses.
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
     * Resolved under ViewIds.a0; in ContactsScrollBinding that id is cast to Space, so the type
     * comes from this layout, not from the id.
     */
    @NonNull
    public final ZenbefenIconIllustrationView illustrationView;

    @NonNull
    public final Space space;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ZenbefenMaterialToolbar toolbar;

    /**
     * Only bind calls this, after all ten looked-up views are known to be non-null; arguments are
     * stored in declaration order.
     */
    private LottieScrollBinding(@NonNull CoordinatorLayout rootView,
                                @NonNull Button button,
                                @NonNull LottieAnimationView lottieView,
                                @NonNull ZenbefenMaterialAppBarLayout appBar,
                                @NonNull ConstraintLayout contentLayout,
                                @NonNull ScrollView scrollView,
                                @NonNull CoordinatorLayout coordinator,
                                @NonNull ZenbefenIconIllustrationView illustrationView,
                                @NonNull Space space,
                                @NonNull TextView titleText,
                                @NonNull TextView subtitleText,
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
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }

    /**
     * Same object as coordinator; the caller attaches it when inflate ran with attachToParent
     * false.
     */
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * The inflater never attaches the root itself: it gets false with the real parent, which lets
     * it build layout parameters from parent. parent.addView follows only for a true flag, and
     * that call throws NullPointerException when parent is null, so attaching needs a parent.
     */
    @NonNull
    public static LottieScrollBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.u, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Ten children are fetched in fixed order through ViewBindings.findChildViewById, each
     * followed by a null check that throws NullPointerException with the resource name of the id
     * just tried; for example, a layout lacking ViewIds.y stops right after the button is found. A
     * view of an unexpected class fails its cast with ClassCastException.
     */
    @NonNull
    public static LottieScrollBinding bind(@NonNull View rootView) {
        // Same button id as ProgressScrollBinding, unlike ContactsScrollBinding and
        // ScrollToolbarBinding.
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

        // No lookup: the root is the coordinator, and a root of another class fails this cast
        // after five lookups have succeeded.
        CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

        id = ViewIds.a0;
        ZenbefenIconIllustrationView illustrationView = (ZenbefenIconIllustrationView) ViewBindings.findChildViewById(rootView, id);
        if (illustrationView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Space comes from ViewIds.b0 here, while ViewIds.a0 just above supplies the illustration.
        id = ViewIds.b0;
        Space space = (Space) ViewBindings.findChildViewById(rootView, id);
        if (space == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.v0;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.w0;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.x0;
        ZenbefenMaterialToolbar toolbar = (ZenbefenMaterialToolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // rootView is cast once more for the private field, giving the same object as coordinator.
        return new LottieScrollBinding((CoordinatorLayout) rootView,
                button,
                lottieView,
                appBar,
                contentLayout,
                scrollView,
                coordinator,
                illustrationView,
                space,
                titleText,
                subtitleText,
                toolbar);
    }
}
