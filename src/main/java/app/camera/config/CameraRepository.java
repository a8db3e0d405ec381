/*
 * Exposes a camera manager object, the camera id set, and a camera per id, which may throw
 * CameraUnavailableException; the nested factory builds one from a context, thread config and t_2
 * store.
 */
package app.camera.config;

import android.content.Context;

import androidx.camera.core.CameraUnavailableException;
import androidx.camera.core.InitializationException;
import androidx.camera.core.t_2;

import java.util.Set;

public interface CameraRepository {
   Object getCameraManager();

   Set<String> getCameraIds();

   CameraInstance getCamera(String cameraId) throws CameraUnavailableException;

   interface CameraRepositoryFactory {
      CameraRepository create(Context context, ThreadConfig threadConfig, t_2 cameraStore) throws InitializationException;
   }
}
