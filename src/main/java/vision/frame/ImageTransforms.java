/*
 * Static geometry helpers: they map rotation degrees to an index and apply an android Matrix to
 * integer points and rectangles. Both transform methods convert to floats, map them with the
 * matrix and write the results back into the caller's objects, cutting off the fractional part
 * with an int cast.
 */
package vision.frame;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public class ImageTransforms {

  /**
   * Transforms a degree based rotation value into a rotation index from 0 to 3.
   *
   * @param rotationDegrees the degree based rotation value.
   * @return the rotation index.
   */
  @KeepForSdk
  public static int degreesToRotation(int rotationDegrees) {
    switch (rotationDegrees) {
      case 0:
        return 0;
      case 90:
        return 1;
      case 180:
        return 2;
      case 270:
        return 3;
      default:
        // Only exactly 0, 90, 180 or 270 are accepted; for example -90 or 360 throw.
        throw new IllegalArgumentException("Invalid rotation: " + rotationDegrees);
    }
  }

  @KeepForSdk
  public static void transformPoints(Point[] points, Matrix matrix) {
    int n = points.length;
    // Coordinates are packed as x0, y0, x1, y1 and so on, length 2n, the layout Matrix.mapPoints
    // reads and writes in place.
    float[] packedPoints = new float[n+n];

    for(int i = 0; i < points.length; ++i) {
      packedPoints[i+i] = points[i].x;
      packedPoints[i+i+1] = points[i].y;
    }

    matrix.mapPoints(packedPoints);

    for(int i = 0; i < points.length; ++i) {
      // The int cast truncates toward zero, so 2.7 becomes 2 and -2.7 becomes -2.
      points[i].set((int)packedPoints[i+i], (int)packedPoints[i+i+1]);
    }

  }

  @KeepForSdk
  public static void transformRect(Rect rect, Matrix matrix) {
    RectF rectF = new RectF(rect);
    // mapRect stores the bounding box of the mapped corners, so under a rotation the result is the
    // axis-aligned box around the turned rectangle.
    matrix.mapRect(rectF);
    rect.set((int)rectF.left, (int)rectF.top, (int)rectF.right, (int)rectF.bottom);
  }

}
