/*
 * Gson reply to a config request, with a status of "ok" when the key is absent.
 */
package cc.zenbefen.provisioning.model

import com.google.gson.annotations.SerializedName

internal class ConfigResponse {
    @SerializedName("status")
    var status: String = ConfigStatus.SUCCESS
}
