/*
 * Holds the privacy policy and terms links, taken from app settings when they provide them. Each
 * secondary constructor falls back per link to a dashboard path over https on serverData.host. The
 * repository constructor also falls back when appSettings itself is null. Both properties stay
 * mutable after construction.
 */
package com.zenbefen.android.model.additional

import android.os.Parcelable
import com.zenbefen.android.model.core.AppSettings
import kotlinx.parcelize.Parcelize
import app.repository.AccountRepository

@Parcelize
data class AppLinksData(
        var privacyPolicyUrl: String,
        var termsOfConditionsUrl: String,
) : Parcelable {

    constructor(accountRepository: AccountRepository, serverData: ServerData) : this(
            privacyPolicyUrl = accountRepository.appSettings?.privacyLink
                    ?: "https://${serverData.host}/dashboard/privacy-policy",
            termsOfConditionsUrl = accountRepository.appSettings?.termsLink
                    ?: "https://${serverData.host}/dashboard/terms-and-conditions",
    )

    constructor(appSettings: AppSettings, serverData: ServerData) : this(
            privacyPolicyUrl = appSettings.privacyLink
                    ?: "https://${serverData.host}/dashboard/privacy-policy",
            termsOfConditionsUrl = appSettings.termsLink
                    ?: "https://${serverData.host}/dashboard/terms-and-conditions"
    )
}
