/*
 * Declares an empty final class with no fields or methods.
 */
package com.zenbefen.android.model.protocol.dto;

public final class DtoPlaceholder {
}
