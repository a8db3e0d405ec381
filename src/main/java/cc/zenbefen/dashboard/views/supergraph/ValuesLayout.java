/*
 * Legend whose entries pair the stream title and colored dot with a value text that can change.
 * Its items are ValueLegendItem objects that remember the last value and color, so rebinding a
 * view restores them. setLegendValue stores a new value and writes it into the matching view, and
 * the value appears only while the entry is both visible and live; otherwise the text is cleared.
 */
package cc.zenbefen.dashboard.views.supergraph;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import cc.zenbefen.dashboard.DashboardDrawables;
import cc.zenbefen.dashboard.DashboardIds;
import cc.zenbefen.dashboard.DashboardLayouts;
import cc.zenbefen.theme.material.ZenbefenMaterialTextView;
import app.util.DeviceUtils;

import com.zenbefen.android.model.core.widget.displays.supergraph.GraphDataStream;

public class ValuesLayout extends AbstractLegendsLayout {

    public ValuesLayout(Context context) {
        super(context);
    }

    public ValuesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the base version this does not copy the stream's visibility; setStreams overwrites it
     * only when it rebinds an existing position.
     */
    @Override
    protected LegendItem createLegendItem(GraphDataStream stream) {
        return new ValueLegendItem(stream.getTitle(),
                stream.getGraphType().getIconTextResId(),
                stream.getColor());
    }

    @Override
    protected View createLegendView(Context context, GraphDataStream stream, AbstractLegendsLayout.LegendItem item, int index) {
        LinearLayout valueItem = (LinearLayout) LayoutInflater.from(context).inflate(DashboardLayouts.valueLegendItem, this, false);

        ZenbefenMaterialTextView legendTitle = valueItem.findViewById(DashboardIds.legendTitle);
        legendTitle.setText(item.title);

        Drawable drawableLeft = ContextCompat.getDrawable(context, DashboardDrawables.legendIcon);
        if (drawableLeft != null) {
            drawableLeft = drawableLeft.mutate();
            int smallSize = DeviceUtils.dpToPixelsInt(8, context);
            drawableLeft.setBounds(0, 0, smallSize, smallSize);
            DrawableCompat.setTint(drawableLeft, item.color);
        }

        legendTitle.setCompoundDrawablesRelative(drawableLeft, null, null, null);
        legendTitle.setIncludeFontPadding(false);

        ZenbefenMaterialTextView legendValue = valueItem.findViewById(DashboardIds.legendValue);

        // A newly created item has no value yet, so this shows an empty text until setLegendValue
        // is called.
        if (item.visible && item.live) {
            if (item instanceof ValueLegendItem) {
                ValueLegendItem valueLegendItem = (ValueLegendItem) item;
                legendValue.setText(valueLegendItem.value);
                legendValue.setThemeDependantTextColor(valueLegendItem.valueColor);
            }
        } else {
            legendValue.setText(null);
        }

        return valueItem;
    }

    @Override
    protected void bindLegendView(View view, GraphDataStream stream, LegendItem item) {
        ZenbefenMaterialTextView legendTitle = view.findViewById(DashboardIds.legendTitle);
        legendTitle.setText(item.title);

        Context context = view.getContext();

        Drawable drawableLeft = ContextCompat.getDrawable(context, DashboardDrawables.legendIcon);
        if (drawableLeft != null) {
            drawableLeft = drawableLeft.mutate();
            int smallSize = DeviceUtils.dpToPixelsInt(8, context);
            drawableLeft.setBounds(0, 0, smallSize, smallSize);
            DrawableCompat.setTint(drawableLeft, item.color);
        }

        legendTitle.setCompoundDrawablesRelative(drawableLeft, null, null, null);

        ZenbefenMaterialTextView legendValue = view.findViewById(DashboardIds.legendValue);

        // Hidden or non-live entries get their value text cleared, while the stored value stays in
        // the item, so it comes back on the next rebind once the entry is shown again.
        if (item.visible && item.live) {
            if (item instanceof ValueLegendItem) {
                ValueLegendItem valueLegendItem = (ValueLegendItem) item;
                legendValue.setText(valueLegendItem.value);
                legendValue.setThemeDependantTextColor(valueLegendItem.valueColor);
            }
        } else {
            legendValue.setText(null);
        }
    }

    /**
     * Unknown tags, and items that are not ValueLegendItem, are ignored because the instanceof
     * check also fails on null.
     */
    public void setLegendValue(int tag, String value, int valueColor) {
        LegendItem item = getLegendItem(tag);
        if (!(item instanceof ValueLegendItem)) {
            return;
        }
        ValueLegendItem valueLegendItem = (ValueLegendItem) item;

        valueLegendItem.value = value;
        valueLegendItem.valueColor = valueColor;

        // The view is found by child index, which equals the tag.
        View valueItem = getLegendView(tag);
        ZenbefenMaterialTextView legendValue = valueItem.findViewById(DashboardIds.legendValue);

        // The base click handler changes only alpha, so after a tap the value text is updated by
        // the next setLegendValue or rebind, not by the tap itself.
        if (valueLegendItem.visible && valueLegendItem.live) {
            legendValue.setText(value);
            legendValue.setThemeDependantTextColor(valueColor);
        } else {
            legendValue.setText(null);
        }
        legendValue.postInvalidate();
    }

    /**
     * Holds the last value text and color given to setLegendValue; both start unset until the
     * first call.
     */
    private static final class ValueLegendItem extends LegendItem {

        String value;
        int valueColor;

        ValueLegendItem(String title, int labelResId, int color) {
            super(title, labelResId, color);
        }
    }
}
