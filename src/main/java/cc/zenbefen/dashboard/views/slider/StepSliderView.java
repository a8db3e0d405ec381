/*
 * Slider whose thumb snaps to multiples of step. clampX and clampY turn a pixel into progress, cut
 * it down to a step multiple and turn it back into pixels. pixelToProgress rounds the reported
 * value to the nearest step, at the decimal precision set by setMaximumFractionDigits when one is
 * set.
 */
package cc.zenbefen.dashboard.views.slider;

import android.content.Context;
import android.util.AttributeSet;

public class StepSliderView extends BaseSliderView {

    private float step = 1F;
    /**
     * 0 means no precision set; 1 means whole numbers; otherwise 10 to the power of the digit
     * count, with -1 meaning 5 digits.
     */
    private int scale = 0;

    public StepSliderView(Context context) {
        super(context);
    }

    @Override
    protected int clampX(int x) {
        if (x < 0) {
            return 0;
        }
        int progressSize = getProgressPixelSize();
        if (x > progressSize) {
            return progressSize;
        }
        double progress = pixelToProgress(x);
        // Truncates down to a step multiple, e.g. step 0.5 and progress 3.7 give 3.5.
        return progressToX(progress - progress % step);
    }

    @Override
    protected int clampY(int y) {
        if (y < 0) {
            return 0;
        }
        int progressSize = getProgressPixelSize();
        if (y > progressSize) {
            return progressSize;
        }
        double progress = pixelToProgress(y);
        return progressToY(progress - progress % step);
    }

    @Override
    protected double pixelToProgress(int pixels) {
        double progress = super.pixelToProgress(pixels);
        if (scale == 1) {
            // Whole-number precision rounds to the nearest integer and ignores step.
            return Math.round(progress);
        }
        // Round at the chosen precision, then to the nearest step: scale 100, step 0.25, progress
        // 1.37 gives round(137/25)=5, times 0.25 = 1.25. Before setMaximumFractionDigits runs,
        // scale is 0, so only the nearest step is applied.
        if (scale == 0) {
            return Math.round(progress / step) * step;
        }
        return Math.round(Math.round(progress * scale) * 1F / Math.round(step * scale)) * step;
    }

    public void setMaximumFractionDigits(int maximumFractionDigits) {
        if (maximumFractionDigits == 0) {
            scale = 1;
        } else if (maximumFractionDigits == -1) {
            scale = (int) Math.pow(10, 5);
        } else {
            scale = (int) Math.pow(10, maximumFractionDigits);
        }
    }

    public void setStep(float step) {
        // A zero step is ignored so that the later division by step never uses it; an unchanged
        // step skips the refresh.
        if (Float.compare(step, 0F) == 0 || Float.compare(step, this.step) == 0) {
            return;
        }
        this.step = step;
        refresh();
    }

    public StepSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
