/*
 * Binds the event card layout: inflate() builds Layouts.eventCard and bind() finds the button and
 * the time text, then wraps them with the root cast to EventCardLayout. A missing child stops
 * binding with a NullPointerException naming its ID.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.logevents.core.widget.EventCardLayout;

import app.ids.resources.Layouts;
import app.ids.resources.ViewIds;

public final class EventCardBinding {
    @NonNull
    private final EventCardLayout root;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView timestamp;

    private EventCardBinding(@NonNull EventCardLayout rootView, @NonNull Button actionButton,
            @NonNull TextView timestamp) {
        this.root = rootView;
        this.actionButton = actionButton;
        this.timestamp = timestamp;
    }

    @NonNull
    public EventCardLayout getRoot() {
        return root;
    }

    @NonNull
    public static EventCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters because attachToRoot is false; attachToParent
        // true with a null parent fails at addView.
        View root = inflater.inflate(Layouts.eventCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EventCardBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by resource name.
        int id;
        // The button is checked first, so when both children are absent the message names
        // eventCardButton and the time lookup never runs.
        missingId: {
            Button actionButton = ViewBindings.findChildViewById(rootView, ViewIds.eventCardButton);
            if (actionButton == null) {
                id = ViewIds.eventCardButton;
                break missingId;
            }

            TextView timestamp = ViewBindings.findChildViewById(rootView, ViewIds.eventCardTime);
            if (timestamp == null) {
                id = ViewIds.eventCardTime;
                break missingId;
            }

            // Cast after both lookups succeed; a root that is not an EventCardLayout throws
            // ClassCastException.
            return new EventCardBinding((EventCardLayout) rootView, actionButton, timestamp);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
