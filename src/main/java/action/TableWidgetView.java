/*
 * Shows a Table widget as a vertical RecyclerView list with an empty-state text that appears when
 * there are no rows. initView builds the adapter, layout manager, spacing and drag helper, and one
 * TableRowListener that serves as row listener, drag listener and touch listener. bindWidget
 * pushes the table's columns, rows and selection into the adapter and scrolls to the current row.
 * The listener turns row clicks and drag moves into changes on the bound Table and, when a writer,
 * stream map and pin are present, into server writes. initView must run before bindWidget and
 * attachHandler because both use tableListener and recyclerView. releaseView undoes what initView
 * set up.
 */
package action;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.stream.cache.WidgetStreamMap;
import app.util.DeviceUtils;
import app.widget.adapter.BaseWidgetView;
import app.widget.adapter.WidgetEventHandler;
import app.widget.table.TableRowAdapter;
import cc.zenbefen.dashboard.DashboardIds;
import cc.zenbefen.dashboard.DashboardLayouts;
import ralreno.SpacingItemDecoration;
import ui.touch.ListTouchCallback;

import com.zenbefen.android.model.core.datastream.ValueDataStream;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.interfaces.table.Row;
import com.zenbefen.android.model.core.widget.interfaces.table.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * Widget view for {@link Table} widgets.
 */
public final class TableWidgetView extends BaseWidgetView {

    /**
     * Created in initView and holds the Table, writer and stream map that row events need; it is
     * null before initView, so bindWidget or attachHandler called earlier would throw.
     */
    private TableRowListener tableListener;

    private RecyclerView recyclerView;
    private TextView emptyView;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Kept in a final field so releaseView removes the same instance that initView added.
     */
    private final SpacingItemDecoration spacingDecoration = new SpacingItemDecoration();

    public TableWidgetView() {
        super(DashboardLayouts.tableWidget);
    }

    @Override
    public void setDataStreamProvider(WidgetStreamMap dataStreamProvider) {
        super.setDataStreamProvider(dataStreamProvider);

        // Before initView the listener does not exist yet, but initView reads
        // getDataStreamProvider, so either call order leaves the listener with the provider.
        if (tableListener != null) {
            tableListener.setDataSource(dataStreamProvider);
        }
    }

    @Override
    public void bindWidget(View view, Widget widget) {
        super.bindWidget(view, widget);

        Table table = (Table) widget;

        List<Row> rows = table.getRows();

        // Clicks and moves change and write against whichever Table was bound last.
        tableListener.setTable(table);

        TableRowAdapter rowAdapter = (TableRowAdapter) recyclerView.getAdapter();

        // Multi-select follows the table's reordering flag, and isDragEnabled in initView reads
        // that flag back to allow or block dragging.
        if (rowAdapter != null) {
            rowAdapter.setColumnsAndRows(table.getColumns(), table.getRows(), table.getColor());
            rowAdapter.setClickable(table.isClickableRows());
            rowAdapter.setMultiSelect(table.isReorderingAllowed());
            rowAdapter.selectRow(table.getCurrentRowIndex());
        }

        // The empty text is shown for a table with no rows and hidden again only when it is
        // currently visible.
        if (rows.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else if (emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }

        int currentRowIndex = table.getCurrentRowIndex();
        // A negative index means there is no current row, so the list is not scrolled.
        if (currentRowIndex < 0) {
            return;
        }

        // The tag stores the last index scrolled to, so rebinding with the same current row does
        // not pull the list back after the user has scrolled away.
        Object tag = recyclerView.getTag();
        if (tag instanceof Integer && ((Integer)tag) == currentRowIndex) {
            return;
        }

        recyclerView.setTag(currentRowIndex);

        // Finds the list position of the row whose id equals the current row index. For example,
        // with row ids 4, 7, 9 and current index 7 the position is 1; if no id matches, index ends
        // at rows.size() and nothing scrolls.
        int index = 0;
        for (Row row : rows) {
            if (row.getId() == currentRowIndex) {
                break;
            }
            index++;
        }

        if (index < rows.size()) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisible = layoutManager.findFirstVisibleItemPosition();
            int lastVisible = layoutManager.findLastVisibleItemPosition();
            // If the row is already between the first and last visible positions, the list stays
            // where it is.
            if (index >= firstVisible && index <= lastVisible) {
                return; //item already visible
            }
            // An offset of 0 puts the row at the top of the list.
            layoutManager.scrollToPositionWithOffset(index, 0);
        }
        
    }

