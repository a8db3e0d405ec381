/*
 * Adapts a zzpr barcode to the scanner's BarcodeResult interface by forwarding each getter to one
 * zzpr accessor. Nothing is cached, so every call reads the wrapped object again. getBoundingBox
 * derives a Rect from the same corner points that getCornerPoints returns.
 */
package barcode;

import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.gms.internal.mlkit_vision_barcode.zzpr;

import scanner.BarcodeResult;

public final class ApiBarcodeAdapter implements BarcodeResult {

    private final zzpr barcode;

    public ApiBarcodeAdapter(zzpr barcode) {
        this.barcode = barcode;
    }

    @Override
    public final Rect getBoundingBox() {
        // Null points give a null box; otherwise each point widens min and max values that start
        // at the opposite integer limits, so the first point always replaces them.
        Point[] points = barcode.zzo();
        if (points == null) {
            return null;
        } else {
            int top = Integer.MIN_VALUE;
            int bottom = Integer.MIN_VALUE;
            int left = Integer.MAX_VALUE;
            int right = Integer.MAX_VALUE;

            for (Point point : points) {
                left = Math.min(left, point.x);
                bottom = Math.max(bottom, point.x);
                right = Math.min(right, point.y);
                top = Math.max(top, point.y);
            }

            return new Rect(left, right, bottom, top);
        }
    }

    @Override
    public final String getRawValue() {
        return barcode.zzm();
    }

    @Override
    public final int getValueType() {
        return barcode.zzb();
    }

    @Override
    public final Point[] getCornerPoints() {
        return barcode.zzo();
    }

    @Override
    public final int getFormat() {
        return barcode.zza();
    }
}
