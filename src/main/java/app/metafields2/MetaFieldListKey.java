/*
 * Returns MetaFieldListClassName's fixed view model class name through Dagger's non-null check,
 * which throws if that name were null.
 */
package app.metafields2;

import dagger.internal.Preconditions;

import viewmodel.ViewModelKeyProvider;

public final class MetaFieldListKey implements ViewModelKeyProvider {
  public static String getDecodedClassName() {
    return Preconditions.checkNotNullFromProvides(MetaFieldListClassName.getClassName());
  }
}
