/*
 * Models a table meta field made of typed column headers, rows of string cells and the index of
 * the row the user picked. Cells line up with headers by position, so a row's value at column i
 * belongs to header i, and getTexts, getSelectedImage and getAsText all read cells that way.
 * validate accepts the field only when the selected index points at an existing row. The whole
 * structure, including the nested header and row types, travels through a Parcel in a fixed order.
 */
package com.zenbefen.android.model.core.device.metafields;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.device.MetaField;
import com.zenbefen.android.model.core.device.MetaFieldType;
import app.util.ArrayHelpers;

public class TableMetaField extends MetaField {

    public enum TableHeaderType {
        TEXT, IMAGE
    }

    /**
     * One column description: a name and a content type, which may be null.
     */
    public static final class TableHeader implements Parcelable {

        private String name;

        private TableHeaderType type;

        public TableHeader() {
        }

        /**
         * Package-private copy used by TableMetaField.copy; both fields are immutable, so copying
         * the references is enough.
         */
        TableHeader(TableHeader header) {
            this.name = header.name;
            this.type = header.type;
        }

        public String getName() {
            return name;
        }

        public TableHeaderType getType() {
            return type;
        }

        private TableHeader(Parcel in) {
            this.name = in.readString();
            int tmpType = in.readInt();
            // The type travels as its ordinal, with -1 standing for null, so reordering or
            // inserting TableHeaderType constants changes how parcels that are already written
            // decode.
            this.type = tmpType == -1 ? null : TableHeaderType.values()[tmpType];
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(this.name);
            parcel.writeInt(this.type == null ? -1 : this.type.ordinal());
        }

        public static final Creator<TableHeader> CREATOR = new Creator<TableHeader>() {
            @Override
            public TableHeader createFromParcel(Parcel source) {
                return new TableHeader(source);
            }

            @Override
            public TableHeader[] newArray(int size) {
                return new TableHeader[size];
            }
        };

        static TableHeaderType typeOf(TableHeader header) {
            return header.type;
        }
    }

    /**
     * One table row, whose cells are indexed by column to match the positions in the header array.
     */
    public static final class TableRow implements Parcelable {

        private String[] values;

        public TableRow() {
        }

        TableRow(TableRow tableRow) {
            this.values = ArrayHelpers.copy(tableRow.values);
        }

        public String[] getValues() {
            return values;
        }

        public void setValues(String[] values) {
            this.values = values;
        }

        private TableRow(Parcel in) {
            values = in.createStringArray();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeStringArray(this.values);
        }

        public static final Creator<TableRow> CREATOR = new Creator<TableRow>() {
            @Override
            public TableRow createFromParcel(Parcel source) {
                return new TableRow(source);
            }

            @Override
            public TableRow[] newArray(int size) {
                return new TableRow[size];
            }
        };

        static String[] valuesOf(TableRow row) {
            return row.values;
        }
    }

    private TableHeader[] headers = new TableHeader[0];

    private TableRow[] rows = new TableRow[0];

    /**
     * -1 means no row is selected; getAsText, getSelectedImage and validate treat any index
     * outside 0 to rows.length - 1 the same way.
     */
    private int selectedRowIndex = -1;

    public TableMetaField() {
        super(MetaFieldType.Table);
    }

    public TableMetaField(int id) {
        super(MetaFieldType.Table, id);
    }

    /**
     * Shares the header and row arrays and their elements with the source instead of copying them,
     * so a change made to a row through one field shows in the other; copy builds separate ones.
     */
    public TableMetaField(TableMetaField tableMetaField) {
        super(tableMetaField);
        this.headers = tableMetaField.headers;
        this.rows = tableMetaField.rows;
        this.selectedRowIndex = tableMetaField.selectedRowIndex;
    }

