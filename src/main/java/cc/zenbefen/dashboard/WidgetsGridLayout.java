/*
 * Lays out child views on a fixed grid whose column count comes from the GridMode. Each child's
 * LayoutParams give its row, column and spans in cells, and measure and layout multiply them by
 * widthStep and heightStep. onMeasure recomputes the steps, padding remainders and maximum text
 * size only when the width changes; the setters force that by resetting lastMeasuredWidth to 0.
 * Alongside the grid it fits one font size per font family to the cell height, caching the
 * results. It pushes those sizes to FontSizeAwareView children when they are added and after
 * re-measures that changed them.
 */
package cc.zenbefen.dashboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.zenbefen.android.model.additional.GridMode;

import app.util.ArrayHelpers;
import app.stream.cache.SparseFloatTable;
import app.logging.LogManager;
import app.util.DeviceUtils;
import app.util.FontScale;
import app.util.FontScaleProvider;

public class WidgetsGridLayout extends InjectableViewGroup {

    /**
     * Pixel size of one grid cell; stays 0 until the first measure with a non-zero width.
     */
    private int widthStep;
    private int heightStep;

    /**
     * Left plus right padding, kept together because every width step calculation subtracts it.
     */
    private int horizontalPaddingSum;

    /**
     * Pixels left over vertically after whole rows fit, recomputed in both onMeasure and onLayout.
     */
    private int extraPaddingVertical;
    /**
     * Half of the horizontal remainder after whole columns fit, which centers the grid.
     */
    private int extraPaddingLeft;
    /**
     * Set by the owning dashboard; added above row 0 and below the last row.
     */
    private int extraPaddingTop;
    private int extraPaddingBottom;

    private int layoutPaddingTop;
    private int layoutPaddingBottom;
    private int layoutPaddingLeft;
    private int layoutPaddingRight;
    private int layoutPaddingVertical;

    /**
     * Off-screen TextView used only to measure text heights, inflated on first use.
     */
    private TextView fontSizeCalcTextView;

    private int minTextSize;
    private int calcTextHeight;
    private int cellPaddingPx;
    private int cellPaddingTotal;

    /**
     * Cache of fitted sizes keyed by font family, maximum size and width; a value above 0 counts
     * as a hit.
     */
    private final SparseFloatTable textSizeCache = new SparseFloatTable();
    /**
     * Last fitted size per font family, which is what children receive.
     */
    private final SparseArray<Float> fontSizes = new SparseArray<>();
    private final SparseArray<Typeface> typefaces = new SparseArray<>();

    /**
     * Every font family id seen among children, so that all of them can be refitted when the width
     * changes.
     */
    private int[] fontFamilyIds = new int[] {};

    /**
     * Width used by the last full recompute; 0 forces the next onMeasure to recompute the steps.
     */
    private int lastMeasuredWidth = 0;

    private int maxTextSizePx = 0;

    private GridMode gridMode = GridMode.COLUMNS_24;

    private int rows = 0;

    private int visibleRows = 0;
    /**
     * Number of leading rows left out of the layout; getRowTop shifts rows up by this many.
     */
    private int skipFirstRowsCount = 0;

    protected FontScaleProvider fontSizer;

    private boolean textSizeChanged = false;

