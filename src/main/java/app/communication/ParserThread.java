/*
 * Background HandlerThread that turns raw server replies into ServerResponse objects for a
 * ResponseHandler. Callers use postResponse or postBodyResponse, which wrap the reply in a pooled
 * ParserMessage and queue it. dispatch then runs on this thread, picks a parser from
 * ResponseParserRegistry by action id and calls onResponse on the listener. start must run before
 * posting. dispatch recycles each message it handles, and also recycles messages it drops because
 * no listener is set.
 */
package app.communication;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.logging.LogManager;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ErrorPacket;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import app.gson.GsonFactory;

/**
 * Thread for processing incoming json to ServerResponse object
 */
public class ParserThread extends HandlerThread {

    private final ResponseParserRegistry parserRegistry;
    /**
     * Created lazily by getGson, without locking.
     */
    private Gson gson = null;
    private Handler handler;
    /**
     * Volatile so a listener set from any thread is seen by dispatch; while it is null, dispatch
     * drops and recycles each message.
     */
    private volatile ResponseHandler responseListener;

    public ParserThread() {
        super("CommunicationParserThread");
        this.parserRegistry = new ResponseParserRegistry();
    }

    /**
     * The handler is made here, after getLooper() has waited for the thread's looper, so a reply
     * posted at once after start is queued instead of dropped.
     */
    @Override
    public void start() {
        super.start();
        handler = new Handler(getLooper(), this::dispatch);
    }

    /**
     * Handler callback that runs on this thread. A what of 1 marks a bodiless reply and 2 marks a
     * body reply. arg1 carries the message id passed back to onResponse, and arg2 carries the
     * requested action id. Returning false lets the Handler fall through to its own handleMessage.
     */
    private boolean dispatch(Message msg) {
        // The local named handler is the listener and shadows the Handler field. Reading it once
        // keeps it fixed for this whole message.
        ResponseHandler handler = this.responseListener;
        if (handler == null) {
            if (msg.obj instanceof ParserMessage) {
                ((ParserMessage) msg.obj).recycle();
            }
            return false;
        }

        switch (msg.what) {
            case 1: {
                // Casting back to short restores the id, negatives included, that the post methods
                // widened into arg2; for example -3 becomes the int -3 and then the short -3
                // again.
                short actionId = (short) msg.arg2;
                ResponseParser responseParser = parserRegistry.getParser(actionId);
                ParserMessage parserMessage = (ParserMessage) msg.obj;
                ServerResponse response = responseParser.parseResponse(parserMessage.response, actionId, parserMessage.action);
                handler.onResponse(msg.arg1, response);
                parserMessage.recycle();

                return true;
            }
            case 2: {
                short actionId = (short) msg.arg2;
                ParserMessage parserMessage = (ParserMessage) msg.obj;
                ResponseWithBody<?> bodyResponse = parserMessage.body;
                // A body message without a body is recycled and reported as unhandled.
                if (bodyResponse == null) {
                    parserMessage.recycle();
                    break;
                }
                // A body with action ERROR is handled as an error for the requested action: that
                // action's parser is used when it can parse errors, otherwise the parser
                // registered for ERROR.
                if (actionId != 0) {
                    // Reached only for a nonzero requested id. With 0, an ERROR body falls through
                    // to the parser registered under its own ERROR action id.
                    if (bodyResponse.getActionId() == Action.ERROR) {
                        ResponseParser responseParser = parserRegistry.getParser(actionId);
                        if (responseParser instanceof ErrorParser) {
                            com.zenbefen.android.model.protocol.Error error = null;
                            try {
                                // The error is decoded here with the shared Gson. A parse failure
                                // is logged and leaves error null, and parseError still runs with
                                // that null.
                                ErrorPacket errorPacket = getGson().fromJson(parserMessage.body.getBodyAsString(), ErrorPacket.class);
                                if (errorPacket != null) {
                                    error = errorPacket.getError();
                                }
                            } catch (JsonSyntaxException | IllegalStateException e) {
                                LogManager.logError("CommunicationParserThread", parserMessage.body.getBodyAsString(), e);
                            }

                            ErrorParser parser = (ErrorParser) responseParser;
                            // The message id is taken from the body, and the requested action id,
                            // not ERROR, is passed on.
                            ServerResponse errorResponse = parser.parseError(
                                    error,
                                    parserMessage.body.getMessageId(),
                                    actionId,
                                    parserMessage.action
                            );
                            handler.onResponse(msg.arg1, errorResponse);
                        } else {
                            // The requested action's parser cannot handle errors, so the parser
                            // registered for ERROR parses the whole body.
                            ResponseParser genericResponseParser = parserRegistry.getParser(Action.ERROR);
                            if (genericResponseParser instanceof ResponseBodyParser) {
                                ResponseBodyParser responseBodyParser =
                                        (ResponseBodyParser) genericResponseParser;
                                ServerResponse response = responseBodyParser.parseBody(bodyResponse, getGson(), parserMessage.action);
                                handler.onResponse(msg.arg1, response);
                            } else {
                                // The listener gets no reply in this case, but the message is
                                // still recycled below.
                                LogManager.logError("CommunicationParserThread", "Not found body response parser", new IllegalStateException());
                            }
                        }
                        parserMessage.recycle();
                        return true;
                    }
                }

                // The normal path chooses the parser by the action id carried in the body, not by
                // the requested id in arg2.
                ResponseParser responseParser = parserRegistry.getParser(bodyResponse.getActionId());
                if (responseParser instanceof ResponseBodyParser) {
                    ResponseBodyParser responseBodyParser = (ResponseBodyParser) responseParser;
                    ServerResponse response = responseBodyParser.parseBody(bodyResponse, getGson(), parserMessage.action);
                    handler.onResponse(msg.arg1, response);
                } else {
                    LogManager.logError("CommunicationParserThread", "Not found body response parser", new IllegalStateException());
                }
                parserMessage.recycle();
                return true;
            }
        }
        return false;
    }

    /**
     * Built from GsonFactory on the first call and reused for every later parse.
     */
    public Gson getGson() {
        if (gson == null) {
            gson = GsonFactory.create();
        }
        return gson;
    }

    /**
     * Callable from any thread, because sendMessage queues the work for dispatch on this thread.
     * The short action id is widened into the int arg2.
     */
    public void postResponse(int messageId, short actionId, Response response, ServerAction action) {
        // Read once into a local. Before start the post is silently dropped and nothing is
        // recycled.
        Handler handler = this.handler;
        if (handler != null) {
            Message msg = handler.obtainMessage(1, messageId, actionId, ParserMessage.obtainResponse(response, action));
            handler.sendMessage(msg);
        }
    }

    /**
     * Body counterpart of postResponse. It also drops the reply and recycles nothing if start has
     * not run.
     */
    public void postBodyResponse(int messageId, short actionId, ResponseWithBody<?> bodyResponse, ServerAction action) {
        Handler handler = this.handler;
        if (handler != null) {
            Message msg = handler.obtainMessage(2, messageId, actionId, ParserMessage.obtainBody(bodyResponse, action));
            handler.sendMessage(msg);
        }
    }

    /**
     * Applies to the next dispatched message; passing null causes later messages to be dropped.
     */
    public void setResponseListener(ResponseHandler responseListener) {
        this.responseListener = responseListener;
    }
}
