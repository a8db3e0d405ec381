/*
 * Tells a base offer apart from a trial offer with two constants.
 */
package com.zenbefen.android.model.core.billing;

public enum OfferType {
    BASE,
    TRIAL
}
