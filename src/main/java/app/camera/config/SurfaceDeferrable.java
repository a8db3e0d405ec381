/*
 * A DeferrableSurface over a Surface already in hand; n wraps that stored surface with
 * FutureResults.immediate.
 */
package app.camera.config;

import android.util.Size;
import android.view.Surface;

import androidx.camera.core.impl.DeferrableSurface;

import async.PendingResult;
import futures.FutureResults;

public final class SurfaceDeferrable extends DeferrableSurface {
   private final Surface surface;

   public SurfaceDeferrable(Surface surface, Size prescribedSize, int prescribedStreamFormat) {
      super(prescribedSize, prescribedStreamFormat);
      this.surface = surface;
   }

   @Override
   public PendingResult<Surface> n() {
      return FutureResults.immediate(this.surface);
   }

   /**
    * Size and stream format are left to the superclass no-argument constructor, unlike the
    * constructor above.
    */
   public SurfaceDeferrable(Surface surface) {
      this.surface = surface;
   }
}
