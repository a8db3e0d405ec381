/*
 * Callback receiving a view and whether it was switched on.
 */
package app.view.listeners;

import android.view.View;

public interface ViewToggleListener {
    void onViewToggled(View view, boolean isOn);
}
