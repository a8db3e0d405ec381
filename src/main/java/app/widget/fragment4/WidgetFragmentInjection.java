/*
 * Assigns the given ConstructorSettings to a SwitchRangeSettings fragment's constructorSettings
 * field; nothing else happens.
 */
package app.widget.fragment4;

import app.graph.cache.ConstructorSettings;

public final class WidgetFragmentInjection {

  public static void inject(SwitchRangeSettings dataStreamsFragment, ConstructorSettings holderState) {
    dataStreamsFragment.constructorSettings = holderState;
  }

}
