package status

import android.os.Parcelable
import com.zenbefen.android.model.core.business.Contractor
import kotlinx.parcelize.Parcelize

/**
 * What ContractorViewModel knows of the organization's contractor: loading, none, or the one
 * the server sent. Parcelable, as the view model keeps it in its saved state.
 */
sealed class ContractorState : Parcelable

@Parcelize
object ContractorLoading : ContractorState()

@Parcelize
object ContractorNotFound : ContractorState()

@Parcelize
data class ContractorLoaded(val contractor: Contractor) : ContractorState()
