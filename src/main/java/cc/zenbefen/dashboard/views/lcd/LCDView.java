/*
 * Renders a 16-column by 2-row character display: a rounded background rectangle with one centered
 * glyph per cell. Callers place characters into a flat 32-slot buffer with writeText or blank it
 * with clear, and both rebuild the per-cell strings and invalidate. onSizeChanged splits the
 * padded area into equal cells, picks a text size from a fixed table through fitTextSize and
 * precomputes every glyph position, which onDraw then reuses. Background color follows setColor
 * and the enabled state, while text color follows the theme, setTextColor or setTextColorLight.
 */
package cc.zenbefen.dashboard.views.lcd;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import cc.zenbefen.dashboard.ThemeAttrs;
import cc.zenbefen.dashboard.ColorRes;
import cc.zenbefen.dashboard.DashboardDimens;
import cc.zenbefen.dashboard.AttrIdTable;

import app.stream.cache.SparseFloatTable;

import app.theme.ThemeColors;

public class LCDView extends View {
    private static final int COLUMNS = 16;
    private static final int ROWS = 2;
    private static final int COUNT = COLUMNS * ROWS;
    /**
     * Allowed text sizes in ascending order; fitTextSize only ever returns one of these, and the
     * first entry is the floor.
     */
    private static final int[] TEXT_SIZES = new int[]{17, 25, 33, 42, 50, 58, 67, 75, 93, 116};

    private int cornerRadius;
    private int paddingHorizontal;
    private int paddingVertical;

    private int color;

    /**
     * Fitted sizes keyed by cell height and view width, so a later resize to the same dimensions
     * skips the measuring loops.
     */
    private final SparseFloatTable sizeCache = new SparseFloatTable();

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Trial sizes are applied here rather than to textPaint, so measuring never disturbs the size
     * used for drawing.
     */
    private final Paint measurePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();

    /**
     * Row-major cell buffer: index = row * COLUMNS + column, so row 1 column 3 is slot 19.
     */
    private final char[] chars = new char[COUNT];
    private final String[] texts = new String[COUNT];
    /**
     * Baseline positions per cell, filled by onSizeChanged and read by onDraw.
     */
    private final float[] charX = new float[COUNT];
    private final float[] charY = new float[COUNT];
    private final RectF rect = new RectF();
    private boolean textColorLight = true;

    public LCDView(Context context) {
        super(context);
        initView(context);
    }

    public LCDView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Finds the largest size at which a "W" fits the given box, then snaps it up to a table entry;
     * results are cached per height and id.
     */
    private float fitTextSize(int emWidth, int emHeight, int id) {
        if (emHeight <= TEXT_SIZES[0]) {
            return TEXT_SIZES[0];
        }
        float cached = sizeCache.get(0, emHeight, id);
        // Only a positive stored size counts as a hit.
        if (Float.compare(cached, 0F) > 0) {
            return cached;
        }

        float sp = emHeight;
        measurePaint.setTextSize(sp);
        measurePaint.getTextBounds("W", 0, 1, textBounds);
        // Shrink one unit at a time from the box height until the glyph fits both ways, giving up
        // at the smallest table size.
        while (textBounds.height() > emHeight || textBounds.width() > emWidth) {
            sp--;
            measurePaint.setTextSize(sp);
            measurePaint.getTextBounds("W", 0, 1, textBounds);

            if (sp <= TEXT_SIZES[0]) {
                sp = TEXT_SIZES[0];
                break;
            }
        }
        // Then creep up by 0.1 until the glyph touches either edge of the box.
        while (textBounds.height() < emHeight && textBounds.width() < emWidth) {
            sp += 0.1;
            measurePaint.setTextSize(sp);
            measurePaint.getTextBounds("W", 0, 1, textBounds);
        }
        // Step back the last increment so sp is the final size that did not reach an edge.
        sp -= 0.1F;
        boolean carry = false;
        // Round up to the first table entry strictly above sp, e.g. 30.4 becomes 33; anything from
        // 116 upward falls through to the largest entry.
        for (int i : TEXT_SIZES) {
            if (Float.compare(sp, i) < 0) {
                sp = i;
                carry = true;
                break;
            }
        }
        if (!carry) {
            sp = TEXT_SIZES[TEXT_SIZES.length - 1];
        }

        sizeCache.put(0, emHeight, id, sp);
        return sp;
    }

