/*
 * Replaces a product's cached data streams with the array carried by a ProductDataStreamsResponse,
 * keyed by the response's product id. Other response types and null bodies change nothing. Unlike
 * the single-stream handlers, this one does not call DataStream.copy, and it returns the response
 * as received.
 */
package responses;

import cc.zenbefen.service.ZenbefenService;

import app.protocol.handler.ServerActionAcceptor;
import app.protocol.handler.ServerMessageHandler;

import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.organization.product.ProductDataStreamsResponse;

public class ProductDataStreamsHandler implements ServerMessageHandler {

    @Override
    public ServerResponse handleResponse(ServerResponse actionResponse,
                                         ZenbefenService zenbefenService) {
        if (actionResponse instanceof ProductDataStreamsResponse response) {
            DataStream[] productDataStreams = response.getObjectBody();
            // Only a null body is skipped; an empty array is stored as it is.
            if (productDataStreams != null) {
                int productId = response.getProductId();
                // Keyed by getProductId rather than the target id used by the DataStreamResponse
                // handlers.
                zenbefenService.productRepository.setDataStreams(productId, productDataStreams);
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
