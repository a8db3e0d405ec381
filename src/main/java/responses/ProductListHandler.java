/*
 * Replaces the repository's product list with the array carried by a ProductListResponse. Any
 * other response type, or a null body, leaves the repository as it was. The response is always
 * returned as received, so later consumers still get it.
 */
package responses;

import cc.zenbefen.service.ZenbefenService;

import app.protocol.handler.ServerActionAcceptor;
import app.protocol.handler.ServerMessageHandler;

import com.zenbefen.android.model.core.organization.Product;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.organization.product.ProductListResponse;

public class ProductListHandler implements ServerMessageHandler {

    @Override
    public ServerResponse handleResponse(ServerResponse actionResponse,
                                         ZenbefenService zenbefenService) {
        if (actionResponse instanceof ProductListResponse response) {
            Product[] noProducts = response.getObjectBody();
            // Only a null body is skipped; an empty array is still passed to setProducts.
            if (noProducts != null) {
                zenbefenService.productRepository.setProducts(noProducts);
            }
        }
        return actionResponse;
    }

    /**
     * The accept decision comes from ServerActionAcceptor.isAllowed with this handler, the action
     * and the service.
     */
    @Override
    public boolean canHandle(ServerAction serverAction, ZenbefenService zenbefenService) {
        return ServerActionAcceptor.isAllowed(this, serverAction, zenbefenService);
    }
}
