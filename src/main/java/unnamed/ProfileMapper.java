/*
 * A Function that gets or creates the profile called name through the store's boundary interface
 * and wraps the result in a ProfileWrapper.
 */
package unnamed;

import java.util.function.Function;

import org.chromium.support_lib_boundary.ProfileBoundaryInterface;
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

public final class ProfileMapper implements Function {
    public final ProfileStore manager;
    public final String name;

    public ProfileMapper(ProfileStore manager, String name) {
        this.manager = manager;
        this.name = name;
    }

    @Override
    public final Object apply(Object obj) {
        // The argument is only cast to String, so a non-String argument throws ClassCastException;
        // the lookup uses the name given at construction.
        String str = (String) obj;
        ProfileBoundaryInterface profile = BoundaryInterfaceReflectionUtil.castToSuppLibClass(ProfileBoundaryInterface.class,
                ((ProfileStoreBoundaryInterface) manager.boundary).getOrCreateProfile(name));
        return new ProfileWrapper(profile);
    }
}
