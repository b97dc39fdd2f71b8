/*
 * Process-wide static state for loading dynamite modules through Play services. canUseV2 decides
 * whether the provider route is possible. queryVersionV2 asks the provider for a module's version
 * and may keep its path in remotePath. installLoader keeps a class loader only after it proves it
 * can see Play services' loader class. getLoaderService builds the binder wrapper from Play
 * services' own code. Each of these methods writes only its own field, so callers read the results
 * from the fields.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

/** Process-wide state of dynamite module loading: which loader is used and its remote answers. */
public final class DynamiteLoaderState {
    static final String PROVIDER = "com.google.android.gms.chimera";
    static final String GMS_PACKAGE = "com.google.android.gms";
    /**
     * This is a boxed Boolean, so null means undecided, as distinct from true or false.
     */
    public static Boolean useV2;
    public static boolean v2Disabled;
    public static String remotePath;
    /**
     * Only installLoader assigns this, and only after its class check passes.
     */
    public static ClassLoader installedLoader;
    public static final ThreadLocal cursorHolders = new ThreadLocal();
    /**
     * Each thread's value starts at 0L on first read.
     */
    public static final ThreadLocal loadStartTime = new ThreadLocal() {
        @Override
        protected Object initialValue() {
            return 0L;
        }
    };

    private DynamiteLoaderState() {
    }

    /** V2 needs Play services' module provider and an available Play services. */
    public static boolean canUseV2(Context context) {
        // A content-provider authority can be claimed by any package, so the owner is checked on
        // the next line.
        ProviderInfo provider = context.getPackageManager().resolveContentProvider(PROVIDER, 0);
        // Requires the provider to belong to Play services and Play services to report 0 (success)
        // for minimum version 10000000.
        return provider != null && GMS_PACKAGE.equals(provider.packageName)
                && GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, 10000000) == 0;
    }

    /** Asks the module provider for moduleId's version; keeps the module path for class loading. */
    public static int queryVersionV2(Context context, String moduleId, boolean forceStaging, boolean withPath) throws ModuleLoadException {
        Uri uri = Uri.parse("content://" + PROVIDER + "/" + (forceStaging ? "api_force_staging" : "api") + "/" + moduleId);
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            // A null cursor and an empty cursor both count as failing to reach the provider.
            if (cursor == null || !cursor.moveToFirst()) {
                throw new ModuleLoadException("Failed to connect to dynamite module ContentResolver.");
            }
            // Column 0 holds the version and column 2 the module path.
            int version = cursor.getInt(0);
            // The path is kept only for a positive version when withPath is set; otherwise
            // remotePath keeps whatever it held before.
            if (version > 0 && withPath) {
                remotePath = cursor.getString(2);
            }
            return version;
        } catch (RuntimeException e) {
            throw new ModuleLoadException("V2 version check failed: " + e.getMessage(), e);
        } finally {
            // The cursor is closed on every path, including both thrown exceptions.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Checks that loader reaches Play services' loader class, then keeps it. */
    public static void installLoader(ClassLoader loader) throws ModuleLoadException {
        try {
            // This only checks that the class is visible; on failure installedLoader keeps its
            // previous value.
            loader.loadClass("com.google.android.gms.dynamiteloader.DynamiteLoaderV2");
            installedLoader = loader;
        } catch (ClassNotFoundException e) {
            throw new ModuleLoadException("Failed to instantiate dynamite loader", e);
        }
    }

    /** The loader binder from Play services' code, or null when Play services is absent. */
    public static LoaderService getLoaderService(Context context) {
        try {
            // CONTEXT_INCLUDE_CODE lets the class loader load Play services' classes, and
            // CONTEXT_IGNORE_SECURITY allows loading code from another package.
            Context gms = context.createPackageContext(GMS_PACKAGE, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            Object impl = gms.getClassLoader().loadClass("com.google.android.gms.chimera.container.DynamiteLoaderImpl").getConstructor().newInstance();
            // An object that is not a binder is treated as absent.
            return impl instanceof IBinder ? new LoaderService((IBinder) impl) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
