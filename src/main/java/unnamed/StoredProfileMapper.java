/*
 * Maps a name to a new ProfileWrapper around the stored boundary, building a fresh wrapper on
 * every call.
 */
package unnamed;

import java.util.function.Function;

import org.chromium.support_lib_boundary.ProfileBoundaryInterface;

/** Returns a {@link ProfileWrapper} built from the stored {@link ProfileBoundaryInterface}. */
public final class StoredProfileMapper implements Function {
    public final ProfileBoundaryInterface boundary;

    public StoredProfileMapper(ProfileBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    /**
     * The argument must be a String or the cast throws. The result depends only on the stored
     * boundary.
     */
    public Object apply(Object obj) {
        String name = (String) obj;
        return new ProfileWrapper(boundary);
    }
}
