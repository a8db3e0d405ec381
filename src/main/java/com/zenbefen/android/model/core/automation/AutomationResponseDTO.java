package com.zenbefen.android.model.core.automation;

import java.time.ZonedDateTime;

/**
 * Extends Automation with an action count, next trigger time, view text and status. The
 * AutomationListEntry constructor copies these into list rows. Status defaults to COMPLETE.
 */
public class AutomationResponseDTO extends Automation {
    private int actionCount;

    private ZonedDateTime nextTriggeredAt;
    private String viewText;

    private AutomationStatus status = AutomationStatus.COMPLETE;

    public int getActionCount() {
        return actionCount;
    }

    public ZonedDateTime getNextTriggeredAt() {
        return nextTriggeredAt;
    }

    public AutomationStatus getStatus() {
        return status;
    }

    public String getViewText() {
        return viewText;
    }
}
