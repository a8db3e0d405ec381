/*
 * Holds two integer resource id constants, exposed as static fields.
 */
package cc.zenbefen.dashboard;

public final class DashboardResourceIds {

    public static final int resIdFirst = 2131034127;
    public static final int resIdSecond = 2131034128;

}