    /**
     * @param textSizeMax font size will be <= of these value and >= minTextSize
     * @return true if a new font size has been found
     */
    private boolean fitFontSize(int fontFamilyId, int textSizeMax, int width, boolean ignoreSameSizeCheck) {
        // Early exit if no space, even for minimum
        if (textSizeMax <= minTextSize) {
            // Returns false, meaning no update, so callers keep whatever size they already had.
            return false;
        }

        // Check cache
        float bestFontSize = textSizeCache.get(fontFamilyId, textSizeMax, width);
        // A cache hit skips measuring. It still reports a change when the cached size differs from
        // the family's current size, so children are updated after a switch back to an earlier
        // width.
        if (bestFontSize > 0) {
            float oldFontSize = fontSizes.get(fontFamilyId, 0F);
            float newFontSize = bestFontSize;
            boolean changed = Float.compare(newFontSize, oldFontSize) != 0;
            if (changed) {
                fontSizes.put(fontFamilyId, newFontSize);
                return true;
            }
            if (ignoreSameSizeCheck) {
                return true;
            }
            return false;
        }

        // A missing typeface is loaded once and cached; a font resource that cannot be found
        // aborts the fit.
        Typeface typeface = typefaces.get(fontFamilyId);

        if (typeface == null) {
            try {
                typeface = ResourcesCompat.getFont(getContext(), fontFamilyId);
            } catch (Resources.NotFoundException nfe) {
                LogManager.logError("WidgetsLayout", "", nfe);
                return false;
            }

            typefaces.put(fontFamilyId, typeface);
        }

        TextView textView = getFontSizeCalcTextView();
        textView.setTypeface(typeface);

        // Steps down one pixel at a time from textSizeMax until the measured line height fits
        // within textSizeMax or the minimum size is reached.
        float fontSize = textSizeMax;
        do {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            textView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            fontSize--;
        } while (textView.getMeasuredHeight() > textSizeMax
                && fontSize > minTextSize);

        // A family that has no stored size always counts as updated.
        boolean update = true;
        if (fontSizes.indexOfKey(fontFamilyId) != -1) {
            float oldFontSize = fontSizes.get(fontFamilyId, 0F);
            float newFontSize = fontSize;
            // Do not allow 0.0 == -0.0
            update = Float.compare(newFontSize, oldFontSize) != 0;
        }

        if (update) {
            fontSizes.put(fontFamilyId, fontSize);
            textSizeCache.put(fontFamilyId, textSizeMax, width, fontSize);
            return true;
        }

        // The size did not change: the result depends only on whether the caller asked for a
        // change to be reported anyway.
        return ignoreSameSizeCheck;
    }

    /**
     * calcTextHeight is the line height of the measuring view with no padding; it is combined with
     * the cell paddings in onMeasure to find the maximum text size.
     */
    private void initDimensions(Context context) {
        setClipChildren(false);

        Resources resources = context.getResources();

        TextView textView = getFontSizeCalcTextView();
        textView.setPadding(0, 0, 0, 0);
        textView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        calcTextHeight = textView.getMeasuredHeight();

        cellPaddingPx = resources.getDimensionPixelSize(DashboardDimens.DASHBOARD_CELL_PADDING);
        cellPaddingTotal = resources.getDimensionPixelOffset(DashboardDimens.DASHBOARD_CELL_INSET) * 2;

        // Floor for fitted font sizes: 12 dp converted to pixels.
        minTextSize = DeviceUtils.dpToPixelsInt(12F, getContext());
    }

    private TextView getFontSizeCalcTextView() {
        if (fontSizeCalcTextView == null) {
            fontSizeCalcTextView = (TextView) LayoutInflater.from(getContext())
                    .inflate(DashboardLayouts.FONT_SIZE_CALC_TEXT, null);
        }
        return fontSizeCalcTextView;
    }

    /**
     * Fitting needs a prior measure: before it, maxTextSizePx and the width are 0, so nothing is
     * fitted.
     */
    private boolean fitFontSizeToWidth(int fontFamilyId) {
        final int width = getMeasuredWidth();
        if (maxTextSizePx > 0 && width > 0) {
            return fitFontSizeOnChange(fontFamilyId, maxTextSizePx, width);
        }

        return false;
    }

    /**
     * Uses |= so that every family is refitted even after one of them has reported a change.
     */
    private boolean fitAllFontSizes(int maxTextSizePx, int widthPixels) {
        boolean changed = false;
        for (int fontFamilyId : fontFamilyIds) {
            changed |= fitFontSize(fontFamilyId, maxTextSizePx, widthPixels, false);
        }

        return changed;
    }

    /**
     * Reports a change even when the fitted font size stays the same.
     */
    private boolean fitFontSizeOnChange(int fontFamilyId, int textSizeMax, int width) {
        return fitFontSize(fontFamilyId, textSizeMax, width, true);
    }

