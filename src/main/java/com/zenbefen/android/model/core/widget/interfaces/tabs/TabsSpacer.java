/*
 * Empty final class with no members, state or behaviour.
 */
package com.zenbefen.android.model.core.widget.interfaces.tabs;

public final class TabsSpacer {
}
