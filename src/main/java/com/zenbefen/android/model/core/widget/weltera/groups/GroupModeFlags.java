/*
 * Declares an empty final class with no fields or methods.
 */
package com.zenbefen.android.model.core.widget.weltera.groups;

public final class GroupModeFlags {

}
