package cc.zenbefen.dashboard;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zenbefen.android.model.additional.GridMode;

import app.theme.ThemeColors;

/**
 * A dashboard tab in edit mode: behind the widgets it draws the grid's dots, and while a widget is
 * dragged, the cells it would drop on as larger dots.
 */
final class EditableTabLayout extends SwipeGridLayout {

    private GridDrawable gridDrawable;

    EditableTabLayout(Context context, @NonNull GridMode gridMode) {
        super(context, gridMode);
    }

    @Override
    protected void setupGridView() {
        gridDrawable = new GridDrawable(getContext(), gridMode);
        gridDrawable.setPointColor(ThemeColors.resolveViewColor(this, ThemeAttrs.NORMAL_COLOR));
        gridDrawable.setActiveColor(ThemeColors.resolveViewColor(this, ThemeAttrs.HIGHLIGHT_COLOR));
        gridView.setBackground(gridDrawable);
    }

    @Override
    protected void applyGridMode(@NonNull GridMode gridMode) {
        super.applyGridMode(gridMode);
        if (gridDrawable != null) {
            gridDrawable.setGridMode(gridMode);
            gridDrawable.setPadding(gridMode.getGridPaddingHorizontal(getContext()),
                    gridMode.getGridPaddingVertical(getContext()));
        }
    }

    @Override
    protected void updateScrollState(int scrollY) {
        super.updateScrollState(scrollY);
        gridDrawable.setScroll(scrollY, scrollY + scrollView.getHeight());
    }

    @Override
    void setExtraBottomPadding(int padding) {
        super.setExtraBottomPadding(padding);
        gridDrawable.setExtraPaddingBottom(padding);
    }

    @Override
    void setExtraTopPadding(int padding) {
        super.setExtraTopPadding(padding);
        gridDrawable.setExtraPaddingTop(padding);
    }

    @Override
    void setSkipFirstRows(int skipFirstRows) {
        super.setSkipFirstRows(skipFirstRows);
        gridDrawable.setSkipFirstRowsCount(skipFirstRows);
    }

    /** Sets the number of rows the dots are drawn for. */
    void setRows(int rows) {
        gridView.setRows(rows);
        gridDrawable.setFields(new int[rows * gridMode.columns]);
        gridDrawable.setScroll(scrollView.getScrollY(), scrollView.getScrollY() + scrollView.getHeight());
    }

    /** Marks the width x height cells from the cell index as the drop target. */
    void enableActiveCell(int cellIndex, int width, int height) {
        gridDrawable.enableActive(cellIndex, width - 1, height - 1);
        gridView.invalidate();
    }

    void disableActiveCells() {
        gridDrawable.disableActive();
        gridView.invalidate();
    }
}
