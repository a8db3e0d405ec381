/*
 * Final class with no members; it holds no state or behaviour.
 */
package cc.zenbefen.dashboard;

public final class DashboardHelper {

}
