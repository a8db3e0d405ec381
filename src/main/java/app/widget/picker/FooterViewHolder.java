/*
 * Holds the picker's leading row, which the adapter places at position 0 when it has a header.
 * Taps on the row or on its icon call the listener's onMoreClick. The action view instead opens a
 * link read from a string resource through an ACTION_VIEW intent. The adapter sets the listener
 * when the holder attaches and clears it when it detaches.
 */
package app.widget.picker;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.theme.material.ZenbefenImageView;
import cc.zenbefen.theme.utils.ZenbefenIcons;
import cc.zenbefen.theme.utils.TouchAreaExpander;
import resources.Ids;
import resources.Strings;
import app.util.DeviceUtils;

class FooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private WidgetActionListener listener;

    @SuppressLint("ResourceType")
    FooterViewHolder(View itemView) {
        super(itemView);

        itemView.setOnClickListener(this);
        ZenbefenImageView iconView = itemView.findViewById(Ids.icon);
        View moreButton = itemView.findViewById(Ids.action);
        moreButton.setOnClickListener(v -> openLink(v));

        // 16 dp converted to pixels and passed as all four paddings, with the icon and the row, to
        // TouchAreaExpander, which runs on every layout change of the action view.
        int touchPaddingPx = DeviceUtils.dpToPixelsInt(16.0f, itemView.getContext());
        moreButton.addOnLayoutChangeListener(new TouchAreaExpander(
                iconView,
                itemView,
                touchPaddingPx,
                touchPaddingPx,
                touchPaddingPx,
                touchPaddingPx
        ));

        iconView.setOnClickListener(this);
        iconView.setZenbefenImage(ZenbefenIcons.IconSpec.parse(itemView.getResources().getString(Strings.footerIcon)));
    }

    private static void openLink(View v) {
        v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(v.getResources().getString(Strings.footerLink))));
    }

    void setListener(WidgetActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The listener is null between detach and the next attach, so taps in that window do
        // nothing.
        if (listener == null) {
            return;
        }

        listener.onMoreClick();
    }
}
