/*
 * Serializes outgoing actions and responses into three header layouts: WebSocket frames with a
 * 3-byte command header, a 5-byte header with a 16-bit body length, and a 7-byte header with a
 * 32-bit body length. Each factory call returns a new instance that caches its ByteBuffers, one
 * per body length plus one for responses, and reuses them across calls without synchronization.
 * For the 5- and 7-byte layouts the returned array is the buffer's own backing array, so a later
 * call with the same body length rewrites bytes an earlier caller may still hold.
 */
package com.zenbefen.android.model.protocol;

import android.text.TextUtils;
import android.util.SparseArray;

import java.nio.ByteBuffer;

import app.util.ArrayHelpers;
import app.util.ByteBufferUtils;

public abstract class CommandHelper {

    public static final int HEADER_5BYTES = 5; // command, messageID, bodyLength
    public static final int HEADER_7BYTES = 7; // command, messageID, bodyLength
    public static final int HEADER_WEB_SOCKET_COMMAND = 3; // has no length field
    /**
     * Response layout: action byte, two-byte message id and four-byte int code, 1 + 2 + 4 = 7.
     */
    public static final int HEADER_WEB_SOCKET_RESPONSE = 7;
    public static final int BODY_WEB_SOCKET_RESPONSE = 4;
    /**
     * Cache key for the header-only buffer; a non-empty body is at least one byte long, so key 0
     * never collides with a body length.
     */
    private static final short NO_BODY = 0;

    private CommandHelper() {
    }

    public abstract byte[] getBytes(ServerResponse response);

    public abstract byte[] getBytes(ServerAction action);

    public static CommandHelper getWebSocketHeaderHelper() {
        return new CommandHelper() {

            // Keyed by body length and sized to exactly header plus body, so array() yields just
            // the frame with no trailing bytes.
            private final SparseArray<ByteBuffer> byteBuffers = new SparseArray<>();
            private ByteBuffer responseBuffer;

            @Override
            public byte[] getBytes(ServerAction action) {
                ByteBuffer bodyBuffer;
                String body = action.getBody();
                short actionId = action.getActionId();
                int messageId = action.getId();
                // Null or empty body: only the 3-byte header is written.
                if (TextUtils.isEmpty(body)) {
                    bodyBuffer = byteBuffers.get(NO_BODY);
                    if (bodyBuffer == null) {
                        bodyBuffer = ByteBuffer.allocate(HEADER_WEB_SOCKET_COMMAND);
                        byteBuffers.put(NO_BODY, bodyBuffer);
                    } else {
                        bodyBuffer.clear();
                    }

                    // Action id as one unsigned byte, then the message id in two bytes.
                    ByteBufferUtils.writeUnsignedByte(bodyBuffer, actionId);
                    ByteBufferUtils.writeUnsignedShort(bodyBuffer, messageId);
                } else {
                    // String.getBytes() uses the platform default charset, and the length counts
                    // those bytes, not characters; "hé" in UTF-8 is 3 bytes, giving a 6-byte
                    // buffer.
                    byte[] bodyBytes = body.getBytes();
                    int length = bodyBytes.length;

                    bodyBuffer = byteBuffers.get(length);
                    if (bodyBuffer == null) {
                        bodyBuffer = ByteBuffer.allocate(length + HEADER_WEB_SOCKET_COMMAND);
                        byteBuffers.put(length, bodyBuffer);
                    } else {
                        // clear only resets the position; every byte is rewritten because the
                        // buffer is filled exactly.
                        bodyBuffer.clear();
                    }
                    ByteBufferUtils.writeUnsignedByte(bodyBuffer, actionId);
                    ByteBufferUtils.writeUnsignedShort(bodyBuffer, messageId);

                    // --- body ---
                    bodyBuffer.put(bodyBytes);
                }
                // The whole backing array goes to the framing helper; its size equals header plus
                // body.
                return ArrayHelpers.toWebSocketFrame(bodyBuffer.array());
            }

            @Override
            public byte[] getBytes(ServerResponse response) {
                // One response buffer is reused for every response.
                if (responseBuffer == null) {
                    responseBuffer = ByteBuffer.allocate(HEADER_WEB_SOCKET_RESPONSE);
                } else {
                    responseBuffer.clear();
                }

                ByteBufferUtils.writeUnsignedByte(responseBuffer, response.getActionId());
                ByteBufferUtils.writeUnsignedShort(responseBuffer, response.getMessageId());
                // The code fills the last four bytes as a big-endian int, ByteBuffer's default
                // order.
                responseBuffer.putInt(response.getCode());
                return ArrayHelpers.toWebSocketFrame(responseBuffer.array());
            }

        };
    }

