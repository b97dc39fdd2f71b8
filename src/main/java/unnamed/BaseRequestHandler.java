package unnamed;

/** Base type of request handlers; declares no members. */
public interface BaseRequestHandler {
}
