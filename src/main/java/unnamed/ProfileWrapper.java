package unnamed;

import org.chromium.support_lib_boundary.ProfileBoundaryInterface;

/** A WebView profile (same as xh1). */
public final class ProfileWrapper extends xh1 {
    public ProfileWrapper(ProfileBoundaryInterface boundary) {
        super(boundary);
    }
}