    /**
     * Recurses only when forceScaleFactor is true, and passes false to the recursion, so it
     * reaches direct children and their children but goes no deeper.
     */
    private void applyFontSizesToChildren(ViewGroup children, boolean forceScaleFactor, boolean reMapFontSize) {
        final int count = children.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = children.getChildAt(i);
            if (child instanceof FontSizeAwareView) {
                FontSizeAwareView textView = ((FontSizeAwareView) child);
                // The font scale factor is set again only when a view is added, not on re-measure.
                if (reMapFontSize) {
                    textView.setFontSizeFactorHelper(fontSizer.getFontScale(gridMode, textView.isAutoFontSize()));
                }
                final int fontFamilyId = textView.getFontFamilyId();
                // Children with family id 0 get no fitted size.
                if (fontFamilyId != 0) {
                    // First sighting of a family: its typeface comes from the view, so the later
                    // fitting does not need a resource lookup.
                    if (!ArrayHelpers.contains(fontFamilyIds, fontFamilyId)) {
                        fontFamilyIds = ArrayHelpers.append(fontFamilyIds, fontFamilyId);
                        typefaces.put(fontFamilyId, textView.getFontTypeface());
                    }
                    // Uses the stored size when one exists; otherwise it tries to fit one now,
                    // which succeeds only after a measure.
                    if (fontSizes.indexOfKey(fontFamilyId) >= 0 || fitFontSizeToWidth(fontFamilyId)) {
                        float fontSize = fontSizes.get(fontFamilyId, -1F);
                        if (fontSize > 0) {
                            textView.setTextSizeMax(fontSize);
                        }
                    }
                }
            }

            if (forceScaleFactor && child instanceof ViewGroup) {
                applyFontSizesToChildren((ViewGroup) child, false, reMapFontSize);
            }
        }

