/*
 * Two selection modes for a QNA form item, parcelled by ordinal.
 */
package com.zenbefen.android.model.core.tracking.form.item.control;

public enum QNAType {

    ONE, MULTIPLE;

}
