/*
 * Abstract subtype of BoundaryProxy that declares no members of its own.
 */
package unnamed;

public abstract class BaseOptionsHolder extends BoundaryProxy {
}
