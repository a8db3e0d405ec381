package app.camera.config;

import android.content.Context;

import androidx.camera.core.s_2;

/**
 * Holds the factory method that the provider's default instance refers to.
 */
public final class CameraConfigFactory {
   // Reading the provider's default instance initializes it together with this class.
   static {
      CameraConfigProvider provider = CameraConfigProvider.EMPTY;
   }

   /**
    * Always returns null, whatever camera or context is passed.
    */
   public static androidx.camera.core.impl.c_2 createCameraConfig(s_2 cameraInfo, Context context) {
      return null;
   }
}
