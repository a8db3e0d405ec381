/*
 * Lets a widget be switched between split and merged modes through one setter.
 */
package com.zenbefen.android.model.core.widget;

public interface SplitMergeWidget {
    void setSplit(boolean split);
}
