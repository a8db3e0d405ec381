/*
 * Static setters that store a StateHolder in the fragment's deviceFragmentFactory field and a
 * ComponentManager in its intentProvider field.
 */
package app.deviceinfo;

import app.di.ComponentManager;

import pagefactory.StateHolder;

public final class FragmentFieldInjector {
  public static void injectStateHolder(DeviceInfoFragment instance, StateHolder stateHolder) {
    instance.deviceFragmentFactory = stateHolder;
  }

  public static void injectComponentManager(DeviceInfoFragment instance,
      ComponentManager componentManager) {
    instance.intentProvider = componentManager;
  }
}
