/*
 * Hosts one widget's view inside the dashboard, sized from the widget's grid cells, and can
 * overlay a translucent rounded rectangle to mark it. bindWidget gets a controller from the
 * dashboard layout, then builds and attaches the view. unbindWidget tears this down, and it also
 * runs on detach or when the frame is hidden. The overlay bitmap is built lazily during drawing
 * and discarded when the highlight state or the bound widget changes, so the next draw rebuilds
 * it.
 */
package cc.zenbefen.dashboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.logging.LogManager;
import app.theme.ThemeColors;
import app.widget.adapter.BaseWidgetView;
import app.widget.adapter.CacheAware;
import app.widget.adapter.LifecycleListener;

import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.Widget;

class WidgetFrameLayout extends FrameLayout {

    private BaseWidgetView widgetController;
    private Bitmap windowBitmap;
    private float cornerRadius = 0;
    /**
     * 0 means no overlay; 2 selects the highlight colour, and any other non-zero value selects the
     * normal colour.
     */
    private int highlightState;

    private View widgetView;

    private int normalColor, highlightColor;

    public WidgetFrameLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(@NonNull Context context) {
        setClipChildren(false);
        setClipToPadding(false);
        normalColor = ThemeColors.resolveViewColor(this, ThemeAttrs.NORMAL_COLOR);
        highlightColor = ThemeColors.resolveViewColor(this, ThemeAttrs.HIGHLIGHT_COLOR);
        cornerRadius = 0;
        setOutlineProvider(ViewOutlineProvider.BOUNDS);
        setElevation(context.getResources().getDimension(DashboardDimens.ELEVATION));
    }

    private void recycleBitmap() {
        if (windowBitmap != null) {
            windowBitmap.recycle();
            windowBitmap = null;
        }
    }

    /**
     * Needs a laid-out, non-zero width and height, because Bitmap.createBitmap rejects zero sizes.
     * setAlpha after setColor replaces the colour's own alpha with 100 of 255, so the overlay is
     * about 39 percent opaque.
     */
    protected void createWindowFrame() {
        int mHeight = getHeight();
        int mWidth = getWidth();

        windowBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(windowBitmap);

        RectF mRect = new RectF(0, 0, mWidth, mHeight);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(highlightState == 2 ? highlightColor : normalColor);
        mPaint.setAlpha(100);
        mCanvas.drawRoundRect(mRect, cornerRadius, cornerRadius, mPaint);
    }

    /**
     * Unbinds any previous widget first so two controllers never hold this frame at once, and the
     * new controller starts inactive. The child is sized in grid steps: a widget 3 cells wide and
     * 2 high, with steps of 40 and 30 px, gets 120 by 60 px.
     */
    public void bindWidget(@NonNull AbstractWidgetsDashboardLayout layout, @NonNull Widget widget) {
        unbindWidget();

        WidgetType widgetType = widget.getType();

        widgetController = layout.createWidgetHandler(widgetType);
        widgetController.setDataStreamProvider(layout.getWidgetDataStreamProvider());
        widgetController.setActive(false);
        widgetView = widgetController.createView(getContext(), widget);
        layout.attachWidgetView(widgetView);

        DashboardGridLayout gridView = layout.mainTab.gridView;

        if (widgetView instanceof ViewGroup) {
            gridView.applyFontSizes((ViewGroup) widgetView);
        }

        addView(widgetView, new LayoutParams(
                widget.getWidth() * gridView.getWidthStep(),
                widget.getHeight() * gridView.getHeightStep()));

        highlightState = 0;

        recycleBitmap();
    }

    /**
     * Detaches in this order: clear the cache and data provider, pause then stop lifecycle-aware
     * controllers, let the controller unbind the view, then remove the view. Both references are
     * cleared, so repeated calls do nothing further.
     */
    public void unbindWidget() {
        if (widgetController != null) {
            if (widgetController instanceof CacheAware) {
                ((CacheAware) widgetController).setCache(null);
            }
            widgetController.setDataStreamProvider(null);
            if (widgetController instanceof LifecycleListener) {
                ((LifecycleListener) widgetController).onPause();
                ((LifecycleListener) widgetController).onStop();
            }
            if (widgetView != null) {
                widgetController.unbindView(widgetView);
            }
            widgetController = null;
        }

        if (widgetView != null) {
            removeView(widgetView);
            widgetView = null;
        }

        recycleBitmap();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // After an OutOfMemoryError the bitmap stays null, so the next draw with a non-zero state
        // tries again.
        if (windowBitmap == null && highlightState != 0) {
            try {
                createWindowFrame();
            } catch (OutOfMemoryError throwable) {
                LogManager.logError("RoundedMapLayout",
                        "createWindowFrame", throwable);

                windowBitmap = null;
                System.gc();
            }
        }
        if (windowBitmap != null) {
            canvas.drawBitmap(windowBitmap, 0, 0, null);
        }
    }

    public void setHighlightState(int state) {
        if (highlightState == state) {
            return;
        }
        highlightState = state;

        recycleBitmap();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unbindWidget();
    }

    /**
     * Hiding the frame unbinds the widget, and showing it again does not rebind, so a caller must
     * call bindWidget after making it visible.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            unbindWidget();
        }
    }
}
