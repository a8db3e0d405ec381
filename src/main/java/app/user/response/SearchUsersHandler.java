/*
 * Turns server replies to a user search into SearchUsersResponse objects on four paths. These are
 * a protocol error, a reply handled without a body, a body that fails to deserialize, and a body
 * parsed into docs. Every path copies the query and offset from the SearchUsersAction, so each
 * response carries the request's paging position. A null action yields a null query and offset 0.
 * bodyClass gives JsonBodyOperator SearchUsersBody as the body type.
 */
package app.user.response;

import app.communication.ErrorParser;
import app.communication.JsonBodyOperator;

import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.user.SearchUsersAction;
import com.zenbefen.android.model.protocol.dto.UserSearchDTO;
import com.zenbefen.android.model.protocol.response.user.SearchUsersResponse;
import com.google.gson.annotations.SerializedName;

public class SearchUsersHandler extends JsonBodyOperator<SearchUsersHandler.SearchUsersBody> implements ErrorParser {

    @Override
    public ServerResponse parseError(com.zenbefen.android.model.protocol.Error error, int messageId, short responseCode,
                                     ServerAction action) {
        // A null error becomes code -1 with a null message. A non-null action is cast to
        // SearchUsersAction, so any other action type throws ClassCastException here.
        return new SearchUsersResponse(messageId, error == null ? -1 : error.getCode(),
                error == null ? null : error.getMessage(),
                action == null ? null : ((SearchUsersAction) action).getQuery(),
                action == null ? 0 : ((SearchUsersAction) action).getOffset());
    }

    @Override
    public ServerResponse parseResponse(Response response, short responseCode,
                                        ServerAction action) {
        return new SearchUsersResponse(response.getMessageId(), response.getResponseCode(),
                action == null ? null : ((SearchUsersAction) action).getQuery(),
                action == null ? 0 : ((SearchUsersAction) action).getOffset());
    }

    @Override
    protected Class<SearchUsersBody> bodyClass() {
        return SearchUsersBody.class;
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> response, RuntimeException e,
                                           ServerAction action) {
        // The caught exception is not stored. The response carries only the message id, the
        // FAILED_DESERIALIZATION code and the request's query and offset.
        return new SearchUsersResponse(response.getMessageId(), ServerResponse.FAILED_DESERIALIZATION,
                action == null ? null : ((SearchUsersAction) action).getQuery(),
                action == null ? 0 : ((SearchUsersAction) action).getOffset());
    }

    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> response, SearchUsersBody object,
                                                  ServerAction action) {
        // The docs array is passed on as parsed. If the JSON has no docs key, Gson leaves the
        // field null and null is passed.
        return new SearchUsersResponse(response.getMessageId(), object.getDocs(),
                action == null ? null : ((SearchUsersAction) action).getQuery(),
                action == null ? 0 : ((SearchUsersAction) action).getOffset());
    }

    final static class SearchUsersBody {

        /**
         * Maps the JSON key docs onto this field when the body is read with Gson.
         */
        @SerializedName("docs")
        private UserSearchDTO[] docs;

        public UserSearchDTO[] getDocs() {
            return docs;
        }

    }

}