        // The group itself, not just its children, can receive the maximum text size.
        if (children instanceof WidgetsGridLayout.TextSizeListener) {
            ((WidgetsGridLayout.TextSizeListener) children).setMaxTextSize(maxTextSizePx);
        }
    }

    /**
     * Font sizes are applied before super.addView, so the child is measured with them from the
     * start. View state saving is turned off for every child.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        child.setSaveEnabled(false);
        if (child instanceof ViewGroup) {
            applyFontSizesToChildren((ViewGroup) child, true, true);
        }
        if (child instanceof WidgetsGridLayout.TextSizeListener && maxTextSizePx > 0) {
            ((WidgetsGridLayout.TextSizeListener) child).setMaxTextSize(maxTextSizePx);
        }
        super.addView(child, index, params);
    }

    /**
     * Same preparation as addView, for children added during a layout pass.
     */
    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        child.setSaveEnabled(false);
        if (child instanceof ViewGroup) {
            applyFontSizesToChildren((ViewGroup) child, true, true);
        }
        if (child instanceof WidgetsGridLayout.TextSizeListener && maxTextSizePx > 0) {
            ((WidgetsGridLayout.TextSizeListener) child).setMaxTextSize(maxTextSizePx);
        }
        return super.addViewInLayout(child, index, params, preventRequestLayout);
    }

    /**
     * Throws instead of returning false, so a child with foreign LayoutParams fails loudly rather
     * than having them replaced.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        if (params instanceof LayoutParams) return true;
        throw new IllegalArgumentException("Invalid LayoutParams supplied to " + this);
    }

    /**
     * For example, left padding 20, extra padding 4, step 43 and column 2 gives 110 px.
     */
    public int getColumnLeft(int columnIndex) {
        return layoutPaddingLeft
                + extraPaddingLeft
                + widthStep * columnIndex;
    }

    public int getRowTop(int row) {
        // Rows inside the skipped range collapse to 0. With skipFirstRowsCount = 2, row 5 is
        // placed as row 3 and row 1 as row 0.
        row = Math.max(0, row - skipFirstRowsCount);
        return layoutPaddingTop
                + extraPaddingTop
                + heightStep * row;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    int getExtraPaddingBottom() {
        return extraPaddingBottom;
    }

    int getExtraPaddingTop() {
        return extraPaddingTop;
    }

    public int getExtraPaddingVertical() {
        return extraPaddingVertical;
    }

    public int getFullPaddingLeft() {
        return layoutPaddingLeft + extraPaddingLeft;
    }

    public int getFullPaddingTop() {
        return layoutPaddingTop + extraPaddingTop;
    }

    public int getHeightStep() {
        return heightStep;
    }

    public int getLayoutPaddingBottom() {
        return layoutPaddingBottom;
    }

    public int getLayoutPaddingTop() {
        return layoutPaddingTop;
    }

    /**
     * setPadding stores its values only in these fields, so the padding getters read them back
     * from here.
     */
    @Override
    public int getPaddingBottom() {
        return layoutPaddingBottom;
    }

    @Override
    public int getPaddingEnd() {
        return layoutPaddingRight;
    }

    @Override
    public int getPaddingLeft() {
        return layoutPaddingLeft;
    }

    @Override
    public int getPaddingRight() {
        return layoutPaddingRight;
    }

    @Override
    public int getPaddingStart() {
        return layoutPaddingLeft;
    }

    @Override
    public int getPaddingTop() {
        return layoutPaddingTop;
    }

    /** Largest text size in pixels that fits the cells, from the last measure; 0 before it. */
    public int getMaxTextSize() {
        return maxTextSizePx;
    }

    public int getRows() {
        return rows;
    }

    public int getVisibleRows() {
        return visibleRows;
    }

    public int getWidthStep() {
        return widthStep;
    }

    /**
     * initDimensions needs the context's resources and the inflater to set up text measuring
     * before any measure.
     */
    public WidgetsGridLayout(Context context) {
        super(context);
        initDimensions(context);
    }

    void applyFontSizes(ViewGroup form) {
        applyFontSizesToChildren(form, true, true);
    }

    /**
     * Children are measured with their grid-derived pixel sizes as the requested dimensions, not
     * their declared width and height.
     */
    @Override
    protected void measureChildWithMargins(View child,
                                           int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();

        final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                widthUsed, LayoutParams.getPixelWidth(lp));

        final int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                heightUsed, LayoutParams.getPixelHeight(lp));

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the actual laid-out height, which can differ from the height seen in onMeasure.
        int height = b - t;

        // Vertical padding mismatch
        int verticalRemain = height - layoutPaddingVertical - extraPaddingTop - extraPaddingBottom;
        extraPaddingVertical = (this.heightStep == 0) ? 0 : (verticalRemain % this.heightStep);

        for (int i = 0, count = getChildCount(); i < count; ++i) {
            final View child = getChildAt(i);
            if (child == null || !(child.getLayoutParams() instanceof LayoutParams)) {
                continue;
            }

            final LayoutParams lp = (LayoutParams) child.getLayoutParams();

            // The cell position comes from the grid coordinates only; child margins are not
            // applied.
            int childTop = getRowTop(LayoutParams.getGridRow(lp));
            int childLeft = getColumnLeft(LayoutParams.getGridColumn(lp));

            // Set sizes based on grid cells
            LayoutParams.setPixelWidth(lp, LayoutParams.getColumnSpan(lp) * widthStep);
            // Sizes are derived again here from span times step, so children follow the latest
            // steps even if measure did not run for them.
            LayoutParams.setPixelHeight(lp, LayoutParams.getRowSpan(lp) * heightStep);

            child.layout(childLeft, childTop,
                childLeft + LayoutParams.getPixelWidth(lp),
                childTop + LayoutParams.getPixelHeight(lp));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // A recompute runs only when the width is known and differs from the last one, or when a
        // setter reset lastMeasuredWidth to 0.
        boolean changed = width > 0 && lastMeasuredWidth != width;

        if (changed) {
            // For example, width 1080, padding 40 and 24 columns: 1040 / 24 = 43, leaving 8 px, so
            // extraPaddingLeft = 4.
            int newWidthStep = (width - horizontalPaddingSum) / gridMode.columns;
            // The cell height comes from the grid mode as a function of the cell width.
            int newHeightStep = gridMode.getGridCellHeight(newWidthStep);

            // An unknown height falls back to visibleRows = the column count.
            if (height == 0) {
                visibleRows = gridMode.columns;
                extraPaddingVertical = 0;
            } else {
                int verticalRemain = height - layoutPaddingVertical - extraPaddingTop - extraPaddingBottom;
                visibleRows = verticalRemain / newHeightStep;
                if (visibleRows <= 0) {
                    visibleRows = gridMode.columns;
                }
                extraPaddingVertical = (verticalRemain % newHeightStep);
            }

            this.widthStep = newWidthStep;
            this.heightStep = newHeightStep;
            this.extraPaddingLeft = ((width - horizontalPaddingSum) - newWidthStep * gridMode.columns) / 2;
            this.lastMeasuredWidth = width;
            // The maximum text size depends on the cell height and on the measured line height
            // plus both cell paddings.
            maxTextSizePx = gridMode.getMaxTextSizeInPixels(newHeightStep, calcTextHeight + cellPaddingPx + cellPaddingTotal);

            // From here on, changed means that some font size changed, which decides whether
            // children get their font sizes again.
            changed = fitAllFontSizes(maxTextSizePx, width) | textSizeChanged;
            textSizeChanged = false;
        } else if (heightStep > 0) {
            // The width is unchanged, so only the visible rows and the vertical remainder are
            // recomputed for the new height.
            int verticalRemain = height - layoutPaddingVertical - extraPaddingTop - extraPaddingBottom;
            visibleRows = verticalRemain / heightStep;
            if (visibleRows <= 0) {
                visibleRows = gridMode.columns;
                extraPaddingVertical = 0;
            } else {
                extraPaddingVertical = (verticalRemain % heightStep);
            }
        }

        // Children are measured at span times step on every pass, whatever the state of the
        // recompute.
        for (int i = 0, count = getChildCount(); i < count; ++i) {
            final View child = getChildAt(i);
            if (child == null || !(child.getLayoutParams() instanceof LayoutParams)) {
                continue;
            }

            LayoutParams lp = (LayoutParams) child.getLayoutParams();

            // remap is false: only the sizes are pushed again, not the font scale factors.
            if (changed && child instanceof ViewGroup) {
                applyFontSizesToChildren((ViewGroup) child, true, false);
            }

            LayoutParams.setPixelWidth(lp, LayoutParams.getColumnSpan(lp) * widthStep);
            LayoutParams.setPixelHeight(lp, LayoutParams.getRowSpan(lp) * heightStep);
            measureChildWithMargins(child, widthMeasureSpec, horizontalPaddingSum, heightMeasureSpec, layoutPaddingVertical);
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // With no height constraint, the height fits every non-skipped row plus all paddings. It
        // also grows to fit them when there are more rows than are visible, unless the spec is
        // AT_MOST.
        if (height == 0 && heightMode == MeasureSpec.UNSPECIFIED) {
            height = (rows - skipFirstRowsCount) * heightStep + layoutPaddingVertical + extraPaddingTop + extraPaddingBottom + extraPaddingVertical;
        } else if (heightMode != MeasureSpec.AT_MOST && (rows - skipFirstRowsCount) > visibleRows) {
            height = (rows - skipFirstRowsCount) * heightStep + layoutPaddingVertical + extraPaddingTop + extraPaddingBottom + extraPaddingVertical;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Each geometry setter below resets lastMeasuredWidth, so the next measure recomputes the
     * steps and paddings.
     */
    void setExtraPaddingBottom(int bottom) {
        if (extraPaddingBottom == bottom) return;
        extraPaddingBottom = bottom;

        lastMeasuredWidth = 0;
        requestLayout();
    }

    void setExtraPaddingTop(int top) {
        if (top == extraPaddingTop) return;
        extraPaddingTop = top;

        lastMeasuredWidth = 0;
        requestLayout();
    }

    /**
     * The cached and fitted font sizes depend on the grid mode, so they are cleared before the
     * switch.
     */
    public void setGridMode(GridMode gridMode) {
        if (this.gridMode == gridMode) return;

        textSizeCache.clear();
        fontSizes.clear();

        this.gridMode = gridMode;
        this.lastMeasuredWidth = 0;
        requestLayout();
    }

    /**
     * super.setPadding is not called; the values live only in this class's fields, which the
     * padding getters override.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        lastMeasuredWidth = 0;
        this.layoutPaddingLeft = left;
        this.layoutPaddingRight = right;
        this.layoutPaddingTop = top;
        this.layoutPaddingBottom = bottom;

        horizontalPaddingSum = layoutPaddingLeft + layoutPaddingRight;
        layoutPaddingVertical = layoutPaddingTop + layoutPaddingBottom;

        requestLayout();
    }

    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom) {
        lastMeasuredWidth = 0;
        this.layoutPaddingLeft = start;
        this.layoutPaddingRight = end;
        this.layoutPaddingTop = top;
        this.layoutPaddingBottom = bottom;

        horizontalPaddingSum = layoutPaddingLeft + layoutPaddingRight;
        layoutPaddingVertical = layoutPaddingTop + layoutPaddingBottom;

        requestLayout();
    }

    /**
     * Changing the row count changes the measured height, so a layout is requested.
     */
    public void setRows(int rows) {
        if (this.rows == rows) {
            return;
        }
        this.rows = rows;

        lastMeasuredWidth = 0;
        requestLayout();
    }

    void setSkipFirstRowsCount(int skipFirstRowsCount) {
        if (this.skipFirstRowsCount == skipFirstRowsCount) return;
        this.skipFirstRowsCount = skipFirstRowsCount;

        lastMeasuredWidth = 0;
        requestLayout();
    }

    /**
     * Places the view at once using the current steps, instead of waiting for the next layout
     * pass.
     */
    @Override
    public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
        super.updateViewLayout(view, params);
        if (params instanceof LayoutParams) {
            LayoutParams lp = (LayoutParams) params;

            LayoutParams.setPixelWidth(lp, LayoutParams.getColumnSpan(lp) * widthStep);
            LayoutParams.setPixelHeight(lp, LayoutParams.getRowSpan(lp) * heightStep);

            int childTop = getRowTop(LayoutParams.getGridRow(lp));
            int childLeft = getColumnLeft(LayoutParams.getGridColumn(lp));

            view.layout(childLeft, childTop,
                    childLeft + LayoutParams.getPixelWidth(lp),
                    childTop + LayoutParams.getPixelHeight(lp));
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Position and spans are in grid cells; pixelWidth and pixelHeight are derived from them on
     * every measure and layout.
     */
    public static class LayoutParams extends MarginLayoutParams {

        private int pixelWidth;
        private int pixelHeight;
        private int gridRow;
        private int gridColumn;
        private int columnSpan;
        private int rowSpan;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        static int getGridColumn(LayoutParams lp) {
            return lp.gridColumn;
        }

        static int getColumnSpan(LayoutParams lp) {
            return lp.columnSpan;
        }

        static int getPixelHeight(LayoutParams lp) {
            return lp.pixelHeight;
        }

        static int getPixelWidth(LayoutParams lp) {
            return lp.pixelWidth;
        }

        static int getGridRow(LayoutParams lp) {
            return lp.gridRow;
        }

        static int getRowSpan(LayoutParams lp) {
            return lp.rowSpan;
        }

        static void setPixelHeight(LayoutParams lp, int pixelHeight) {
            lp.pixelHeight = pixelHeight;
        }

        static void setPixelWidth(LayoutParams lp, int pixelWidth) {
            lp.pixelWidth = pixelWidth;
        }

        public void setGridColumn(int gridColumn) {
            this.gridColumn = gridColumn;
        }

        void setColumnSpan(int columnSpan) {
            this.columnSpan = columnSpan;
        }

        public void setGridRow(int gridRow) {
            this.gridRow = gridRow;
        }

        void setRowSpan(int rowSpan) {
            this.rowSpan = rowSpan;
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /**
     * Implemented by child views that take a fitted text size per font family and a font scale
     * factor from this layout.
     */
    public interface FontSizeAwareView {

        void setFontSizeFactorHelper(FontScale fontScale);

        int getFontFamilyId();

        Typeface getFontTypeface();

        void setTextSizeMax(float fontSizeSp);

        boolean isAutoFontSize();
    }

    /**
     * Receives the largest text size, in pixels, that fits the current cell height.
     */
    public interface TextSizeListener {
        /**
         * Called with a maximum size for text.
         */
        void setMaxTextSize(int sizePx);
    }

}
