/*
 * Replaces one cached data stream with the stream carried by a DataStreamResponse. When the
 * product is cached, it finds the first stream whose id equals the response's data stream id,
 * overwrites that slot with DataStream.copy of the body and writes the array back with
 * setDataStreams. When the product is not cached, it stores a one-element array for the target id.
 * The response is always returned as received.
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

public class DataStreamUpsertHandler implements ServerMessageHandler {

    @Override
    public ServerResponse handleResponse(ServerResponse actionResponse,
                                         ZenbefenService zenbefenService) {
        if (actionResponse instanceof DataStreamResponse response) {
            DataStream updateStream = response.getObjectBody();
            // A null body makes no change.
            if (updateStream != null) {
                Product product = zenbefenService.productRepository.findProduct(response.getTargetId());
                // An uncached product is handled the same way as in DataStreamUpdateHandler: a
                // single-element array keyed by the target id.
                if (product == null) {
                    zenbefenService.productRepository
                            .setDataStreams(response.getTargetId(), new DataStream[]{DataStream.copy(updateStream)});
                } else {
                    int targetDataStreamId = response.getDataStreamId();
                    DataStream[] dataStreams = product.getDataStreams();
                    // Ends at the first matching index or at dataStreams.length; example: ids [4,
                    // 8, 15] with target 8 give 1, while target 16 gives 3.
                    int targetIndex = 0;
                    for (DataStream dataStream : dataStreams) {
                        if (dataStream.getId() == targetDataStreamId) {
                            break;
                        }
                        targetIndex++;
                    }
                    // An index equal to the length means no match, so nothing is replaced and
                    // nothing is appended.
                    if (targetIndex < dataStreams.length) {
                        dataStreams[targetIndex] = DataStream.copy(updateStream);
                    }
                    // Called even when nothing matched, writing back the same array that was read.
                    product.setDataStreams(dataStreams);
                }
            }
        }
        return actionResponse;
    }

    /**
     * The accept decision comes from ServerActionAcceptor.isAllowed.
     */
    @Override
    public boolean canHandle(ServerAction serverAction, ZenbefenService zenbefenService) {
        return ServerActionAcceptor.isAllowed(this, serverAction, zenbefenService);
    }
}
