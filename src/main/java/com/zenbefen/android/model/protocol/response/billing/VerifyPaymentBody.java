/*
 * Immutable payload of a purchase check whose public final fields map to the JSON keys "plan" and
 * "orgId" through Gson's SerializedName.
 */
package com.zenbefen.android.model.protocol.response.billing;

import com.zenbefen.android.model.core.billing.Plan;
import com.google.gson.annotations.SerializedName;

public final class VerifyPaymentBody {

    @SerializedName("plan")
    public final Plan plan;
    @SerializedName("orgId")
    public final int orgId;

    public VerifyPaymentBody(final Plan plan, final int orgId) {
        this.plan = plan;
        this.orgId = orgId;
    }

}
