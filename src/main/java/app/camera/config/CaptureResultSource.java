/*
 * Lists capture ids and hands out a pending p1_2 result for each id.
 */
package app.camera.config;

import androidx.camera.core.p1_2;

import async.PendingResult;

import java.util.List;

public interface CaptureResultSource {
   List<Integer> getCaptureIds();

   PendingResult<p1_2> getCaptureFuture(int captureId);
}
