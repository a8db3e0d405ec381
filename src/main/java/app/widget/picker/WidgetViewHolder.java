/*
 * Draws one widget row and turns taps into listener calls. bind stores the item's type and works
 * out from its flags whether the row can be selected. onClick reads that stored type and flag, so
 * bind must run before a click is handled. The action button reports the type and the shown title
 * in any state, while a tap on the row reports a selection only when the item is neither loading
 * nor unavailable.
 */
package app.widget.picker;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.model.core.enums.WidgetGroup;
import com.zenbefen.android.model.core.enums.WidgetType;

import resources.Colors;
import resources.Drawables;
import resources.Ids;
import resources.Strings;
import app.theme.ThemeColors;

class WidgetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final ImageView iconView;
    private final TextView titleView;
    private final TextView statusView;
    private WidgetActionListener listener;

    private WidgetType widgetType;
    private boolean selectable;

    WidgetViewHolder(View itemView) {
        super(itemView);

        iconView = itemView.findViewById(Ids.icon);
        titleView = itemView.findViewById(Ids.title);
        statusView = itemView.findViewById(Ids.status);
        itemView.setOnClickListener(this);

        View selectBtn = itemView.findViewById(Ids.action);
        selectBtn.setOnClickListener(this);
    }

    /**
     * Maps the widget's group to a theme color for tinting the icon; groups other than the three
     * named ones get the default color.
     */
    private int getGroupColor(WidgetGroup group) {
        switch (group) {
            case CONTROLLERS:
                return ThemeColors.resolveViewColor(itemView, Colors.controllersGroup);
            case INTERFACE:
                return ThemeColors.resolveViewColor(itemView, Colors.interfaceGroup);
            case OTHER:
                return ThemeColors.resolveViewColor(itemView, Colors.otherGroup);
            default:
                return ThemeColors.resolveViewColor(itemView, Colors.defaultGroup);
        }
    }

    /**
     * Used for the loading and unavailable states: shows the status text in its color, dims title
     * and icon to half opacity and disables the icon.
     */
    private void showStatus(int stringResId, int colorResId) {
        statusView.setText(stringResId);
        statusView.setTextColor(ThemeColors.resolveViewColor(statusView, colorResId));
        if (statusView.getVisibility() != View.VISIBLE) {
            statusView.setVisibility(View.VISIBLE);
        }
        titleView.setAlpha(0.5f);
        iconView.setAlpha(0.5f);
        iconView.setEnabled(false);
    }

    void setListener(WidgetActionListener listener) {
        this.listener = listener;
    }

    public void bind(WidgetItem item) {
        widgetType = item.getType();
        titleView.setText(item.getNameRes());

        // An icon resource of 0 clears the image instead of loading a resource.
        if (item.getIconRes() == 0) {
            iconView.setImageBitmap(null);
        } else {
            iconView.setImageResource(item.getIconRes());
        }

        // Loading is checked first, so an item that is both loading and unavailable shows the
        // loading status.
        if (item.isLoading()) {
            showStatus(Strings.loadingStatus, Colors.loadingStatus);
            selectable = false;
        } else if (item.isUnavailable()) {
            showStatus(Strings.unavailableStatus, Colors.unavailableStatus);
            selectable = false;
        } else {
            // Undoes showStatus, because a recycled holder may still carry the dimmed state of an
            // earlier item.
            if (statusView.getVisibility() != View.GONE) {
                statusView.setVisibility(View.GONE);
            }
            titleView.setAlpha(1f);
            iconView.setAlpha(1f);
            iconView.setEnabled(true);
            selectable = true;
        }

        // The untintedIcon drawable keeps its own colors; every other icon is tinted with its
        // group color over its opaque pixels.
        if (item.getIconRes() == Drawables.untintedIcon) {
            iconView.setColorFilter(null);
        } else {
            int color = getGroupColor(item.getType().getWidgetGroup());
            iconView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public void onClick(View view) {
        if (listener == null) {
            return;
        }

        if (view.getId() == Ids.action) {
            listener.onWidgetAction(widgetType, titleView.getText().toString());
        } else {
            if (selectable) {
                listener.onWidgetSelected(widgetType);
            }
        }
    }

}
