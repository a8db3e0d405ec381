/*
 * Applies the plan carried by a purchase-verification response to the stored organization, then
 * passes the response on unchanged. canHandle leaves acceptance to ServerActionAcceptor.
 * handleResponse acts only when the response is a VerifyPurchaseResponse whose body and plan are
 * present and an organization is stored; in every other case it just returns its input.
 */
package app.billing;

import cc.zenbefen.service.ZenbefenService;

import com.zenbefen.android.model.core.billing.Plan;
import com.zenbefen.android.model.core.organization.Organization;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.billing.VerifyPaymentBody;
import com.zenbefen.android.model.protocol.response.billing.VerifyPurchaseResponse;

import app.protocol.handler.ServerActionAcceptor;
import app.protocol.handler.ServerMessageHandler;

public class VerifyPurchaseHandler implements ServerMessageHandler {

    @Override
    public boolean canHandle(ServerAction action, ZenbefenService zenbefenService) {
        return ServerActionAcceptor.isAllowed(this, action, zenbefenService);
    }

    @Override
    public ServerResponse handleResponse(ServerResponse serverResponse, ZenbefenService zenbefenService) {
        if (serverResponse instanceof VerifyPurchaseResponse) {
            VerifyPurchaseResponse purchaseResponse = (VerifyPurchaseResponse) serverResponse;
            VerifyPaymentBody body = purchaseResponse.getObjectBody();
            if (body != null) {
                Plan newPlan = body.plan;
                if (newPlan != null) {
                    Organization organization = zenbefenService.accountRepository.getOrganization();
                    if (organization != null) {
                        // The organization gets a new Plan built from the response's plan, not the
                        // response's own Plan object.
                        organization.setPlan(new Plan(newPlan));
                    }
                }
            }
        }
        return serverResponse;
    }

}
