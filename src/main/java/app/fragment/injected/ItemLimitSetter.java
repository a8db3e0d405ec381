package app.fragment.injected;

import app.graph.cache.HolderState;

public final class ItemLimitSetter {

    /**
     * Replaces the fragment's holderState directly; no validation or copying happens here.
     */
    public static void setItemLimit(PageContentFragment fragment, HolderState limitsHolderState) {
        fragment.holderState = limitsHolderState;
    }
}
