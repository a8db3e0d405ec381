/*
 * Returns DeviceTimelineClassName's fixed class name through Dagger's non-null check, which throws
 * if that name were null.
 */
package app.timeline;

import dagger.internal.Preconditions;

import viewmodel.ViewModelKeyProvider;

public final class DeviceTimelineKey implements ViewModelKeyProvider {
  public static String getDecodedClassName() {
    return Preconditions.checkNotNullFromProvides(DeviceTimelineClassName.getClassName());
  }
}