    public static CommandHelper get5BytesWithoutTargetHeaderHelper() {
        return new CommandHelper() {

            private final SparseArray<ByteBuffer> byteBuffers = new SparseArray<>();
            private ByteBuffer responseBuffer;

            @Override
            public byte[] getBytes(ServerAction action) {
                ByteBuffer bodyBuffer;
                String body = action.getBody();
                short actionId = action.getActionId();
                int messageId = action.getId();
                if (TextUtils.isEmpty(body)) {
                    bodyBuffer = byteBuffers.get(NO_BODY);
                    if (bodyBuffer == null) {
                        bodyBuffer = ByteBuffer.allocate(HEADER_5BYTES);
                        byteBuffers.put(NO_BODY, bodyBuffer);
                    } else {
                        bodyBuffer.clear();
                    }

                    // The cast keeps the low eight bits of the action id; 208 becomes the signed
                    // byte -48 but reads back as 208 when treated as unsigned.
                    bodyBuffer.put((byte) actionId);
                    ByteBufferUtils.writeUnsignedShort(bodyBuffer, messageId);
                    // A zero length field marks a header-only message.
                    ByteBufferUtils.writeUnsignedShort(bodyBuffer, 0);
                } else {
                    byte[] bodyBytes = body.getBytes();
                    int length = bodyBytes.length;

                    bodyBuffer = byteBuffers.get(length);
                    if (bodyBuffer == null) {
                        bodyBuffer = ByteBuffer.allocate(length + HEADER_5BYTES);
                        byteBuffers.put(length, bodyBuffer);
                    } else {
                        bodyBuffer.clear();
                    }

                    bodyBuffer.put((byte) actionId);
                    ByteBufferUtils.writeUnsignedShort(bodyBuffer, messageId);
                    // For example, a 10-byte body gives a 15-byte buffer with 10 in bytes 3 and 4.
                    ByteBufferUtils.writeUnsignedShort(bodyBuffer, length);
                    bodyBuffer.put(bodyBytes);
                }

                // Returns the cached buffer's own array, which changes on the next call with the
                // same body length.
                return bodyBuffer.array();
            }

            @Override
            public byte[] getBytes(ServerResponse response) {
                if (responseBuffer == null) {
                    responseBuffer = ByteBuffer.allocate(HEADER_5BYTES);
                } else {
                    responseBuffer.clear();
                }

                responseBuffer.put((byte) response.getActionId());
                ByteBufferUtils.writeUnsignedShort(responseBuffer, response.getMessageId());
                // The response code takes the two bytes a command uses for its body length.
                ByteBufferUtils.writeUnsignedShort(responseBuffer, response.getCode());
                return responseBuffer.array();
            }

        };
    }

    public static CommandHelper get7BytesHeaderHelper() {
        return new CommandHelper() {

            private final SparseArray<ByteBuffer> byteBuffers = new SparseArray<>();
            private ByteBuffer responseBuffer;

            @Override
            public byte[] getBytes(ServerAction action) {
                ByteBuffer bodyBuffer;
                String body = action.getBody();
                short actionId = action.getActionId();
                int messageId = action.getId();
                if (TextUtils.isEmpty(body)) {
                    bodyBuffer = byteBuffers.get(NO_BODY);
                    if (bodyBuffer == null) {
                        bodyBuffer = ByteBuffer.allocate(HEADER_7BYTES);
                        byteBuffers.put(NO_BODY, bodyBuffer);
                    } else {
                        bodyBuffer.clear();
                    }

                    ByteBufferUtils.writeUnsignedByte(bodyBuffer, actionId);
                    ByteBufferUtils.writeUnsignedShort(bodyBuffer, messageId);
                    // Four zero bytes fill the length field when there is no body.
                    bodyBuffer.putInt(0);
                } else {
                    byte[] bodyBytes = body.getBytes();
                    int length = bodyBytes.length;

                    bodyBuffer = byteBuffers.get(length);
                    if (bodyBuffer == null) {
                        bodyBuffer = ByteBuffer.allocate(length + HEADER_7BYTES);
                        byteBuffers.put(length, bodyBuffer);
                    } else {
                        bodyBuffer.clear();
                    }

                    ByteBufferUtils.writeUnsignedByte(bodyBuffer, actionId);
                    ByteBufferUtils.writeUnsignedShort(bodyBuffer, messageId);
                    // Length is a full int here; a 10-byte body gives a 17-byte buffer: 1 action,
                    // 2 id, 4 length, 10 body.
                    bodyBuffer.putInt(length);
                    bodyBuffer.put(bodyBytes);
                }

                return bodyBuffer.array();
            }

            @Override
            public byte[] getBytes(ServerResponse response) {
                if (responseBuffer == null) {
                    // Responses in this layout take 5 bytes, an action byte, two-byte id and
                    // 16-bit code, so HEADER_5BYTES is the matching size.
                    responseBuffer = ByteBuffer.allocate(HEADER_5BYTES);
                } else {
                    responseBuffer.clear();
                }

                ByteBufferUtils.writeUnsignedByte(responseBuffer, response.getActionId());
                ByteBufferUtils.writeUnsignedShort(responseBuffer, response.getMessageId());
                responseBuffer.putShort(response.getCode());
                return responseBuffer.array();
            }

        };
    }

}