    @Override
    protected void initView(Context context, View rootView, Widget widget) {
        emptyView = rootView.findViewById(DashboardIds.emptyText);
        recyclerView = rootView.findViewById(DashboardIds.tableList);

        recyclerView.setNestedScrollingEnabled(true);
        // Turning off change animations stops rows from cross-fading each time a rebind updates
        // their content.
        recyclerView.setHasFixedSize(true);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        tableListener = new TableRowListener();
        // Picks up a provider set before this view existed; later calls to setDataStreamProvider
        // update the listener directly.
        tableListener.setDataSource(getDataStreamProvider());

        TableRowAdapter rowAdapter = new TableRowAdapter();
        rowAdapter.setListener(tableListener);

        recyclerView.setAdapter(rowAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The 1 dp row gap is converted to pixels for the screen density.
        spacingDecoration.setSpacing(DeviceUtils.dpToPixelsInt(1.0f, context));
        recyclerView.addItemDecoration(spacingDecoration);

        // Rows can be dragged only while the adapter is in multi-select mode, which bindWidget
        // ties to the table's reordering flag; any other callback type falls back to the base
        // behaviour.
        ListTouchCallback listTouchCallback = new ListTouchCallback(rowAdapter) {
            @Override
            public boolean isDragEnabled() {
                if (getCallback() instanceof TableRowAdapter) {
                    return ((TableRowAdapter) getCallback()).isMultiSelect();
                }
                return super.isDragEnabled();
            }
        };
        // Finished drag moves go to tableListener.onMoved.
        listTouchCallback.setListener(tableListener);

        itemTouchHelper = new ItemTouchHelper(listTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // Also added as a touch listener so it can stop parent views from taking over gestures
        // that start in the list.
        recyclerView.addOnItemTouchListener(tableListener);
    }

    @Override
    protected void releaseView(View view) {
        // Detaches the drag helper, clears pooled row views, removes the decoration, and empties
        // and unhooks the adapter so none of them keep this view or the listener's handlers alive.
        itemTouchHelper.attachToRecyclerView(null);
        recyclerView.getRecycledViewPool().clear();
        recyclerView.removeItemDecoration(spacingDecoration);

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof TableRowAdapter) {
            TableRowAdapter tableRowAdapter = (TableRowAdapter) adapter;
            tableRowAdapter.clear();
            tableRowAdapter.setListener(null);
        }

        tableListener.clear();

        // Nulled so this object does not hold the released views.
        recyclerView = null;
        emptyView = null;
    }

    @Override
    public void attachHandler(View view, WidgetEventHandler valueWriter) {
        super.attachHandler(view, valueWriter);

        // Without a writer, clicks and moves only change the local Table and send nothing.
        tableListener.setValueWriter(valueWriter);
    }

    /**
     * Receives row clicks from the adapter, moves from the drag callback and touches from the
     * RecyclerView, and applies them to the bound Table.
     */
    private static final class TableRowListener implements RecyclerView.OnItemTouchListener,
            TableRowAdapter.RowListener, ListTouchCallback.MoveListener {

        private WidgetEventHandler valueWriter;
        private WidgetStreamMap dataSource;

        private Table table;

        @Override
        public void onRowClicked(Row row) {
            // Events before a table is bound, or after clear, are ignored.
            if (table == null) {
                return;
            }
            List<Row> rows = table.getRows();

            // Copies the clicked row's selected state onto the matching row in the table's list,
            // matched by equals, so the model follows the adapter's selection.
            int index = rows.indexOf(row);
            if (index >= 0 && index < rows.size()) {
                Row localRow = rows.get(index);
                localRow.setSelected(row.isSelected());
            }

            // A selection write is sent only when the writer, stream map and pin are all present
            // and a stream is found for the table.
            if (valueWriter != null && dataSource != null && table.isPinNotEmpty()) {
                ValueDataStream stream = dataSource.getForWidget(table);
                if (stream != null) {
                    valueWriter.onServerAction(Table.createSelectionWrite(table, stream, row));
                }
            }
        }

        @Override
        public void onRowsReordered(ArrayList<Row> rows) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // A disabled list leaves its parent free to intercept.
            if (!rv.isEnabled()) {
                return false;
            }

            int action = e.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    // On touch down it asks the parent not to intercept, so an enclosing scroll
                    // container cannot take over the list's scroll or drag; up, cancel and outside
                    // hand control back. Returning false lets the RecyclerView handle the gesture
                    // itself.
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE: {
                    rv.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                }
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            if (table == null) {
                return;
            }
            List<Row> rows = table.getRows();

            // Moves the row in the table's own list. For example, A,B,C,D moved from 0 to 2
            // becomes B,C,D after the removal and then B,C,A,D; from 0 to 3 the target equals the
            // new size 3, so A is appended to give B,C,D,A.
            Row row = rows.remove(fromPosition);
            if (toPosition < rows.size()) {
                rows.add(toPosition, row);
            } else {
                rows.add(row);
            }

            if (valueWriter != null && dataSource != null && table.isPinNotEmpty()) {
                ValueDataStream stream = dataSource.getForWidget(table);
                if (stream != null) {
                    // The write carries the original from and to positions, not the row itself.
                    valueWriter.onServerAction(Table.createPositionChangeWrite(table, stream, fromPosition, toPosition));
                }
            }
        }

        /**
         * Drops all references so a released view leaves nothing reachable through the listener.
         */
        void clear() {
            table = null;
            valueWriter = null;
            dataSource = null;
        }

        void setValueWriter(WidgetEventHandler valueWriter) {
            this.valueWriter = valueWriter;
        }

        void setDataSource(WidgetStreamMap dataSource) {
            this.dataSource = dataSource;
        }

        void setTable(Table table) {
            this.table = table;
        }
    }
}
