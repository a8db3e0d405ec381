/*
 * Static readers for image options on a k_2: most pass a k_2 key and the caller's fallback to d,
 * turning int results into primitives with intValue.
 */
package app.camera.config;

import android.util.Size;

import androidx.camera.core.impl.k_2;

import java.util.List;

public final class ImageOptions {
   public static int getIntOption(k_2 options, int defaultValue) {
      return options.d(k_2.i, defaultValue).intValue();
   }

   public static Size getResolution(k_2 options, Size defaultValue) {
      return options.d(k_2.k, defaultValue);
   }

   public static Size getMaxResolution(k_2 options, Size defaultValue) {
      return options.d(k_2.l_2, defaultValue);
   }

   public static List getSupportedResolutions(k_2 options, List defaultValue) {
      return options.d(k_2.m, defaultValue);
   }

   /**
    * Reads k_2.g through a with no fallback; hasFormat checks the same key through b, so callers
    * can test for it before reading.
    */
   public static int getFormat(k_2 options) {
      return options.a(k_2.g).intValue();
   }

   public static Size getTargetResolution(k_2 options, Size defaultValue) {
      return options.d(k_2.j, defaultValue);
   }

   public static int getBufferFormat(k_2 options, int defaultValue) {
      return options.d(k_2.h, defaultValue).intValue();
   }

   public static boolean hasFormat(k_2 options) {
      return options.b(k_2.g);
   }
}
