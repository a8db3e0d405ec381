package com.zenbefen.android.model.core.tracking.form.item.control;

/**
 * Has no members.
 */
public final class ControlFormItemPlaceholderB {
}
