/*
 * Adapts a zzq barcode to BarcodeResult by reading its public fields directly: zzb, zzd, zze and
 * zza back the raw value, value type, corner points and format. The bounding box is derived from
 * the zze corner points each time it is asked for.
 */
package barcode;

import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.gms.internal.mlkit_vision_barcode.zzq;

import scanner.BarcodeResult;

public final class RawBarcodeAdapter implements BarcodeResult {

    private final zzq barcode;

    public RawBarcodeAdapter(zzq rawBarcode) {
        barcode = rawBarcode;
    }

    @Override
    public final Rect getBoundingBox() {
        // A null zze array gives a null box; otherwise the loop folds each point into min and max
        // values seeded with the opposite integer limits.
        if (barcode.zze != null) {
            int bottom = Integer.MIN_VALUE;
            int top = Integer.MIN_VALUE;
            int left = Integer.MAX_VALUE;
            int right = Integer.MAX_VALUE;
            int index = 0;

            while (index < barcode.zze.length) {
                Point point = barcode.zze[index];
                left = Math.min(left, point.x);
                top = Math.max(top, point.x);
                right = Math.min(right, point.y);
                bottom = Math.max(bottom, point.y);
                ++index;
            }

            return new Rect(left, right, top, bottom);
        } else {
            return null;
        }
    }

    @Override
    public final String getRawValue() {
        return barcode.zzb;
    }

    @Override
    public final int getValueType() {
        return barcode.zzd;
    }

    @Override
    public final Point[] getCornerPoints() {
        return barcode.zze;
    }

    @Override
    public final int getFormat() {
        return barcode.zza;
    }
}