    @SuppressLint("CustomViewStyleable")
    private void initView(Context context) {
        final Resources res = getResources();
        cornerRadius = res.getDimensionPixelOffset(DashboardDimens.cornerRadius);

        paddingHorizontal = res.getDimensionPixelSize(DashboardDimens.horizontalPadding);
        paddingVertical = res.getDimensionPixelSize(DashboardDimens.verticalPadding);
        setPaddingRelative(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

        backgroundPaint.setColor(ThemeColors.resolveViewColor(this, ThemeAttrs.backgroundColorAttr));
        backgroundPaint.setStyle(Paint.Style.FILL);

        // Uses the themed text color, or the light text color resource when the theme does not
        // supply one.
        textPaint.setColor(ThemeColors.resolveViewColorOr(this, ThemeAttrs.textColorAttr, ContextCompat.getColor(getContext(), ColorRes.colorTextLight)));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setSubpixelText(true);

        // The theme attribute points at a style; its font family is read, with a second attribute
        // as fallback, and -1 means neither is set.
        TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(ThemeAttrs.fontFamilyAttr, tv, true);
        int themeResId = tv.resourceId;
        if (themeResId != 0) {
            TypedArray ta = context.obtainStyledAttributes(themeResId, AttrIdTable.fontStyleAttrs);
            int fontFamilyId = ta.getResourceId(AttrIdTable.fontStyleFontFamily, -1);
            if (fontFamilyId == -1) {
                fontFamilyId = ta.getResourceId(AttrIdTable.fontStyleFallbackFontFamily, -1);
            }
            ta.recycle();
            if (fontFamilyId != -1) {
                textPaint.setTypeface(ResourcesCompat.getFont(context, fontFamilyId));
            }
        }
        // Must follow the typeface setup so measurements use the same font that onDraw draws with.
        measurePaint.set(textPaint);

        // Starts with every cell blank.
        clear();
    }

    /**
     * Turns each char into its own String once here, so onDraw only passes prebuilt strings.
     */
    private void updateText() {
        for (int i = 0; i < COUNT; i++) {
            texts[i] = String.valueOf(chars[i]);
        }
        invalidate();
    }

    public void clear() {
        for (int i = 0; i < COUNT; i++) {
            chars[i] = ' ';
        }
        updateText();
    }

    /**
     * Writes value starting at the linear slot for column and row, running on into the next row.
     * For example, "ABCD" at column 14 of row 0 puts C and D into row 1, columns 0 and 1.
     */
    public void writeText(int column, int row, String value) {
        int offset = row * COLUMNS + column;
        // Returns early when the text would end before slot 0 or start past the buffer end.
        if (offset < -value.length() || offset > chars.length) {
            return;
        }
        String text = value;
        int start = offset;
        // A negative offset drops leading characters: "HELLO" at offset -2 writes "LLO" from slot
        // 0.
        if (offset < 0) {
            text = value.substring(Math.abs(offset));
            start = 0;
        }
        // Characters past the last slot are dropped.
        int count = COUNT - start;
        text.getChars(0, Math.min(text.length(), count), chars, start);
        updateText();
    }

    /**
     * Returns the last color given to setColor, which stays 0 until then even though the themed
     * background is shown.
     */
    public int getColor() {
        return color;
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint);
        for (int i = 0; i < COUNT; i++) {
            canvas.drawText(texts[i], charX[i], charY[i], textPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Cell size is the padded area divided evenly; for example, w = 340 with 10 px horizontal
        // padding gives 320 / 16 = 20 px per column.
        float charWidth = (w - 2 * paddingHorizontal) * 1.0F / COLUMNS;
        float charHeight = (h - 2 * paddingVertical) * 1.0F / ROWS;

        rect.left = 0;
        rect.top = 0;
        rect.right = w;
        rect.bottom = h;

        // Text is fitted to two thirds of a cell, and the view width is passed as the cache id.
        float textSize = fitTextSize((int) (charWidth * 2F / 3F), (int) (charHeight * 2F / 3F), w);
        textPaint.setTextSize(textSize);

        float startX = charWidth / 2F + paddingHorizontal;
        // textPaint centers horizontally through Align.CENTER; the baseline is pushed half the
        // text size below the cell center to roughly center the glyph vertically.
        float startY = charHeight / 2F + paddingVertical + textPaint.getTextSize() / 2F;
        for (int i = 0; i < COUNT; i++) {
            charX[i] = (i % COLUMNS) * charWidth + startX;
            charY[i] = (i / COLUMNS) * charHeight + startY;
        }
    }

    public void setColor(int newColor) {
        // color starts at 0, so a first call with 0 returns here and leaves the themed background
        // in place.
        if (color == newColor) {
            return;
        }
        color = newColor;

        backgroundPaint.setColor(newColor);
        // The new color carries its own alpha, so the enabled-state alpha (255, or 150 when
        // disabled) is applied again afterwards.
        backgroundPaint.setAlpha(isEnabled() ? 255 : 150);
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        backgroundPaint.setAlpha(enabled ? 255 : 150);
        invalidate();
    }

    public void setTextColor(int newColor) {
        textPaint.setColor(newColor);
        invalidate();
    }

    /**
     * The flag starts true, so an early call with true changes nothing; false switches to the dim
     * themed color, or the dark color resource when the theme does not supply one.
     */
    public void setTextColorLight(boolean newTextColorLight) {
        if (textColorLight == newTextColorLight) {
            return;
        }
        textColorLight = newTextColorLight;
        final int newColor;
        if (textColorLight) {
            newColor = ThemeColors.resolveViewColorOr(this, ThemeAttrs.textColorAttr, ContextCompat.getColor(getContext(), ColorRes.colorTextLight));
        } else {
            newColor = ThemeColors.resolveViewColorOr(this, ThemeAttrs.textColorDimAttr, ContextCompat.getColor(getContext(), ColorRes.colorTextDark));
        }
        textPaint.setColor(newColor);
        invalidate();
    }
}
