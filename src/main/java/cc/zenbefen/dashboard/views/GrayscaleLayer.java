/*
 * Optionally draws in grayscale: drawing between beginGrayscale and endGrayscale goes into an
 * offscreen layer, which is composited through a zero-saturation color filter. The two calls must
 * wrap the drawing as a pair, because restore runs only when grayscale is enabled.
 */
package cc.zenbefen.dashboard.views;

import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

class GrayscaleLayer {

    private Paint grayscalePaint;

    private boolean grayscaleEnabled;

    private Paint getGrayscalePaint() {
        if (grayscalePaint == null) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0f);

            grayscalePaint = new Paint();
            grayscalePaint.setColorFilter(new ColorMatrixColorFilter(matrix));
        }
        return grayscalePaint;
    }

    void beginGrayscale(Canvas canvas) {
        if (grayscaleEnabled) {
            canvas.saveLayer(null, getGrayscalePaint());
        }
    }

    void endGrayscale(Canvas canvas) {
        if (grayscaleEnabled) {
            canvas.restore();
        }
    }

    /**
     * Changing this between beginGrayscale and endGrayscale leaves the save and restore calls
     * unbalanced.
     */
    void setGrayscaleEnabled(boolean grayscaleEnabled) {
        this.grayscaleEnabled = grayscaleEnabled;
    }

}
