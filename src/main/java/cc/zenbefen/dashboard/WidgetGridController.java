package cc.zenbefen.dashboard;

import androidx.annotation.NonNull;

import com.zenbefen.android.model.core.WidgetList;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.interfaces.tabs.Tabs;

/**
 * Where widgets may stand on the editable dashboard's grid: a widget takes width x height cells of
 * its tab, none of them taken by another widget of the tab, below the rows of the tabs widget and
 * within the grid mode's columns and rows. Cells are counted row by row: cell = row * columns +
 * column.
 */
final class WidgetGridController {

    private final EditableWidgetsDashboardLayout layout;

    WidgetGridController(@NonNull EditableWidgetsDashboardLayout layout) {
        this.layout = layout;
    }

    private int columns() {
        return layout.getGridMode().columns;
    }

    private int rows() {
        return layout.getGridMode().rows;
    }

    /** First row widgets may take: the rows above belong to the tabs widget. */
    private int firstRow() {
        Tabs tabs = layout.getTabs();
        return tabs == null ? 0 : tabs.getY() + tabs.getHeight();
    }

    /** Cells of the tab taken by widgets other than the one left out. */
    private boolean[][] occupied(int tabId, int excludedWidgetId) {
        boolean[][] cells = new boolean[rows()][columns()];
        WidgetList widgets = layout.getWidgets();
        boolean hasTabs = layout.getTabs() != null;
        for (int i = 0, size = widgets.size(); i < size; i++) {
            Widget other = widgets.valueAt(i);
            if (other.getId() == excludedWidgetId || other.getType() == WidgetType.TABS) {
                continue;
            }
            if (hasTabs && other.getTabId() != tabId) {
                continue;
            }
            for (int y = Math.max(0, other.getY()); y < other.getY() + other.getHeight() && y < cells.length; y++) {
                for (int x = Math.max(0, other.getX()); x < other.getX() + other.getWidth() && x < cells[y].length; x++) {
                    cells[y][x] = true;
                }
            }
        }
        return cells;
    }

    private boolean fits(boolean[][] cells, int x, int y, int width, int height) {
        if (x < 0 || y < firstRow() || width <= 0 || height <= 0
                || x + width > columns() || y + height > cells.length) {
            return false;
        }
        for (int row = y; row < y + height; row++) {
            for (int column = x; column < x + width; column++) {
                if (cells[row][column]) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The free cell nearest to (x, y) that the widget fits at, or -1. */
    private int nearestFreeCell(boolean[][] cells, Widget widget, int x, int y) {
        int width = widget.getWidth();
        int height = widget.getHeight();
        int best = -1;
        int bestDistance = Integer.MAX_VALUE;
        for (int row = firstRow(); row + height <= cells.length; row++) {
            for (int column = 0; column + width <= columns(); column++) {
                if (!fits(cells, column, row, width, height)) {
                    continue;
                }
                int distance = Math.abs(row - y) * columns() + Math.abs(column - x);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = row * columns() + column;
                }
            }
        }
        return best;
    }

    /**
     * The cell the dragged widget would be dropped on at (x, y): that one when the widget fits
     * there, else the nearest free one; -1 when the tab has no room. With commit the widget is
     * placed there.
     */
    int updateOnWidgetDrag(@NonNull Widget widget, int x, int y, boolean commit) {
        int columns = columns();
        int clampedX = Math.max(0, Math.min(x, columns - widget.getWidth()));
        int clampedY = Math.max(firstRow(), y);
        boolean[][] cells = occupied(layout.getTabId(), widget.getId());
        int cell = fits(cells, clampedX, clampedY, widget.getWidth(), widget.getHeight())
                ? clampedY * columns + clampedX
                : nearestFreeCell(cells, widget, clampedX, clampedY);
        if (commit && cell >= 0) {
            setWidgetPosition(widget, cell);
        }
        return cell;
    }

    /** The first free cell of the selected tab the widget fits at, or -1. */
    int placeWidget(@NonNull Widget widget) {
        return nearestFreeCell(occupied(layout.getTabId(), widget.getId()), widget, 0, firstRow());
    }

    /** Whether the widget fits somewhere in the tab. */
    boolean canPlaceInTab(@NonNull Widget widget, int tabId) {
        return nearestFreeCell(occupied(tabId, widget.getId()), widget, 0, firstRow()) >= 0;
    }

    /** The first free cell of the tab the widget fits at, or -1. */
    int placeWidgetInTab(@NonNull Widget widget, int tabId) {
        return nearestFreeCell(occupied(tabId, widget.getId()), widget, 0, firstRow());
    }

    void setWidgetPosition(@NonNull Widget widget, int cell) {
        int columns = columns();
        widget.setY(cell / columns);
        widget.setX(widget.getWidth() >= columns ? 0 : cell % columns);
    }

    /** Whether the widget can grow neither to the right nor to the left by a column. */
    boolean isHorizontalConflict(@NonNull Widget widget) {
        boolean[][] cells = occupied(layout.getTabId(), widget.getId());
        return !fits(cells, widget.getX(), widget.getY(), widget.getWidth() + 1, widget.getHeight())
                && !fits(cells, widget.getX() - 1, widget.getY(), widget.getWidth() + 1, widget.getHeight());
    }

    /** Whether the widget can grow neither down nor up by a row. */
    boolean isVerticalConflict(@NonNull Widget widget) {
        boolean[][] cells = occupied(layout.getTabId(), widget.getId());
        return !fits(cells, widget.getX(), widget.getY(), widget.getWidth(), widget.getHeight() + 1)
                && !fits(cells, widget.getX(), widget.getY() - 1, widget.getWidth(), widget.getHeight() + 1);
    }

    /** Whether the widget may take the cells of the new bounds. */
    boolean isResizeAllowed(@NonNull Widget widget, int x, int y, int width, int height) {
        return fits(occupied(layout.getTabId(), widget.getId()), x, y, width, height);
    }
}
