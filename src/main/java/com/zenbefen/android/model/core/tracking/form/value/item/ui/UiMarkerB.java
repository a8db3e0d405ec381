package com.zenbefen.android.model.core.tracking.form.value.item.ui;

/**
 * Empty final class with no members.
 */
public final class UiMarkerB {
}
