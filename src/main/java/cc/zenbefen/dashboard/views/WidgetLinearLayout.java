package cc.zenbefen.dashboard.views;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import ui.settings.GrayScaleToggle;

public class WidgetLinearLayout extends LinearLayout implements GrayScaleToggle {

    /**
     * Same save/restore and grayscale scheme as WidgetConstraintLayout.
     */
    private GrayscaleLayer drawHelper = new GrayscaleLayer();

    public WidgetLinearLayout(Context context) {
        super(context);
    }

    public WidgetLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        drawHelper.beginGrayscale(canvas);
        super.dispatchDraw(canvas);
        drawHelper.endGrayscale(canvas);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // Only this view thaws; children are restored from this view's own state.
        dispatchThawSelfOnly(container);
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // Only this view freezes; child ids stay out of the shared container.
        dispatchFreezeSelfOnly(container);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A foreign state type is handed to super unchanged.
        if (state instanceof LinearLayoutState) {
            LinearLayoutState frozenState = (LinearLayoutState) state;
            super.onRestoreInstanceState(frozenState.getSuperState());
            final int N = getChildCount();
            for(int i = 0; i < N; i++) {
                View child = getChildAt(i);
                child.restoreHierarchyState(frozenState.childStates);
            }
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Child states go into a private array nested in this state.
        Parcelable parcelable = super.onSaveInstanceState();
        LinearLayoutState ss = new LinearLayoutState(parcelable);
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

    static class LinearLayoutState extends BaseSavedState {
        SparseArray childStates;

        LinearLayoutState(Parcelable superState) {
            super(superState);
        }

        private LinearLayoutState(Parcel in, ClassLoader loader) {
            super(in);
            this.childStates = in.readSparseArray(loader);
        }

        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeSparseArray(this.childStates);
        }

        public static final ClassLoaderCreator<LinearLayoutState> CREATOR = new ClassLoaderCreator<LinearLayoutState>() {
            public LinearLayoutState createFromParcel(Parcel parcel) {
                // Falls back to this class's loader when none is given.
                return this.createFromParcel(parcel, WidgetLinearLayout.class.getClassLoader());
            }

            public LinearLayoutState createFromParcel(Parcel parcel, ClassLoader loader) {
                return new LinearLayoutState(parcel, loader);
            }

            public LinearLayoutState[] newArray(int size) {
                return new LinearLayoutState[size];
            }
        };
    }
}
