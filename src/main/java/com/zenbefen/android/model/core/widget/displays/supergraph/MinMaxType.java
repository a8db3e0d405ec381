/*
 * Lists three modes named OFF, VALUES and AXIS, which carry no data.
 */
package com.zenbefen.android.model.core.widget.displays.supergraph;

public enum MinMaxType {OFF, VALUES, AXIS}
