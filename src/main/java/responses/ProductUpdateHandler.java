/*
 * Stores the product carried by a ProductResponse through productRepository.addProduct. Other
 * response types, and a null body, leave the repository untouched. The response is returned as
 * received.
 */
package responses;

import cc.zenbefen.service.ZenbefenService;

import app.protocol.handler.ServerActionAcceptor;
import app.protocol.handler.ServerMessageHandler;

import com.zenbefen.android.model.core.organization.Product;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.organization.product.ProductResponse;

public class ProductUpdateHandler implements ServerMessageHandler {

    @Override
    public ServerResponse handleResponse(ServerResponse actionResponse,
                                         ZenbefenService zenbefenService) {
        if (actionResponse instanceof ProductResponse response) {
            Product product = response.getObjectBody();
            // A null body skips the repository call.
            if (product != null) {
                zenbefenService.productRepository.addProduct(product);
            }
        }
        return actionResponse;
    }

    /**
     * Acceptance is decided entirely by ServerActionAcceptor.isAllowed.
     */
    @Override
    public boolean canHandle(ServerAction serverAction, ZenbefenService zenbefenService) {
        return ServerActionAcceptor.isAllowed(this, serverAction, zenbefenService);
    }
}
