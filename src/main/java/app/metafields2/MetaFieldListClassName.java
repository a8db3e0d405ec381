package app.metafields2;

/**
 * MetaFieldListKey passes this exact string to Preconditions.checkNotNullFromProvides.
 */
public final class MetaFieldListClassName {
  public static String getClassName() {
    return "cc.zenbefen.metafields.device.viewmodel.MetaFieldListViewModel";
  }
}
