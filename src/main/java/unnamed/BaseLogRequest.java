package unnamed;

/** A log request sent to the logging backend. */
public abstract class BaseLogRequest {
}
