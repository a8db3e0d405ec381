/*
 * An icon view that scales its icon to a percentage of its width. It does this by setting equal
 * top and bottom padding, recomputed on every size change and whenever the percentage changes
 * after layout.
 */
package cc.zenbefen.dashboard.views;

import android.content.Context;
import android.util.AttributeSet;

import cc.zenbefen.theme.material.ZenbefenMaterialIconView;

public class WidgetZenbefenMaterialIconView extends ZenbefenMaterialIconView {

    private int iconSizePercent = 75;

    public WidgetZenbefenMaterialIconView(Context context) {
        super(context);
    }

    public WidgetZenbefenMaterialIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void updatePadding(int w, int h) {
        // Only the width is used. Example: a width of 200 and 75 percent gives (200 × 25 / 100) /
        // 2 = 25 px at the top and 25 px at the bottom.
        int spaceForIconOnVertical = (int) ((w * (100 - iconSizePercent) / 100f) / 2f);
        setPaddingRelative(0, spaceForIconOnVertical, 0, spaceForIconOnVertical);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePadding(w, h);
    }

    public void setIconSize(int iconSizePercent) {
        // An unchanged value skips the padding update.
        if (this.iconSizePercent == iconSizePercent) {
            return;
        }
        this.iconSizePercent = iconSizePercent;

        int width = getWidth();
        int height = getHeight();

        // Not laid out yet. onSizeChanged will apply the new percentage once a size is known.
        if (width == 0 || height == 0) {
            return;
        }

        updatePadding(width, height);
    }
}
