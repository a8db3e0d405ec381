/*
 * Stores the given ConstructorSettings in a PageContentFragment's holderState field as is, null
 * included.
 */
package app.fragment.injected;

import app.graph.cache.ConstructorSettings;

public final class ItemLimitSetter {

    public static void setItemLimit(PageContentFragment fragment, ConstructorSettings limitsHolderState) {
        fragment.holderState = limitsHolderState;
    }
}
