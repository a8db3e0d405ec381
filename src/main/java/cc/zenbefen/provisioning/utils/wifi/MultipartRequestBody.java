package cc.zenbefen.provisioning.utils.wifi;

import java.util.List;

import zm.c0_2;

/**
 * Request body that writes one multipart part by hand, framing each part with dashes, the boundary
 * and CRLF, so the length can be computed without streaming the part body.
 */
class MultipartRequestBody extends c0_2 {
    /**
     * These byte arrays hold ": ", CRLF and "--" as ASCII codes.
     */
    private static final byte[] COLON_SPACE = new byte[]{(byte) 58, (byte) 32};
    private static final byte[] CRLF = new byte[]{(byte) 13, (byte) 10};
    private static final byte[] DASHES = new byte[]{(byte) 45, (byte) 45};
    private final nn.f_2 boundary;
    private final zm.y_2 multipartBody;

    public MultipartRequestBody(String boundary, String name, String fileName, c0_2 body) {
        this.boundary = nn.f_2.e(boundary);
        // The same boundary string is given to the inner multipart body, so the boundary written
        // here matches the one in its content type.
        this.multipartBody = new zm.y_2.a_2(boundary).a(name, fileName, body).d();
    }

    @Override
    public long contentLength() {
        // Only the framing bytes are written to this scratch buffer; part body sizes are added
        // separately, so the total is framing plus body lengths.
        nn.c_2 buffer = new nn.c_2();
        List<zm.y_2.c_2> parts = this.multipartBody.b();
        int size = parts.size();
        long length = 0;
        for (int i = 0; i < size; i++) {
            zm.y_2.c_2 part = parts.get(i);
            zm.u_2 headers = part.b();
            c0_2 partBody = part.a();
            buffer.write(DASHES);
            buffer.g(this.boundary);
            buffer.write(CRLF);
            if (headers != null) {
                int headerCount = headers.size();
                for (int j = 0; j < headerCount; j++) {
                    buffer.E(headers.d(j)).write(COLON_SPACE).E(headers.g(j)).write(CRLF);
                }
            }
            zm.x_2 contentType = partBody.contentType();
            if (contentType != null) {
                buffer.E("Content-Type: ").E(contentType.toString()).write(CRLF);
            }
            // If a part body reports an unknown length of -1, this sum comes out one short per
            // such part rather than signalling unknown.
            long contentLength = partBody.contentLength();
            // Two CRLFs are counted here, one ending the headers and one after the body, matching
            // the two written around the body in writeTo.
            byte[] crlf = CRLF;
            buffer.write(crlf);
            length += contentLength;
            buffer.write(crlf);
        }
        // Closing delimiter is "--boundary--" followed by CRLF.
        byte[] dashes = DASHES;
        buffer.write(dashes);
        buffer.g(this.boundary);
        buffer.write(dashes);
        buffer.write(CRLF);
        long total = length + buffer.size();
        // The scratch buffer is cleared once the size has been read.
        buffer.o();
        return total;
    }

    @Override
    public zm.x_2 contentType() {
        return this.multipartBody.contentType();
    }

    /**
     * Must emit exactly the bytes counted by contentLength, in the same order, or the declared
     * length will not match the body sent.
     */
    @Override
    public void writeTo(nn.d_2 sink) {
        List<zm.y_2.c_2> parts = this.multipartBody.b();
        int size = parts.size();
        for (int i = 0; i < size; i++) {
            zm.y_2.c_2 part = parts.get(i);
            zm.u_2 headers = part.b();
            c0_2 partBody = part.a();
            sink.write(DASHES);
            sink.g(this.boundary);
            sink.write(CRLF);
            if (headers != null) {
                int headerCount = headers.size();
                for (int j = 0; j < headerCount; j++) {
                    sink.E(headers.d(j)).write(COLON_SPACE).E(headers.g(j)).write(CRLF);
                }
            }
            zm.x_2 contentType = partBody.contentType();
            if (contentType != null) {
                sink.E("Content-Type: ").E(contentType.toString()).write(CRLF);
            }
            byte[] crlf = CRLF;
            sink.write(crlf);
            partBody.writeTo(sink);
            sink.write(crlf);
        }
        byte[] dashes = DASHES;
        sink.write(dashes);
        sink.g(this.boundary);
        sink.write(dashes);
        sink.write(CRLF);
    }
}
