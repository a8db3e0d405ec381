/*
 * A FrameLayout whose child drawing is wrapped between the grayscale begin and end calls of a
 * GrayscaleLayer, which setGrayScale toggles. The framework's per-child state dispatch is limited
 * to this view. The children's hierarchy states are instead saved into a SparseArray carried by
 * FrameLayoutState, and are given back to every child when that same state type is restored.
 */
package cc.zenbefen.dashboard.views;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import ui.settings.GrayScaleToggle;

public class WidgetFrameLayout extends FrameLayout implements GrayScaleToggle {
    /**
     * Grayscale setting used by dispatchDraw and changed by setGrayScale.
     */
    private GrayscaleLayer drawHelper = new GrayscaleLayer();

    public WidgetFrameLayout(Context context) {
        super(context);
    }

    public WidgetFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Begin before and end after the children are drawn, so that all of them pass through the
        // grayscale layer.
        drawHelper.beginGrayscale(canvas);
        super.dispatchDraw(canvas);
        drawHelper.endGrayscale(canvas);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // Only this view's own entry is thawed here. The children get their state from
        // FrameLayoutState in onRestoreInstanceState, not from the container.
        dispatchThawSelfOnly(container);
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // Freezes only this view, which calls onSaveInstanceState where the children are saved
        // into the nested array.
        dispatchFreezeSelfOnly(container);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A state of any other type is handed to the superclass unchanged, and the children keep
        // their current state.
        if (state instanceof FrameLayoutState) {
            FrameLayoutState frozenState = (FrameLayoutState) state;
            super.onRestoreInstanceState(frozenState.getSuperState());
            final int N = getChildCount();
            for(int i = 0; i < N; i++) {
                View child = getChildAt(i);
                // Every child reads from the same array by its own view id, so the order of the
                // children is irrelevant.
                child.restoreHierarchyState(frozenState.childStates);
            }
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        FrameLayoutState ss = new FrameLayoutState(parcelable);
        // A new array is used on each save. Children store entries under their view ids, so
        // duplicate ids would share one slot.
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

    static class FrameLayoutState extends BaseSavedState {
        /**
         * Children's Parcelable states, keyed by view id.
         */
        SparseArray childStates;

        FrameLayoutState(Parcelable superState) {
            super(superState);
        }

        private FrameLayoutState(Parcel in, ClassLoader loader) {
            super(in);
            // The read order must match writeToParcel. The loader is needed to resolve the
            // children's state classes.
            this.childStates = in.readSparseArray(loader);
        }

        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeSparseArray(this.childStates);
        }

        public static final ClassLoaderCreator<FrameLayoutState> CREATOR = new ClassLoaderCreator<FrameLayoutState>() {
            public FrameLayoutState createFromParcel(Parcel parcel) {
                // Without an explicit loader, this view class's class loader is used.
                return this.createFromParcel(parcel, WidgetFrameLayout.class.getClassLoader());
            }

            public FrameLayoutState createFromParcel(Parcel parcel, ClassLoader loader) {
                return new FrameLayoutState(parcel, loader);
            }

            public FrameLayoutState[] newArray(int size) {
                return new FrameLayoutState[size];
            }
        };
    }
}
