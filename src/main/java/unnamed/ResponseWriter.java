/*
 * A static, non-instantiable helper that passes the value to holder.respond unchanged.
 */
package unnamed;

/** Hands a WebView callback value to a Pigeon reply callback. */
public final class ResponseWriter {
    private ResponseWriter() {}

    public static void write(Object value, ResponseHolder holder) {
        holder.respond(value);
    }
}
