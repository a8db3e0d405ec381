/*
 * Declares a final class in the table package that has no members.
 */
package com.zenbefen.android.model.core.widget.interfaces.table;

public final class TableRowHelper {
}
