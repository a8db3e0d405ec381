/*
 * Holds a single integer resource id constant for the dashboard.
 */
package cc.zenbefen.dashboard;

public final class DashboardResourceId {

    public static final int resId = 2131820549;

}
