/*
 * A ConstraintLayout that draws its children between the begin and end calls of a GrayscaleLayer,
 * which setGrayScale switches on or off. It also takes over saving its children's instance state.
 * The framework's per-child save and restore is limited to this view itself. The children's states
 * are instead collected into a SparseArray kept inside this view's own saved-state object, and
 * handed back to each child on restore.
 */
package cc.zenbefen.dashboard.views;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import ui.settings.GrayScaleToggle;

public class WidgetConstraintLayout extends ConstraintLayout implements GrayScaleToggle {
    /**
     * Holds the grayscale setting that dispatchDraw applies around the drawing of the children.
     */
    private final GrayscaleLayer drawHelper = new GrayscaleLayer();

    public WidgetConstraintLayout(Context context) {
        super(context);
    }

    public WidgetConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The begin and end calls bracket super.dispatchDraw so that every child is drawn inside
        // the grayscale pass, and they must stay paired.
        drawHelper.beginGrayscale(canvas);
        super.dispatchDraw(canvas);
        drawHelper.endGrayscale(canvas);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // Restores only this view's own entry. The children are restored from the saved-state
        // object in onRestoreInstanceState, so the framework does not restore them a second time.
        dispatchThawSelfOnly(container);
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // Saves only this view's own entry, which triggers onSaveInstanceState. The children are
        // not frozen separately into the container.
        dispatchFreezeSelfOnly(container);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Any other state type goes straight to the superclass, and the children are left
        // untouched.
        if (state instanceof ConstraintLayoutState) {
            ConstraintLayoutState frozenState = (ConstraintLayoutState) state;
            super.onRestoreInstanceState(frozenState.getSuperState());
            final int N = getChildCount();
            for(int i = 0; i < N; i++) {
                View child = getChildAt(i);
                // Each child looks up its own entries by view id in the shared array, so the order
                // of the children does not matter here.
                child.restoreHierarchyState(frozenState.childStates);
            }
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        ConstraintLayoutState ss = new ConstraintLayoutState(parcelable);
        // Each save uses a fresh array. Children write entries keyed by their view ids, so the ids
        // must be unique for the states to come back to the right child.
        ss.childStates = new SparseArray();
        final int N = getChildCount();
        for(int i = 0; i < N; i++) {
            View child = getChildAt(i);
            child.saveHierarchyState(ss.childStates);
        }
        return ss;
    }

    @Override
    public void setGrayScale(boolean state) {
        drawHelper.setGrayscaleEnabled(state);
    }

    static class ConstraintLayoutState extends BaseSavedState {
        /**
         * Children's saved states, keyed by view id.
         */
        SparseArray childStates;

        ConstraintLayoutState(Parcelable superState) {
            super(superState);
        }

        private ConstraintLayoutState(Parcel in, ClassLoader loader) {
            super(in);
            // Must mirror writeToParcel: the superclass fields first, then the array. The loader
            // lets child state classes be resolved.
            this.childStates = in.readSparseArray(loader);
        }

        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeSparseArray(this.childStates);
        }

        public static final ClassLoaderCreator<ConstraintLayoutState> CREATOR = new ClassLoaderCreator<ConstraintLayoutState>() {
            public ConstraintLayoutState createFromParcel(Parcel parcel) {
                // The plain variant falls back to this view class's own class loader.
                return this.createFromParcel(parcel, WidgetConstraintLayout.class.getClassLoader());
            }

            public ConstraintLayoutState createFromParcel(Parcel parcel, ClassLoader loader) {
                return new ConstraintLayoutState(parcel, loader);
            }

            public ConstraintLayoutState[] newArray(int size) {
                return new ConstraintLayoutState[size];
            }
        };
    }

}
