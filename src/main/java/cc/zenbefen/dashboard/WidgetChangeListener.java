/*
 * Callback interface that is handed a non-null Widget through onWidgetChanged.
 */
package cc.zenbefen.dashboard;

import androidx.annotation.NonNull;

import com.zenbefen.android.model.core.widget.Widget;

public interface WidgetChangeListener {

    void onWidgetChanged(@NonNull Widget widget);

}
