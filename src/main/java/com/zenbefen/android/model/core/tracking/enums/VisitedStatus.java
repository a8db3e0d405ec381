/*
 * Declares three constants: NOT_VISITED, ARRIVED and VISITED, with no members.
 */
package com.zenbefen.android.model.core.tracking.enums;

/**
 * Visited status enum
 */
@SuppressWarnings("unused")
public enum VisitedStatus {

    NOT_VISITED,
    ARRIVED,
    VISITED
}
