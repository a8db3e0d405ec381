/*
 * Builds a surface config for a camera id, request code and capture size, and maps use-case
 * configs to suggested sizes for a camera; the nested factory creates an instance from a context,
 * camera manager and id set, and may throw InitializationException.
 */
package app.camera.config;

import android.content.Context;
import android.util.Size;

import androidx.camera.core.InitializationException;
import androidx.camera.core.impl.v_2;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface CameraDevices {
   CameraSurfaceConfig createCamera(String cameraId, int requestCode, Size imageCapture);

   Map<v_2<?>, Size> getSuggestedResolutions(String cameraId, List<AttachedSurface> imageCaptureConfigs, List<v_2<?>> imageCaptureConfigs2);

   interface CameraDevicesFactory {
      CameraDevices create(Context context, Object cameraManager, Set<String> cameraIds) throws InitializationException;
   }
}
