// Stand-in for androidx.webkit's boundary interface to the System WebView's profile store
// (org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface, webkit >= 1.9; not in 1.4.0).
package org.chromium.support_lib_boundary;

import java.lang.reflect.InvocationHandler;
import java.util.List;

public interface ProfileStoreBoundaryInterface {
    InvocationHandler getOrCreateProfile(String name);

    InvocationHandler getProfile(String name);

    List<String> getAllProfileNames();

    boolean deleteProfile(String name);
}
