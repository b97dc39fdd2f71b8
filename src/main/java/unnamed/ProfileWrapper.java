/*
 * Wraps a ProfileBoundaryInterface and forwards name lookups to it.
 */
package unnamed;

import org.chromium.support_lib_boundary.ProfileBoundaryInterface;

/** A WebView profile over its boundary interface. */
public final class ProfileWrapper {
    public final ProfileBoundaryInterface boundary;

    public ProfileWrapper(ProfileBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    public String getName() {
        return boundary.getName();
    }
}
