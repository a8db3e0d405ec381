/*
 * Removes a data stream from a cached product when a successful DataStreamResponse arrives.
 * handleResponse looks the product up by the response's target id in the service's
 * productRepository and drops every stream whose id matches the response's data stream id. It then
 * stores the filtered array back with setDataStreams. Every path returns the response as received,
 * and canHandle leaves acceptance to ServerActionAcceptor.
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

import java.util.Arrays;

public class DataStreamDeleteHandler implements ServerMessageHandler {

    @Override
    public ServerResponse handleResponse(ServerResponse actionResponse,
                                         ZenbefenService zenbefenService) {
        if (actionResponse instanceof DataStreamResponse response) {
            // A failed response leaves the cache untouched.
            if (response.isSuccess()) {
                Product product = zenbefenService.productRepository.findProduct(response.getTargetId());
                // An uncached product means nothing is removed and no error is raised.
                if (product != null) {
                    int dataStreamId = response.getDataStreamId();
                    // Example: stream ids [3, 7, 7, 9] with dataStreamId 7 become [3, 9]; every
                    // match is dropped, and a missing id yields a new array with the same entries.
                    product.setDataStreams(Arrays.stream(product.getDataStreams())
                            .filter(dataStream -> isOtherStream(dataStreamId, dataStream))
                            .toArray(size -> createDataStreamArray(size)));
                }
            }
        }
        return actionResponse;
    }

    /**
     * Keeps a stream only when its id differs from the target id.
     */
    private static boolean isOtherStream(int targetDataStreamId, DataStream dataStream) {
        return dataStream.getId() != targetDataStreamId;
    }

    /**
     * Array generator for toArray, which passes the count of streams left after filtering.
     */
    private static DataStream[] createDataStreamArray(int size) {
        return new DataStream[size];
    }

    /**
     * The accept decision is made entirely by ServerActionAcceptor.isAllowed from this handler,
     * the action and the service.
     */
    @Override
    public boolean canHandle(ServerAction serverAction, ZenbefenService zenbefenService) {
        return ServerActionAcceptor.isAllowed(this, serverAction, zenbefenService);
    }
}
