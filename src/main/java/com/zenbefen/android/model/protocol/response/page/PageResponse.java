/*
 * Carries a Page body for a caller-chosen command, along with the template id, page id and page
 * type. On failure it keeps only a status, an optional error message and those ids.
 */
package com.zenbefen.android.model.protocol.response.page;

import com.zenbefen.android.model.core.Page;
import com.zenbefen.android.model.core.enums.PageType;
import com.zenbefen.android.model.protocol.BodyServerResponse;

public class PageResponse extends BodyServerResponse<Page> {

    private final long templateId;
    private final int pageId;
    private final PageType pageType;

    /**
     * The parameter order is messageId, command, status, which the superclass call reorders.
     */
    public PageResponse(int messageId, short command, short status, long templateId, int pageId, PageType pageType) {
        super(messageId, status, command);
        this.templateId = templateId;
        this.pageId = pageId;
        this.pageType = pageType;
    }

    public PageResponse(int messageId, short command, short status, String errorMessage, long templateId,
                        int pageId, PageType pageType) {
        super(messageId, status, command, errorMessage, null);
        this.templateId = templateId;
        this.pageId = pageId;
        this.pageType = pageType;
    }

    public PageResponse(int messageId, short command, Page page, long templateId, int pageId, PageType pageType) {
        super(messageId, command, page);
        this.templateId = templateId;
        // The body's own id wins over the pageId argument. Passing pageId 0 with a page whose id
        // is 42 makes getPageId return 42, and with a null page the argument is kept.
        if (page != null) {
            this.pageId = page.getId();
        } else {
            this.pageId = pageId;
        }
        this.pageType = pageType;
    }

    public int getPageId() {
        return pageId;
    }

    public PageType getPageType() {
        return pageType;
    }

    public long getTemplateId() {
        return templateId;
    }

}
