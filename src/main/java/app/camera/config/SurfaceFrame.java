/*
 * Contract for an image stream on a Surface: size, format and rotation queries, pulling p1_2
 * images, a listener paired with an executor that receives the frame through onImageAvailable, and
 * close and release.
 */
package app.camera.config;

import android.view.Surface;

import androidx.camera.core.p1_2;

import java.util.concurrent.Executor;

public interface SurfaceFrame {
   Surface getSurface();

   int getWidth();

   int getHeight();

   int getFormat();

   p1_2 acquireImage();

   p1_2 acquireNextImage();

   void addListener(FrameListener listener, Executor executor);

   void close();

   int getRotation();

   void release();

   public interface FrameListener {
      void onImageAvailable(SurfaceFrame surfaceFrame);
   }
}