    @Override
    public void copy(MetaField metaField) {
        // Deep copy: new arrays plus a new header and row object per element, so later edits on
        // either field stay separate. Other source types are ignored.
        if (metaField instanceof TableMetaField) {
            TableMetaField source = (TableMetaField) metaField;

            int headersLength = source.headers.length;
            this.headers = new TableHeader[headersLength];
            for (int i = 0; i < headersLength; i++) {
                this.headers[i] = new TableHeader(source.headers[i]);
            }

            int rowsLength = source.rows.length;
            this.rows = new TableRow[rowsLength];
            for (int i = 0; i < rowsLength; i++) {
                this.rows[i] = new TableRow(source.rows[i]);
            }

            this.selectedRowIndex = source.selectedRowIndex;
        }
    }

    private TableMetaField(Parcel in) {
        super(in);
        // Headers, rows and the selected index are read in the same order writeToParcel writes
        // them, after the base fields.
        headers = in.createTypedArray(TableHeader.CREATOR);
        rows = in.createTypedArray(TableRow.CREATOR);
        selectedRowIndex = in.readInt();
    }

    /**
     * Returns one entry per row, taken from the first TEXT column. With headers [IMAGE, TEXT] and
     * three rows, it returns each row's cell at index 1. With no TEXT header, the array still has
     * one slot per row, but every slot is null.
     */
    public String[] getTexts() {
        int rowsLength = rows.length;
        String[] texts = new String[rowsLength];
        int textColumn = indexOfText(headers);
        if (textColumn == -1) {
            return texts;
        }
        for (int i = 0; i < rowsLength; i++) {
            texts[i] = rows[i].values[textColumn];
        }
        return texts;
    }

    /**
     * Position of the first header whose type is TEXT, or -1 when there is none; headers with a
     * null type never match.
     */
    private int indexOfText(TableHeader[] headers) {
        for (int i = 0; i < headers.length; i++) {
            TableHeader header = headers[i];
            if (TableHeader.typeOf(header) == TableHeaderType.TEXT) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the selected row's cell in the first IMAGE column, and null when there is no IMAGE
     * header or no valid selection. With selectedRowIndex 2 and the IMAGE header at column 0, the
     * result is the first cell of rows[2].
     */
    public String getSelectedImage() {
        for (int i = 0; i < headers.length; i++) {
            TableHeader header = headers[i];
            if (TableHeader.typeOf(header) == TableHeaderType.IMAGE) {
                return selectedRowIndex > -1 && selectedRowIndex < rows.length ? TableRow.valuesOf(rows[selectedRowIndex])[i] : null;
            }
        }
        return null;
    }

    @Override
    public CharSequence getAsText(boolean alternative) {
        // Always shows column 0 of the selected row, whatever that header's type, and an empty
        // string when no valid row is selected; alternative is ignored.
        return selectedRowIndex >= 0 && selectedRowIndex < rows.length
                ? TableRow.valuesOf(rows[selectedRowIndex])[0] : "";
    }

    @Override
    public boolean validate() {
        // A field is valid only once a row within bounds is selected, so an empty table never
        // validates.
        return selectedRowIndex >= 0 && selectedRowIndex < rows.length;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedArray(this.headers, flags);
        dest.writeTypedArray(this.rows, flags);
        dest.writeInt(this.selectedRowIndex);
    }

    public TableHeader[] getHeaders() {
        return headers;
    }

    public TableRow[] getRows() {
        return rows;
    }

    public int getSelectedRowIndex() {
        return selectedRowIndex;
    }

    public void setSelectedRowIndex(int selectedRowIndex) {
        this.selectedRowIndex = selectedRowIndex;
    }

    @Override
    public String toString() {
        // Prints only the name, the type and the selected index, not the headers or rows.
        return "TableMetaField{" + "name=" + getName() + ", type=" + getType() + ", selectedRowIndex=" + selectedRowIndex + "}";
    }

    public static final Creator<TableMetaField> CREATOR = new Creator<TableMetaField>() {
        @Override
        public TableMetaField createFromParcel(Parcel source) {
            return new TableMetaField(source);
        }

        @Override
        public TableMetaField[] newArray(int size) {
            return new TableMetaField[size];
        }
    };
}
