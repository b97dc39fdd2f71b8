package unnamed;

import org.chromium.support_lib_boundary.ProfileBoundaryInterface;

/** A WebView profile over its boundary interface. */
public class xh1 {
    public final ProfileBoundaryInterface boundary;

    public xh1(ProfileBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    public String getName() {
        return boundary.getName();
    }
}
