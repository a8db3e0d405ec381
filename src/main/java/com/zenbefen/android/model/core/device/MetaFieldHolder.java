/*
 * Declares a final class that has no fields or methods.
 */
package com.zenbefen.android.model.core.device;

public final class MetaFieldHolder {
}
