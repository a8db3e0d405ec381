/*
 * Shows a label widget on the slider widget base with its own layout. The value text is visible
 * only for middle alignment and is set to GONE, taking no space, for every other alignment. After
 * the base setup, its font is made small.
 */
package app.dashboard.widget;

import android.content.Context;
import android.view.View;

import cc.zenbefen.dashboard.DashboardLayouts;

import com.zenbefen.android.model.core.enums.FontSize;
import com.zenbefen.android.model.core.enums.TextAlignment;
import com.zenbefen.android.model.core.widget.Widget;

public class LabelWidgetView extends SliderWidget {

    public LabelWidgetView() {
        super(DashboardLayouts.labelWidgetView);
    }

    @Override
    protected void applyAlignment(View view, TextAlignment alignment) {
        // Each visibility check skips setVisibility when the view is already in the wanted state.
        if (alignment == TextAlignment.MIDDLE) {
            if (valueText.getVisibility() != View.VISIBLE) {
                valueText.setVisibility(View.VISIBLE);
            }
        } else {
            if (valueText.getVisibility() != View.GONE) {
                valueText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initView(Context context, View rootView, Widget widget) {
        super.initView(context, rootView, widget);
        // Called after super.initView, so the small font is applied once the base setup has
        // finished.
        valueText.setFontSize(FontSize.SMALL);
    }
}
