/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.zenbefen.android.model.core.datastream;

public final class Placeholder {}
