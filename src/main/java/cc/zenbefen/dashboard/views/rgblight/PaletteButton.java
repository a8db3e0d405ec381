/*
 * A custom View that previews one color palette. The palette comes from an integer type, read from
 * layout attributes or set later, and is drawn centered in the view. onSizeChanged computes the
 * center, the bounds and the selection ring size, and onDraw relies on those values. The palette
 * object draws its preview into the outer bounds. Interactive palettes also get a cleared center
 * hole and an outline, and a selected view adds a ring and full opacity.
 */
package cc.zenbefen.dashboard.views.rgblight;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cc.zenbefen.dashboard.ThemeAttrs;
import cc.zenbefen.dashboard.DashboardDimens;
import cc.zenbefen.dashboard.AttrIdTable;
import cc.zenbefen.theme.rgb.ColorPalettes;
import cc.zenbefen.theme.rgb.ColorPalette;

import app.util.DeviceUtils;

import app.theme.ThemeColors;

public final class PaletteButton extends View {

    private final RectF outerBounds = new RectF();
    private final RectF innerBounds = new RectF();

    private ColorPalette paletteStyle;
    private int paletteType;

    private float centerX;
    private float centerY;
    private float selectionRadius;

    private Paint outlinePaint;
    private Paint selectionPaint;
    private Paint clearPaint;

    public PaletteButton(Context context) {
        super(context);
        init(context, null);
    }

    public PaletteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Rendering into an offscreen software layer makes the CLEAR oval in onDraw erase only
        // this view's own pixels, not whatever lies beneath the view.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        TypedArray arr = context.obtainStyledAttributes(attrs, AttrIdTable.paletteButtonAttrs, 0, -1);
        // When the attribute is absent, the palette type defaults to 0.
        paletteType = arr.getInt(AttrIdTable.paletteButtonType, 0);
        arr.recycle();

        Resources resources = context.getResources();

        paletteStyle = ColorPalettes.createPalette(paletteType, context);

        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(ThemeColors.resolveViewColor(this, ThemeAttrs.outlineColor));
        outlinePaint.setStrokeWidth(DeviceUtils.dpToPixelsInt(1.0F, context));

        selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectionPaint.setStyle(Paint.Style.STROKE);
        selectionPaint.setColor(ThemeColors.resolveViewColor(this, ThemeAttrs.selectionColor));

        // Cuts a transparent hole into the palette preview
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setColor(Color.TRANSPARENT);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        int paletteSize = resources.getDimensionPixelSize(DashboardDimens.paletteButtonSize);
        setMinimumHeight(paletteSize);
        setMinimumWidth(paletteSize);
    }

    public int getPaletteType() {
        return paletteType;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moves the origin to the view center, because every bounds rectangle and the selection
        // circle are centered on zero.
        canvas.translate(centerX, centerY);

        // The save and restore keep any canvas changes made by drawPointers from affecting the
        // outline and ring drawn afterwards.
        canvas.save();
        paletteStyle.drawPointers(canvas, outerBounds);

        if (paletteStyle.isInteractive()) {
            // This must run after the palette is drawn, so that the CLEAR mode punches a
            // transparent hole through it.
            canvas.drawOval(innerBounds, clearPaint);
        }
        canvas.restore();

        if (paletteStyle.isInteractive()) {
            canvas.drawOval(outerBounds, outlinePaint);
        }

        if (isSelected()) {
            canvas.drawCircle(0, 0, selectionRadius, selectionPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float minSize = Math.min(w, h);
        // Example for a 160 by 160 view: the ring stroke is 10, the ring radius is 75 so its outer
        // edge reaches 80, the palette half-size is 60 and the hole half-size is 20, leaving a gap
        // between the palette and the ring.
        float selSize = minSize / 16;
        selectionPaint.setStrokeWidth(selSize);

        selectionRadius = (minSize - selSize) / 2f;
        float halfRoundSize = (minSize - selSize * 4) / 2f;
        float halfInnerRoundSize = halfRoundSize / 3f;

        centerX = w / 2f;
        centerY = h / 2f;

        outerBounds.set(-halfRoundSize, -halfRoundSize, halfRoundSize, halfRoundSize);
        innerBounds.set(-halfInnerRoundSize, -halfInnerRoundSize, halfInnerRoundSize, halfInnerRoundSize);
    }

    public void setPaletteType(int paletteType) {
        // When the type is unchanged, the method returns early and does not rebuild the palette or
        // redraw.
        if (this.paletteType == paletteType) {
            return;
        }
        this.paletteType = paletteType;
        paletteStyle = ColorPalettes.createPalette(paletteType, getContext());
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Types 1 and 2 dim only to 0.9 when unselected, while every other type dims to 0.5.
        if (paletteType == 2 || paletteType == 1) {
            setAlpha(selected ? 1f : .9f);
        } else {
            setAlpha(selected ? 1f : .5f);
        }
        invalidate();
    }

}
