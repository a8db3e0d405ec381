package app.widget.fragment4;

import app.graph.cache.HolderState;

/**
 * Field setter for injection; it writes the holder state with no null check.
 */
public final class WidgetFragmentInjection {

  public static void inject(SwitchRangeSettings dataStreamsFragment, HolderState holderState) {
    dataStreamsFragment.constructorSettings = holderState;
  }

}
