/*
 * Models a table widget: a fixed set of columns and an ordered list of at most 100 rows, each with
 * an id, name, value and selection flag, plus the index of the picked row. Text commands (clr,
 * pick, order, add, update, select, deselect) change the rows. setValue applies one command given
 * as a single message, and setValues resets the state and then replays a flat token sequence that
 * can hold many commands. The static creators build outgoing select/deselect and order messages in
 * the same command format. Rows and the picked index are parcelled but take no part in equals or
 * copy.
 */
package com.zenbefen.android.model.core.widget.interfaces.table;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.datastream.ValueDataStream;
import com.zenbefen.android.model.core.enums.PinType;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.ColorOnePinWidget;
import com.zenbefen.android.model.core.widget.MultipleValueWidget;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.protocol.HardwareMessage;
import com.zenbefen.android.model.protocol.action.widget.WriteValueAction;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.NumberParser;
import app.gson.GsonStrategy;

public class Table extends ColorOnePinWidget implements MultipleValueWidget {
    public static final String COMMAND_SELECT = "select";
    public static final String COMMAND_DESELECT = "deselect";
    private static final String COMMAND_UPDATE = "update";
    private static final String COMMAND_PICK = "pick";
    private static final String COMMAND_ADD = "add";
    public static final String COMMAND_ORDER = "order";
    private static final String COMMAND_CLEAR = "clr";

    /**
     * Cap on the row list. Adding beyond it drops the oldest row at position 0.
     */
    private static final int ROWS_LIMIT = 100;
    private Column[] columns = {new Column(Column.ICON), new Column(Column.NAME), new Column(Column.VALUE)};
    private ArrayList<Row> rows = new ArrayList<>();

    /**
     * -1 means no row is picked. setValues resets it to this value before replaying.
     */
    private int currentRowIndex = -1;

    /**
     * Serialized under the key given in the annotation; changing that string changes which key
     * stored JSON is read from.
     */
    @SerializedName("isReoderingAllowed")
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isReorderingAllowed;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isClickableRows;

    public Table() {
        super(WidgetType.TABLE);
    }

    protected Table(Parcel in) {
        super(in);
        this.columns = in.createTypedArray(Column.CREATOR);
        this.rows = in.createTypedArrayList(Row.CREATOR);
        this.currentRowIndex = in.readInt();
        this.isReorderingAllowed = in.readByte() != 0;
        this.isClickableRows = in.readByte() != 0;
    }

    @Override
    public void clear() {
        super.clear();
        // Empties only the rows; the columns, the picked index and the flags stay as they are.
        rows.clear();
    }

