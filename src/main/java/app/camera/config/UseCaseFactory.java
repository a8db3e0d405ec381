/*
 * Creates an f_2 config for a use-case type and configuration number; the nested provider builds a
 * factory from a context.
 */
package app.camera.config;

import android.content.Context;

import androidx.camera.core.impl.f_2;

public interface UseCaseFactory {
   /**
    * Returns null for every type and configuration, and CameraConfigOptions.getCameraFactory falls
    * back to it.
    */
   UseCaseFactory DEFAULT_FACTORY = new UseCaseFactory() {
      @Override
      public f_2 createUseCase(UseCaseType fm, int configuration) {
         return null;
      }
   };

   f_2 createUseCase(UseCaseType type, int configuration);

   public static enum UseCaseType {
      IMAGE_CAPTURE,
      PREVIEW,
      IMAGE_ANALYSIS,
      VIDEO_CAPTURE;
   }

   public interface UseCaseFactoryProvider {
      UseCaseFactory createFactory(Context context);
   }
}
