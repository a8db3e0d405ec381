/*
 * Three stacking choices, each holding only the resource id of its display title, which is read
 * through getTitleResId.
 */
package com.zenbefen.android.model.core.widget.displays.supergraph;

import com.zenbefen.android.ResourceIds;

public enum Stacking {

    NO_STACKING(ResourceIds.stackingNoStackingTitle), STACK(ResourceIds.stackingStackTitle), STACK_100(ResourceIds.stackingStack100Title);

    private final int titleResId;

    Stacking(int titleResId) {
        this.titleResId = titleResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

}
