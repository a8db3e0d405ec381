/*
 * Empty final class; it declares no state, methods or constructors.
 */
package com.zenbefen.android.model.additional;

public final class AdditionalMarkerC {
}
