package com.zenbefen.android.model.additional

/**
 * Modes applicable to [PlanFeature]
 * */
enum class PlanFeatureMode {
    /**
     * Defines availability of widgets in dashboard
     * */
    WIDGET_SUPPORT,
    /**
     * Defines available count of widgets in dashboard
     * */
    WIDGET_ITEM_COUNT,
    /**
     * Defines available button types
     * */
    BUTTON_TYPE,
    /**
     * Defines available count of pages in dashboard
     * */
    PAGE_COUNT,
    /**
     * Defines available data stream settings
     * */
    DATA_STREAM_LIST,
}
