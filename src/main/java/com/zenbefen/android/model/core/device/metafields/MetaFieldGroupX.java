/*
 * Declares a final class with no fields, methods or constructors beyond the default.
 */
package com.zenbefen.android.model.core.device.metafields;

public final class MetaFieldGroupX {

}
