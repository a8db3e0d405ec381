/*
 * Chooses whether the welcome page shows a dashboard or a web page.
 */
package com.zenbefen.android.model.core.enums;

public enum WelcomePageType {
    DASHBOARD, WEB_PAGE
}
