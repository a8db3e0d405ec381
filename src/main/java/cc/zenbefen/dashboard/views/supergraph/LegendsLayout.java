/*
 * Plain legend whose entries are single text views showing the stream title with a small colored
 * dot at the start. createLegendView inflates and fills a view for a new position, and
 * bindLegendView refreshes the title and dot color when setStreams reuses an existing view.
 */
package cc.zenbefen.dashboard.views.supergraph;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import cc.zenbefen.dashboard.DashboardDrawables;
import cc.zenbefen.dashboard.DashboardLayouts;
import cc.zenbefen.theme.material.ZenbefenMaterialTextView;
import app.util.DeviceUtils;

import com.zenbefen.android.model.core.widget.displays.supergraph.GraphDataStream;

public class LegendsLayout extends AbstractLegendsLayout {

    public LegendsLayout(Context context) {
        super(context);
    }

    public LegendsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createLegendView(Context context, GraphDataStream stream, LegendItem item, int index) {
        ZenbefenMaterialTextView view = (ZenbefenMaterialTextView) LayoutInflater.from(context).inflate(DashboardLayouts.legendItem, this, false);
        view.setText(item.title);
        view.setIncludeFontPadding(false);

        Drawable drawableLeft = ContextCompat.getDrawable(context, DashboardDrawables.legendIcon);
        if (drawableLeft != null) {
            // mutate gives this view its own drawable state, so tinting one entry does not recolor
            // the icon shared by other entries.
            drawableLeft = drawableLeft.mutate();
            // The icon is fixed at 8dp square, converted to pixels for the current screen.
            int smallSize = DeviceUtils.dpToPixelsInt(8, context);
            drawableLeft.setBounds(0, 0, smallSize, smallSize);
            DrawableCompat.setTint(drawableLeft, item.color);
        }

        view.setCompoundDrawablesRelative(drawableLeft, null, null, null);
        return view;
    }

    @Override
    protected void bindLegendView(View view, GraphDataStream stream, LegendItem item) {
        ZenbefenMaterialTextView legendTitle = (ZenbefenMaterialTextView) view;
        // The view from createLegendView is reused, so both the title and a freshly tinted icon
        // are applied again to follow a color change on the stream.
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
    }
}
