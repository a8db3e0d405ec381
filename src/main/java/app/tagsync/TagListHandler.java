/*
 * Caches device tag lists that arrive from the server. When a response is a TagListResponse whose
 * entity type is DEVICE and whose body is non-null, Tag.copy of the tags is stored in the device
 * repository's tag map under the response's entity id. Every path returns the response it was
 * given, unchanged. Whether this handler is asked at all is decided by ServerActionAcceptor in
 * canHandle.
 */
package app.tagsync;

import cc.zenbefen.service.ZenbefenService;

import app.protocol.handler.ServerActionAcceptor;
import app.protocol.handler.ServerMessageHandler;

import com.zenbefen.android.model.core.Tag;
import com.zenbefen.android.model.core.enums.DocType;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.TagListResponse;

public class TagListHandler implements ServerMessageHandler {

    @Override
    public boolean canHandle(ServerAction serverAction, ZenbefenService target) {
        return ServerActionAcceptor.isAllowed(this, serverAction, target);
    }

    @Override
    public ServerResponse handleResponse(ServerResponse response, ZenbefenService target) {
        if (response instanceof TagListResponse) {
            TagListResponse tagListResponse = (TagListResponse) response;
            if (tagListResponse.getEntityType() == DocType.DEVICE) {
                Tag[] tags = tagListResponse.getObjectBody();
                // A response with no body leaves any cached tags for that entity untouched.
                if (tags != null) {
                    target.deviceRepository.getTags().put(tagListResponse.getEntityId(), Tag.copy(tags));
                }
            }
        }

        return response;
    }

}
