/*
 * Produces a c_2 config for a camera info and context; EMPTY delegates to
 * CameraConfigFactory.createCameraConfig, which returns null.
 */
package app.camera.config;

import android.content.Context;

import androidx.camera.core.impl.c_2;
import androidx.camera.core.s_2;

public interface CameraConfigProvider {
   CameraConfigProvider EMPTY = CameraConfigFactory::createCameraConfig;

   c_2 createConfig(s_2 cameraInfo, Context context);
}