    @Override
    public void copy(Widget widget) {
        super.copy(widget);

        if (widget instanceof Table) {
            Table other = (Table) widget;

            // Copies columns deeply along with the picked index and flags, but not the rows.
            this.columns = Column.clone(other.columns);
            this.currentRowIndex = other.currentRowIndex;
            this.isReorderingAllowed = other.isReorderingAllowed;
            this.isClickableRows = other.isClickableRows;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        Table that = (Table) o;
        return isReorderingAllowed == that.isReorderingAllowed && isClickableRows == that.isClickableRows &&
                Arrays.equals(columns, that.columns);
    }

    public Column[] getColumns() {
        return columns;
    }

    public int getCurrentRowIndex() {
        return currentRowIndex;
    }

    public List<Row> getRows() {
        // Returns the live list, not a copy, so changes made by callers act on the widget's own
        // rows.
        return rows;
    }

    @Override
    public boolean isChanged() {
        // The table counts as changed whenever its columns differ from the default icon, name,
        // value layout in that order; only after that check does the superclass decide.
        if (columns.length != 3) {
            return true;
        }

        if (!Column.ICON.equals(columns[0].name) || !Column.NAME.equals(columns[1].name) || !Column.VALUE.equals(columns[2].name)) {
            return true;
        }

        return super.isChanged();
    }

    public boolean isClickableRows() {
        return isClickableRows;
    }

    public boolean isReorderingAllowed() {
        return isReorderingAllowed;
    }

    public void setClickableRows(boolean isClickableRows) {
        this.isClickableRows = isClickableRows;
    }

    public void setColumns(Column[] columns) {
        this.columns = columns;
    }

    public void setReorderingAllowed(boolean isReorderingAllowed) {
        this.isReorderingAllowed = isReorderingAllowed;
    }

    @Override
    public void setValue(int pin, PinType type, int deviceId, String value) {
        String[] parts = HardwareMessage.split(value);
        // The first part selects the command. A command whose part count doesn't match, or an
        // unknown command, leaves the state unchanged.
        switch (parts[0]) {
            case COMMAND_CLEAR: {
                // Here clear sets the picked index to 0, whereas the clr command in setValues sets
                // it to -1.
                currentRowIndex = 0;
                rows.clear();
                break;
            }
            case COMMAND_PICK: {
                if (parts.length == 2) {
                    currentRowIndex = NumberParser.parseIntOrMinusOne(parts[1]);
                }
                break;
            }
            case COMMAND_ORDER: {
                if (parts.length == 3) {
                    int fromIndex = NumberParser.parseIntOrDefault(parts[1], Integer.MIN_VALUE);
                    int toIndex = NumberParser.parseIntOrDefault(parts[2], Integer.MIN_VALUE);

                    // Both indexes must refer to existing rows before the move; after removal
                    // toIndex may equal the new size, so the row is appended.
                    if (fromIndex >= 0 && fromIndex < rows.size() && toIndex >= 0 && toIndex < rows.size()) {
                        // For example, rows A, B, C with "order 0 2": removing A leaves B, C;
                        // toIndex 2 now equals the size, so A is appended, giving B, C, A.
                        Row item = rows.remove(fromIndex);
                        if (toIndex < rows.size()) {
                            rows.add(toIndex, item);
                        } else {
                            rows.add(item);
                        }
                    }
                }
                break;
            }
            case COMMAND_ADD: {
                if (parts.length == 4) {
                    // An unparsable id becomes -1 and the row is still added under that id.
                    int id = NumberParser.parseIntOrMinusOne(parts[1]);
                    Row existingRow = findById(rows, id);
                    if (existingRow != null) {
                        //NOTE ID could repeat
                        rows.remove(existingRow);
                    }
                    Row row = new Row(id, parts[2], parts[3]);
                    rows.add(row);
                    // With 100 rows, adding a new id makes 101 and the oldest row is dropped, so
                    // the size stays at 100.
                    if (rows.size() > ROWS_LIMIT) {
                        rows.remove(0);
                    }
                }
                break;
            }
            case COMMAND_UPDATE: {
                if (parts.length == 4) {
                    int id = NumberParser.parseIntOrDefault(parts[1], Integer.MIN_VALUE);
                    // Unlike add, update needs a parsable id and never creates a row; it changes
                    // name and value in place and keeps the row's position and selection.
                    if (id != Integer.MIN_VALUE) {
                        Row row = findById(rows, id);
                        if (row != null) {
                            row.name = parts[2];
                            row.value = parts[3];
                        }
                    }
                }
                break;
            }
            case COMMAND_DESELECT: {
                if (parts.length == 2) {
                    int id = NumberParser.parseIntOrDefault(parts[1], Integer.MIN_VALUE);
                    // An unparsable id becomes Integer.MIN_VALUE, which only matches a row stored
                    // with that id; when no row matches, nothing happens.
                    Row row = findById(rows, id);
                    if (row != null) {
                        row.setSelected(false);
                    }
                }
                break;
            }
            case COMMAND_SELECT: {
                if (parts.length == 2) {
                    int id = NumberParser.parseIntOrDefault(parts[1], Integer.MIN_VALUE);
                    Row row = findById(rows, id);
                    if (row != null) {
                        row.setSelected(true);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void setValues(String... parts) {
        // The state is reset first, so the tokens describe the full table from scratch rather than
        // changes to the current one.
        rows.clear();
        currentRowIndex = -1;

        int len = parts.length;
        if (len <= 0) {
            return;
        }

        // each command advances the index past its own arguments
        for (int i = 0; i < len; ) {
            String cmd = parts[i];
            switch (cmd) {
                case COMMAND_CLEAR: {
                    currentRowIndex = -1;
                    rows.clear();
                    i += 1;
                    break;
                }
                case COMMAND_PICK: {
                    if (len > i + 1) {
                        currentRowIndex = NumberParser.parseIntOrMinusOne(parts[i + 1]);
                        i += 2;
                    } else {
                        // A command cut short by the end of the tokens stops all processing;
                        // commands already applied stay in effect.
                        return;
                    }
                    break;
                }
                case COMMAND_ORDER: {
                    if (len > i + 2) {
                        int fromIndex = NumberParser.parseIntOrDefault(parts[i + 1], Integer.MIN_VALUE);
                        int toIndex = NumberParser.parseIntOrDefault(parts[i + 2], Integer.MIN_VALUE);

                        if (fromIndex >= 0 && fromIndex < rows.size() && toIndex >= 0 && toIndex < rows.size()) {
                            Row item = rows.remove(fromIndex);
                            if (toIndex < rows.size()) {
                                rows.add(toIndex, item);
                            } else {
                                rows.add(item);
                            }
                        }

                        i += 3;
                    } else {
                        return;
                    }
                    break;
                }
                case COMMAND_ADD: {
                    // In this form add takes a fourth argument, the selection flag, and only the
                    // exact string "true" selects the row. For example, "add", "1", "Temp", "20",
                    // "true", "pick", "0" leaves one selected row with id 1 and the picked index
                    // at 0.
                    if (len > i + 4) {
                        int id = NumberParser.parseIntOrMinusOne(parts[i + 1]);
                        Row existingRow = findById(rows, id);
                        if (existingRow != null) {
                            //NOTE ID could repeat
                            rows.remove(existingRow);
                        }
                        Row row = new Row(id, parts[i + 2], parts[i + 3]);
                        row.setSelected("true".equals(parts[i + 4]));
                        rows.add(row);
                        if (rows.size() > ROWS_LIMIT) {
                            rows.remove(0);
                        }
                        i += 5;
                    } else {
                        return;
                    }
                    break;
                }
                case COMMAND_UPDATE: {
                    if (len > i + 3) {
                        int id = NumberParser.parseIntOrDefault(parts[i + 1], Integer.MIN_VALUE);
                        if (id != Integer.MIN_VALUE) {
                            Row row = findById(rows, id);
                            if (row != null) {
                                row.name = parts[i + 2];
                                row.value = parts[i + 3];
                            }
                        }
                        i += 4;
                    } else {
                        return;
                    }
                    break;
                }
                case COMMAND_DESELECT: {
                    if (len > i + 1) {
                        int id = NumberParser.parseIntOrDefault(parts[i + 1], Integer.MIN_VALUE);
                        Row row = findById(rows, id);
                        if (row != null) {
                            row.setSelected(false);
                        }
                        i += 2;
                    } else {
                        return;
                    }
                    break;
                }
                case COMMAND_SELECT: {
                    if (len > i + 1) {
                        int id = NumberParser.parseIntOrDefault(parts[i + 1], Integer.MIN_VALUE);
                        Row row = findById(rows, id);
                        if (row != null) {
                            row.setSelected(true);
                        }
                        i += 2;
                    } else {
                        return;
                    }
                    break;
                }
                default: {
                    // An unknown token is skipped by one place, so the tokens that follow are read
                    // again as possible commands.
                    i += 1;
                    break;
                }
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The write order must match the protected Parcel constructor.
        dest.writeTypedArray(this.columns, flags);
        dest.writeTypedList(this.rows);
        dest.writeInt(this.currentRowIndex);
        dest.writeByte(this.isReorderingAllowed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isClickableRows ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<Table> CREATOR = new Parcelable.Creator<Table>() {
        public Table createFromParcel(Parcel source) {
            return new Table(source);
        }

        public Table[] newArray(int size) {
            return new Table[size];
        }
    };

    /*Creators*/
    public static WriteValueAction createSelectionWrite(Table widget, ValueDataStream dataStream, Row row) {
        // The body is taken from the row's current selection flag, so the row must already be
        // toggled before the call. It uses the same select/deselect format that setValue reads.
        String body = row.isSelected() ? HardwareMessage.create(COMMAND_SELECT, row.id) : HardwareMessage.create(COMMAND_DESELECT, row.id);

        return WriteValueAction.obtain(widget.getTargetId(), widget, dataStream, body);
    }

    public static WriteValueAction createPositionChangeWrite(Table widget,
                                                             ValueDataStream dataStream,
                                                             int oldRowPosition,
                                                             int newRowPosition) {
        // Produces the order command with the old and new positions, the format that the order
        // case in setValue moves rows by.
        String body = HardwareMessage.create(COMMAND_ORDER, oldRowPosition, newRowPosition);

        return WriteValueAction.obtain(widget.getTargetId(), widget, dataStream, body);
    }

    /*Private*/
    private static Row findById(List<Row> rows, int id) {
        // A linear scan that returns the first row with a matching id, or null when no row has it.
        for (Row row : rows) {
            if (row.id == id) {
                return row;
            }
        }

        return null;
    }

}
