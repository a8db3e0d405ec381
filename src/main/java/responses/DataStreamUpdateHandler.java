/*
 * Adds the stream from a DataStreamResponse to its product's cached streams. When the product is
 * not cached, it records a one-element array for the target id through
 * productRepository.setDataStreams instead. Responses of other types, or with a null body, change
 * nothing, and the response is always returned as received.
 */
package responses;

import cc.zenbefen.service.ZenbefenService;

import app.protocol.handler.ServerActionAcceptor;
import app.protocol.handler.ServerMessageHandler;

import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.organization.Product;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.organization.product.DataStreamResponse;

import app.util.ArrayHelpers;

public class DataStreamUpdateHandler implements ServerMessageHandler {


    @Override
    public ServerResponse handleResponse(ServerResponse actionResponse,
                                         ZenbefenService zenbefenService) {
        if (actionResponse instanceof DataStreamResponse response) {
            DataStream stream = response.getObjectBody();
            // A null body leaves the cache untouched.
            if (stream != null) {
                Product product = zenbefenService.productRepository.findProduct(response.getTargetId());
                // The product is not cached, so the streams are stored by target id alone.
                if (product == null) {
                    zenbefenService.productRepository
                            .setDataStreams(response.getTargetId(), new DataStream[]{DataStream.copy(stream)});
                } else {
                    // Appends the copy without checking for an existing stream with the same id,
                    // so a repeated response adds another entry.
                    product.setDataStreams(ArrayHelpers.append(product.getDataStreams(), DataStream.copy(stream)));
                }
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
