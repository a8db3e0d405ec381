package app

import android.content.Context
import app.repository.AccountRepository
import com.zenbefen.android.App
import com.zenbefen.android.model.additional.PlanGroup
import com.zenbefen.android.model.core.billing.PlanType

/**
 * What the screens ask of the signed-in account, read from the app's account repository.
 */
class AppState private constructor(val account: AccountState) {

    class AccountState(private val accountRepository: AccountRepository) {

        /** A paid account is on a plus or pro plan. A missing organization or plan counts as free. */
        fun isPaid(): Boolean {
            val type = accountRepository.organization?.plan?.type ?: PlanType.FREE
            return PlanGroup.valueOf(type) != PlanGroup.FREE
        }
    }

    companion object {
        @JvmStatic
        fun from(context: Context): AppState =
            AppState(AccountState((context.applicationContext as App).accountRepository))
    }
}
