package unnamed;

import com.google.android.gms.common.Feature;

/** Features API calls declare. */
public final class ApiFeatures {
    public static final Feature DEFAULT = new Feature("", 1L);

    private ApiFeatures() {
    }
}
