// Stand-in for androidx.webkit's boundary interface to a System WebView profile
// (org.chromium.support_lib_boundary.ProfileBoundaryInterface, webkit >= 1.9; not in 1.4.0).
package org.chromium.support_lib_boundary;

public interface ProfileBoundaryInterface {
    String getName();
}
