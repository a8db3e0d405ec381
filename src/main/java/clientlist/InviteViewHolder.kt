/*
 * Renders one invite row with name, address and formatted phone number; the icon's tap target is
 * enlarged for the invite click listener that ClientListAdapter attaches.
 */
package clientlist

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.theme.material.expandTouchArea
import app.util.FormatUtils
import binding.CardIconBinding
import com.zenbefen.android.model.core.business.Client

/**
 * ViewHolder for invite item
 *
 */
internal class InviteViewHolder(val binding: CardIconBinding) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.icon.expandTouchArea()
    }

    fun bind(dto: Client) {
        binding.value.text = dto.displayName

        val address = dto.address
        if (address == null) {
            // INVISIBLE keeps the title's space, so the row layout does not shift when the address
            // is missing.
            binding.title.visibility = View.INVISIBLE
        } else {
            binding.title.visibility = View.VISIBLE
            binding.title.text = address.getFullAddress()
        }

        binding.subtitle.text = FormatUtils.formatPhoneNumber(dto.phoneNumber)
    }
}
