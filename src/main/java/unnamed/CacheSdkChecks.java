/*
 * Class initializer: on API level 30 and above, it queries the SDK extension versions for several
 * extension ids and discards the results. stable is set to 0.
 */
package unnamed;

import android.os.Build;
import android.os.ext.SdkExtensions;

public abstract class CacheSdkChecks {
    public static final int stable;

    static {
        stable = 0;
        int sdkInt = Build.VERSION.SDK_INT;
        int minimumSdk = 30;
        // extension versions can only be queried from API 30 on
        if (sdkInt >= minimumSdk) {
            SdkExtensions.getExtensionVersion(minimumSdk);
        }
        if (sdkInt >= minimumSdk) {
            SdkExtensions.getExtensionVersion(31);
        }
        if (sdkInt >= minimumSdk) {
            SdkExtensions.getExtensionVersion(33);
        }
        if (sdkInt >= minimumSdk) {
            SdkExtensions.getExtensionVersion(1000000);
        }
    }
}
