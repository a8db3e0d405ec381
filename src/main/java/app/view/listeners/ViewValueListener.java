/*
 * Callbacks for a view's numeric value being changed or reset.
 */
package app.view.listeners;

import android.view.View;

public interface ViewValueListener {
    void onViewValueChanged(View view, double value);

    void onViewValueReset(View view, double value);
}
