/*
 * Fills a card from three string resource ids: the timestamp text, the button label and a value
 * passed to the button's setIcon.
 */
package app.alerts

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.EventCardBinding
import com.google.android.material.button.MaterialButton
import cc.zenbefen.theme.material.setIcon

class TextActionViewHolder(val binding: EventCardBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Nothing is kept between calls, so each bind fully replaces the previous text and icon.
     */
    fun bind(
        @StringRes textRes: Int,
        @StringRes buttonText: Int,
        @StringRes iconText: Int,
    ) {
        binding.timestamp.setText(textRes)
        binding.actionButton.setText(buttonText)
        (binding.actionButton as MaterialButton).setIcon(iconText)
    }
}
