/*
 * Marker type that extends BaseRequestHandler without adding any methods.
 */
package unnamed;

public interface RequestHandler extends BaseRequestHandler {
}
