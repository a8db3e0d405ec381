/*
 * Renders one active-client row: name, address caption, an online/total device count and a status
 * chip. The chip shows at most one state, chosen by access and user status.
 */
package clientlist

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.theme.list.ChipStyler
import cc.zenbefen.theme.material.expandTouchArea
import binding.CardChipBinding
import com.zenbefen.android.model.core.business.Client
import com.zenbefen.android.model.core.enums.UserStatus
import java.util.Locale
import res.StringResources

/**
 * ViewHolder for client item
 *
 */
internal class ClientViewHolder(val binding: CardChipBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Created once per holder and reused on every bind to restyle the same chip.
     */
    private val statusChip = ChipStyler(binding.chip)

    init {
        // Enlarges the icon's tap target; ClientListAdapter attaches the icon's click listener
        // separately.
        binding.icon.expandTouchArea()
    }

    fun bind(dto: Client) {
        binding.footer.text = dto.displayName

        val address = dto.address
        if (address == null) {
            // INVISIBLE rather than GONE keeps the caption's space, so the row layout does not
            // shift when the address is missing.
            binding.caption.visibility = View.INVISIBLE
        } else {
            binding.caption.visibility = View.VISIBLE
            binding.caption.text = address.getFullAddress()
        }

        // Locale.ENGLISH keeps the formatting independent of the device locale; the label reads
        // online devices over total, for example "2 / 5".
        binding.label.text = String.format(Locale.ENGLISH, "%d / %d", dto.onlineDevices, dto.totalDevices)

        // The chip shows the first state that applies: missing access first, then expired access,
        // then a non-Active user status. A null status counts as Active and hides the chip.
        if (!dto.isAllowAccess) {
            binding.chip.setText(StringResources.NO_ACCESS)
            binding.chip.visibility = View.VISIBLE
            statusChip.setMode(23)
        } else if (dto.isAccessExpired) {
            binding.chip.setText(StringResources.ACCESS_EXPIRED)
            binding.chip.visibility = View.VISIBLE
            statusChip.setMode(23)
        } else {
            val status = dto.userStatus
            if (status != null && status != UserStatus.Active) {
                binding.chip.setText(StringResources.INACTIVE)
                binding.chip.visibility = View.VISIBLE
                statusChip.setMode(20)
            } else {
                binding.chip.visibility = View.INVISIBLE
            }
        }
    }
}
