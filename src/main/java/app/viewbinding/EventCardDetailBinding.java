/*
 * Binds the detailed event card layout: inflate() builds Layouts.eventCardDetail and bind() finds
 * seven children, a button, title, detail text, icon, divider, status text and time text, each by
 * an event-prefixed ID, before wrapping them with the root cast to EventCardLayout. The first
 * absent child stops binding with a NullPointerException naming its ID.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.logevents.core.widget.EventCardLayout;

import app.ids.resources.Layouts;
import app.ids.resources.ViewIds;

public final class EventCardDetailBinding {
    @NonNull
    private final EventCardLayout root;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView timeText;

    private EventCardDetailBinding(@NonNull EventCardLayout rootView,
            @NonNull Button actionButton, @NonNull TextView titleText,
            @NonNull TextView detailText, @NonNull ImageView iconImage, @NonNull View divider,
            @NonNull TextView statusText, @NonNull TextView timeText) {
        this.root = rootView;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.detailText = detailText;
        this.iconImage = iconImage;
        this.divider = divider;
        this.statusText = statusText;
        this.timeText = timeText;
    }

    @NonNull
    public EventCardLayout getRoot() {
        return root;
    }

    @NonNull
    public static EventCardDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the parent only supplies layout parameters;
        // attachToParent true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(Layouts.eventCardDetail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EventCardDetailBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by resource name.
        int id;
        // Each lookup that fails stores its ID and breaks out, so later lookups are skipped; if
        // eventIcon and eventTime are both missing, only eventIcon is named.
        missingId: {
            Button actionButton = ViewBindings.findChildViewById(rootView, ViewIds.eventActionButton);
            if (actionButton == null) {
                id = ViewIds.eventActionButton;
                break missingId;
            }

            TextView titleText = ViewBindings.findChildViewById(rootView, ViewIds.eventTitle);
            if (titleText == null) {
                id = ViewIds.eventTitle;
                break missingId;
            }

            TextView detailText = ViewBindings.findChildViewById(rootView, ViewIds.eventDetail);
            if (detailText == null) {
                id = ViewIds.eventDetail;
                break missingId;
            }

            // The child under eventIcon must be an ImageView, or the assignment throws
            // ClassCastException.
            ImageView iconImage = ViewBindings.findChildViewById(rootView, ViewIds.eventIcon);
            if (iconImage == null) {
                id = ViewIds.eventIcon;
                break missingId;
            }

            // The divider is typed as plain View, so any view type with this ID is accepted.
            View divider = ViewBindings.findChildViewById(rootView, ViewIds.eventDivider);
            if (divider == null) {
                id = ViewIds.eventDivider;
                break missingId;
            }

            TextView statusText = ViewBindings.findChildViewById(rootView, ViewIds.eventStatus);
            if (statusText == null) {
                id = ViewIds.eventStatus;
                break missingId;
            }

            TextView timeText = ViewBindings.findChildViewById(rootView, ViewIds.eventTime);
            if (timeText == null) {
                id = ViewIds.eventTime;
                break missingId;
            }

            // Cast after all seven lookups succeed; a root that is not an EventCardLayout throws
            // ClassCastException.
            return new EventCardDetailBinding((EventCardLayout) rootView, actionButton, titleText,
                    detailText, iconImage, divider, statusText, timeText);
        }
        // Reached only through a break; id holds the first missing ID, turned into its resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
