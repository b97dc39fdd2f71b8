/*
 * Local versions are looked up by module name and remote ones by module id, the latter optionally
 * forcing staging.
 */
package unnamed;

import android.content.Context;

/** Versions of a dynamite module: the one bundled with the app and the one Play services offers. */
public interface ModuleVersions {
    int getLocalVersion(Context context, String moduleName);

    int getRemoteVersion(Context context, String moduleId, boolean forceStaging);
}
