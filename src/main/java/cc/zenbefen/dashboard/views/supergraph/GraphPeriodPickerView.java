/*
 * Shows graph periods as a row of selectable text items inside a vertical layout, and reports taps
 * that change the selection. updatePeriods rebuilds the row only when the sorted period list
 * differs from the stored one; otherwise it just moves the selection. setSelected marks the child
 * whose tag is the chosen period, and the click listener calls it before notifying the listener,
 * so the view and the callback agree.
 */
package cc.zenbefen.dashboard.views.supergraph;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.model.core.enums.GraphPeriod;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexboxLayout;

import java.util.Arrays;
import java.util.Comparator;

import cc.zenbefen.dashboard.DashboardLayouts;
import app.util.DeviceUtils;

public class GraphPeriodPickerView extends LinearLayout {

    private FlexboxLayout periodContainer;

    /**
     * Stored sorted by ordinal, starting empty, so the first updatePeriods with any periods always
     * builds the row.
     */
    private GraphPeriod[] periods = new GraphPeriod[0];
    private GraphPeriod selected;

    private OnGraphPeriodSelectedListener listener;

    public GraphPeriodPickerView(Context context) {
        super(context);
        initView(context);
    }

    public GraphPeriodPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {

        setOrientation(VERTICAL);

        // create main container
        periodContainer = new FlexboxLayout(context);

        // The 0 values match the flexbox library's NOWRAP, ROW and FLEX_START constants: one
        // non-wrapping row aligned to the start.
        periodContainer.setAlignItems(AlignItems.BASELINE);
        periodContainer.setFlexWrap(0);
        periodContainer.setFlexDirection(0);
        periodContainer.setJustifyContent(0);

        addView(periodContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void updatePeriods(GraphPeriod selected, GraphPeriod[] periods) {
        // sort periods by ordinal
        Arrays.sort(periods, Comparator.comparingInt(Enum::ordinal));

        boolean needUpdate = false;

        int oldLen = this.periods.length;
        if (oldLen == periods.length) {
            // check whether periods changed
            for (int i = 0; i < oldLen; i++) {
                if (this.periods[i] != periods[i]) {
                    needUpdate = true;
                    break;
                }
            }
        } else {
            needUpdate = true;
        }

        // The same periods in the same order keep the existing views, and only the selection
        // highlight moves.
        if (!needUpdate) {
            setSelected(selected);
            return;
        }

        Context context = getContext();

        periodContainer.removeAllViews();

        float density = getResources().getDisplayMetrics().density;
        // Screens with density below 2 use a 2dp end margin between items, others 4dp.
        boolean low = Float.compare(density, 2f) < 0;
        float padding = low ? 2f : 4f;
        int paddingPx = DeviceUtils.dpToPixelsInt(padding, context);

        final LayoutInflater inflater = LayoutInflater.from(getContext());

        for (GraphPeriod period : periods) {
            TextView view = (TextView) inflater.inflate(DashboardLayouts.periodItem, periodContainer, false);

            // The GraphPeriod tag is what setSelected and the click listener compare against.
            view.setTag(period);
            view.setOnClickListener(periodClickListener);

            view.setText(period.labelResId);
            view.setGravity(Gravity.CENTER);
            view.setSelected(period == selected);

            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setFlexGrow(1f);
            params.setMarginEnd(paddingPx);

            periodContainer.addView(view, params);
        }

        this.periods = Arrays.copyOf(periods, periods.length);
        // The loop above already marked the selected view, and because the field is assigned
        // first, the setSelected call that follows returns early.
        this.selected = selected;
        setSelected(selected);

        invalidate();
        if (!isInLayout()) {
            requestLayout();
        }
    }

    public GraphPeriod getSelected() {
        return selected;
    }

    public void setOnGraphPeriodSelectedListener(OnGraphPeriodSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Repeating the current selection does nothing; null, or a period not in the row, leaves every
     * item unselected; the listener is not called here.
     */
    public void setSelected(GraphPeriod selected) {
        if (this.selected == selected) {
            return;
        }
        this.selected = selected;

        int count = periodContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = periodContainer.getChildAt(i);
            // Comparing by reference is enough because the tags are enum constants.
            view.setSelected(view.getTag() == selected);
        }
    }

    private final View.OnClickListener periodClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            // Disabled pickers and taps on the already selected period produce no callback.
            if (!isEnabled()) {
                return;
            }

            Object tag = v.getTag();
            if (tag instanceof GraphPeriod) {
                final GraphPeriod period = (GraphPeriod) tag;
                if (selected == period) {
                    //already selected
                    return;
                }
                setSelected(period);
                if (listener != null) {
                    listener.onPeriodSelected(GraphPeriodPickerView.this, period);
                }
            }
        }
    };

    public interface OnGraphPeriodSelectedListener {

        void onPeriodSelected(GraphPeriodPickerView target, GraphPeriod period);
    }

}
