/*
 * Exposes the numeric target id a widget is bound to, for reading and writing.
 */
package com.zenbefen.android.model.core.widget;

public interface TargetIDWidget {

    int getTargetId();

    void setTargetId(int id);

}
