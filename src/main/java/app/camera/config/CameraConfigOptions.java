/*
 * Static lookups on a c_2 config, each passing one key constant of c_2 to its d method with a
 * fallback: the caller's capture config, 0, or UseCaseFactory.DEFAULT_FACTORY.
 */
package app.camera.config;

import androidx.camera.core.impl.c_2;

public final class CameraConfigOptions {
   public static CaptureConfig getDefaultCaptureConfig(c_2 config, CaptureConfig defaultCaptureConfig) {
      return config.d(c_2.d, defaultCaptureConfig);
   }

   public static int getCaptureMode(c_2 config) {
      return config.d(c_2.c, 0).intValue();
   }

   public static UseCaseFactory getCameraFactory(c_2 config) {
      return config.d(c_2.a, UseCaseFactory.DEFAULT_FACTORY);
   }
}
