/*
 * Immutable value object that wraps an integer action id and is equal to another exactly when the
 * ids match.
 */
package cc.zenbefen.dashboard;

public final class WidgetAction {

    private final int actionId;

    public WidgetAction(int actionId) {
        this.actionId = actionId;
    }

    public int getActionId() {
        return actionId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || WidgetAction.class != o.getClass()) {
            return false;
        }

        WidgetAction that = (WidgetAction) o;
        return actionId == that.actionId;
    }

    @Override
    public int hashCode() {
        return actionId;
    }

    @Override
    public String toString() {
        return "WidgetAction{" +
                "actionId=" + actionId +
                '}';
    }

}
