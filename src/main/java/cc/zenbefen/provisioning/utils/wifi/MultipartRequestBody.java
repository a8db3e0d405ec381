/*
 * Streams a multipart body holding one form-data part, writing the boundary lines, part headers
 * and part bytes itself, and takes only the part list and content type from an OkHttp
 * MultipartBody built with the same boundary string. contentLength rebuilds the same framing bytes
 * in a scratch buffer and adds the part body lengths. It must therefore write exactly what writeTo
 * writes, or the declared length will not match the bytes sent.
 */
package cc.zenbefen.provisioning.utils.wifi;

import java.io.IOException;
import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ByteString;

class MultipartRequestBody extends RequestBody {
    private static final byte[] COLON_SPACE = new byte[]{58, 32};
    private static final byte[] CRLF = new byte[]{13, 10};
    private static final byte[] DASHES = new byte[]{45, 45};
    /**
     * Kept as the bytes of the same string given to the MultipartBody builder, so the boundary
     * written here matches the one in the content type header.
     */
    private final ByteString boundary;
    private final MultipartBody multipartBody;

    public MultipartRequestBody(String boundary, String name, String fileName, RequestBody body) {
        this.boundary = ByteString.encodeUtf8(boundary);
        this.multipartBody = new MultipartBody.Builder(boundary).addFormDataPart(name, fileName, body).build();
    }

    @Override
    public long contentLength() throws IOException {
        // Only the framing goes into this buffer; part bodies are counted through their own
        // contentLength, so their bytes are not copied here.
        Buffer buffer = new Buffer();
        List<MultipartBody.Part> parts = this.multipartBody.parts();
        int size = parts.size();
        long length = 0;
        for (int i = 0; i < size; i++) {
            MultipartBody.Part part = parts.get(i);
            Headers headers = part.headers();
            RequestBody partBody = part.body();
            buffer.write(DASHES);
            buffer.write(this.boundary);
            buffer.write(CRLF);
            if (headers != null) {
                int headerCount = headers.size();
                for (int j = 0; j < headerCount; j++) {
                    buffer.writeUtf8(headers.name(j)).write(COLON_SPACE).writeUtf8(headers.value(j)).write(CRLF);
                }
            }
            MediaType contentType = partBody.contentType();
            if (contentType != null) {
                buffer.writeUtf8("Content-Type: ").writeUtf8(contentType.toString()).write(CRLF);
            }
            // If a part body reports an unknown length of -1, the whole length is reported as
            // unknown.
            long contentLength = partBody.contentLength();
            if (contentLength == -1) {
                return -1;
            }
            buffer.write(CRLF);
            length += contentLength;
            buffer.write(CRLF);
        }
        buffer.write(DASHES);
        buffer.write(this.boundary);
        buffer.write(DASHES);
        buffer.write(CRLF);
        // Example with a 36-character UUID boundary and one part whose headers come to H bytes,
        // with no Content-Type line and a 100-byte body: 40 for the opening line, then H, 2 for
        // the blank line, 100 for the body, 2 after it, and 42 for the closing line, giving H +
        // 186.
        long total = length + buffer.size();
        buffer.clear();
        return total;
    }

    @Override
    public MediaType contentType() {
        return this.multipartBody.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        List<MultipartBody.Part> parts = this.multipartBody.parts();
        int size = parts.size();
        for (int i = 0; i < size; i++) {
            MultipartBody.Part part = parts.get(i);
            Headers headers = part.headers();
            RequestBody partBody = part.body();
            sink.write(DASHES);
            sink.write(this.boundary);
            sink.write(CRLF);
            if (headers != null) {
                int headerCount = headers.size();
                for (int j = 0; j < headerCount; j++) {
                    sink.writeUtf8(headers.name(j)).write(COLON_SPACE).writeUtf8(headers.value(j)).write(CRLF);
                }
            }
            MediaType contentType = partBody.contentType();
            if (contentType != null) {
                sink.writeUtf8("Content-Type: ").writeUtf8(contentType.toString()).write(CRLF);
            }
            // The blank line ends the part headers before the body bytes; the CRLF after the body
            // comes before the next boundary line.
            sink.write(CRLF);
            partBody.writeTo(sink);
            sink.write(CRLF);
        }
        sink.write(DASHES);
        sink.write(this.boundary);
        sink.write(DASHES);
        sink.write(CRLF);
    }
}
