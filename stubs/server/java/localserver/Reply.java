/* Local replacement of the app's backend: an answer that is not the usual JSON envelope (a page, a file). */
package localserver;

import java.nio.charset.StandardCharsets;

/** An answer with its own status, content type and bytes; handlers return it or a JsonElement. */
public final class Reply {
    public final int status;
    public final String contentType;
    public final byte[] body;

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply text(int status, String contentType, String text) {
        return new Reply(status, contentType + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
