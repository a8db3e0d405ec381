/*
 * Reports the outcome of a page reorder request with no body. It carries only a status, an
 * optional error message, and the template id, page type and page id order that the request sent.
 */
package com.zenbefen.android.model.protocol.response.page;

import com.zenbefen.android.model.core.enums.PageType;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.AbstractErrorServerResponse;

public class ReorderPageResponse extends AbstractErrorServerResponse {

    private final long templateId;
    private final PageType pageType;
    /**
     * The array reference is stored and returned as given, so changes made to it after
     * construction show through getPageIds.
     */
    private final int[] pageIds;

    /**
     * The status is passed in for both forms, and no constructor fixes it to a success value.
     */
    public ReorderPageResponse(int messageId, short status, long templateId, PageType pageType,
                               int[] pageIds) {
        super(messageId, status, Action.REORDER_PAGES);
        this.templateId = templateId;
        this.pageType = pageType;
        this.pageIds = pageIds;
    }

    public ReorderPageResponse(int messageId, short status, String errorMessage,
                               long templateId, PageType pageType, int[] pageIds) {
        super(messageId, status, Action.REORDER_PAGES, errorMessage);
        this.templateId = templateId;
        this.pageType = pageType;
        this.pageIds = pageIds;
    }

    public int[] getPageIds() {
        return pageIds;
    }

    public PageType getPageType() {
        return pageType;
    }

    public long getTemplateId() {
        return templateId;
    }

}
