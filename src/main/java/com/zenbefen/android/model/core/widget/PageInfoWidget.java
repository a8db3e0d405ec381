/*
 * Contract for widgets that hold a replaceable PageInfo object.
 */
package com.zenbefen.android.model.core.widget;

import com.zenbefen.android.model.core.widget.controllers.PageInfo;

public interface PageInfoWidget {

    PageInfo getPageInfo();

    void setPageInfo(PageInfo pageInfo);

}
