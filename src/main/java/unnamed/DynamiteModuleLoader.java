/*
 * Resolves versions of Google Play services dynamite modules and chooses between a local and a
 * remote copy; depending on kind, it also acts as a RemoteCall, a TimeSource and a debug label.
 * getLocalVersion reads a bundled descriptor class by reflection. getRemoteVersion decides under a
 * lock whether the V2 class-loader route works and caches that choice. Otherwise it talks to the
 * loader service through binder transactions picked by the service's reported version.
 * resolveModule combines both lookups into a ModuleSelection, and a version of 0 means unavailable
 * throughout.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.lang.reflect.Field;
import java.util.Objects;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.text.CharsKt;

public final class DynamiteModuleLoader implements RemoteCall, TimeSource, ModuleVersions {
    /**
     * Kind 10: accept sends one-way transaction 19 and completes the task with TRUE.
     */
    public static final DynamiteModuleLoader ACCEPT_TX19 = new DynamiteModuleLoader(10);
    /**
     * Kind 11: accept takes the default branch, sending transaction 1 and completing with null.
     */
    public static final DynamiteModuleLoader ACCEPT_TX1 = new DynamiteModuleLoader(11);
    /**
     * Kind 16 falls to the default branch of resolveModule, accept and toString.
     */
    public static final DynamiteModuleLoader FUNCTION_KIND_16 = new DynamiteModuleLoader(16);
    /**
     * Selects the branch in resolveModule, accept and toString; getLocalVersion, getRemoteVersion
     * and currentTimeMillis ignore it.
     */
    public final int kind;

    public DynamiteModuleLoader(int kind) {
        this.kind = kind;
    }

    /**
     * The context is not kept; this instance only gets kind 4, which every switch treats as its
     * default.
     */
    public DynamiteModuleLoader(Context context) {
        this.kind = 4;
    }

    /**
     * Loads descriptors.<moduleName>.ModuleDescriptor through the application class loader and
     * returns its static MODULE_VERSION only when its static MODULE_ID equals moduleName. A
     * mismatch, a missing class or any reflection failure is logged and yields 0.
     */
    @Override
    public int getLocalVersion(Context context, String moduleName) {
        try {
            Class<?> cls = context.getApplicationContext().getClassLoader().loadClass("com.google.android.gms.dynamite.descriptors." + moduleName + ".ModuleDescriptor");
            Field idField = cls.getDeclaredField("MODULE_ID");
            Field versionField = cls.getDeclaredField("MODULE_VERSION");
            // A descriptor reporting a different id is rejected, and its version is never read.
            if (Objects.equals(idField.get(null), moduleName)) {
                return versionField.getInt(null);
            }
            String foundId = String.valueOf(idField.get(null));
            // The StringBuilder capacity (50 fixed characters plus both names) only presizes the
            // buffer; the message is the same either way.
            Log.e("DynamiteModule", new StringBuilder(((foundId.length() + 50) + moduleName.length()) + 1).append("Module descriptor id '").append(foundId).append("' didn't match expected id '").append(moduleName).append("'").toString());
            return 0;
        } catch (ClassNotFoundException e) {
            Log.w("DynamiteModule", new StringBuilder(moduleName.length() + 45).append("Local module descriptor class for ").append(moduleName).append(" not found.").toString());
        } catch (Exception e2) {
            Log.e("DynamiteModule", "Failed to load module descriptor class: " + e2.getMessage());
        }
        return 0;
    }

    /**
     * Returns the remote module version, or 0, and passes forceStaging through to every query. The
     * V2 decision is made under the DynamiteLoaderState lock and stored in
     * DynamiteLoaderState.useV2, so later calls skip the reflection. The early returns inside that
     * block leave it null, so the decision is retried on the next call.
     */
    @Override
    public int getRemoteVersion(Context context, String moduleId, boolean forceStaging) {
        try {
            Boolean useV2;
            synchronized (DynamiteLoaderState.class) {
                useV2 = DynamiteLoaderState.useV2;
                if (useV2 == null) {
                    // Decide once whether the V2 loader (shared class loader field) can be used.
                    try {
                        // Reads the static sClassLoader of the loader class by reflection; locking
                        // on its declaring class keeps the read and the later set from
                        // interleaving with other code that locks the same class.
                        Field loaderField = context.getApplicationContext().getClassLoader()
                                .loadClass(DynamiteModule.DynamiteLoaderClassLoader.class.getName())
                                .getDeclaredField("sClassLoader");
                        synchronized (loaderField.getDeclaringClass()) {
                            ClassLoader loader = (ClassLoader) loaderField.get(null);
                            // The system class loader is what this block stores after a failed
                            // attempt, so it means V2 is off. Another non-null loader is reused,
                            // and null means nothing has been decided yet.
                            if (loader == ClassLoader.getSystemClassLoader()) {
                                useV2 = Boolean.FALSE;
                            } else if (loader != null) {
                                try {
                                    // An installation failure is ignored here, and V2 is still
                                    // enabled for this loader.
                                    DynamiteLoaderState.installLoader(loader);
                                } catch (ModuleLoadException ignored) {
                                }
                                useV2 = Boolean.TRUE;
                            } else {
                                // Returns 0 without storing a decision, so a later call repeats
                                // this check.
                                if (!DynamiteLoaderState.canUseV2(context)) {
                                    return 0;
                                }
                                if (!DynamiteLoaderState.v2Disabled && !Boolean.TRUE.equals(null)) {
                                    try {
                                        // This first query passes true as its last argument; the
                                        // regular V2 query after the lock passes false.
                                        int version = DynamiteLoaderState.queryVersionV2(context, moduleId, forceStaging, true);
                                        String modulePath = DynamiteLoaderState.remotePath;
                                        // With no module path there is nothing to load, so the
                                        // version is returned and useV2 stays unset.
                                        if (modulePath == null || modulePath.isEmpty()) {
                                            return version;
                                        }
                                        ClassLoader moduleLoader = ModuleClassLoaders.getCached();
                                        if (moduleLoader == null) {
                                            // API 29 and above use a delegate-last loader over the
                                            // path; older releases use ModulePathClassLoader. Both
                                            // have the system class loader as parent.
                                            if (Build.VERSION.SDK_INT >= 29) {
                                                DelegateLastLoaders.ensureSupported();
                                                String path = DynamiteLoaderState.remotePath;
                                                Checks.checkNotNull(path);
                                                moduleLoader = DelegateLastLoaders.create(ClassLoader.getSystemClassLoader(), path);
                                            } else {
                                                String path = DynamiteLoaderState.remotePath;
                                                Checks.checkNotNull(path);
                                                ClassLoader systemClassLoader = ClassLoader.getSystemClassLoader();
                                                moduleLoader = new ModulePathClassLoader(path, systemClassLoader);
                                            }
                                        }
                                        DynamiteLoaderState.installLoader(moduleLoader);
                                        // Publishing the loader in sClassLoader lets the non-null
                                        // branch above reuse it when a decision is made again.
                                        loaderField.set(null, moduleLoader);
                                        DynamiteLoaderState.useV2 = Boolean.TRUE;
                                        return version;
                                    } catch (ModuleLoadException e) {
                                        // Storing the system class loader records the refusal in
                                        // the shared field, so a later decision takes the first
                                        // branch and also disables V2.
                                        loaderField.set(null, ClassLoader.getSystemClassLoader());
                                        useV2 = Boolean.FALSE;
                                    }
                                } else {
                                    loaderField.set(null, ClassLoader.getSystemClassLoader());
                                    useV2 = Boolean.FALSE;
                                }
                            }
                        }
                    } catch (ClassNotFoundException | IllegalAccessException | NoSuchFieldException e) {
                        // Reflection failures disable V2 instead of propagating, and the legacy
                        // path below is used.
                        String reason = e.toString();
                        Log.w("DynamiteModule", new StringBuilder(reason.length() + 30)
                                .append("Failed to load module via V2: ").append(reason).toString());
                        useV2 = Boolean.FALSE;
                    }
                    DynamiteLoaderState.useV2 = useV2;
                }
            }
            // Unboxing cannot meet null here: every path that reaches this line has set useV2 to
            // TRUE or FALSE.
            if (useV2) {
                try {
                    return DynamiteLoaderState.queryVersionV2(context, moduleId, forceStaging, false);
                } catch (ModuleLoadException e) {
                    String message = e.getMessage();
                    Log.w("DynamiteModule", new StringBuilder(String.valueOf(message).length() + 42)
                            .append("Failed to retrieve remote module version: ").append(message).toString());
                    return 0;
                }
            }
            // Legacy path: without a loader service no remote version can be read, so the result
            // is 0.
            LoaderService loaderService = DynamiteLoaderState.getLoaderService(context);
            if (loaderService == null) {
                return 0;
            }
            Cursor cursor = null;
            try {
                // Transaction 6 returns the loader's API version, which picks the query. Version 2
                // uses transaction 5, below 2 uses transaction 3, and 3 or more uses the cursor
                // query.
                Parcel reply = loaderService.transactAndReadReply(loaderService.obtainData(), 6);
                int loaderVersion = reply.readInt();
                reply.recycle();
                if (loaderVersion < 3) {
                    if (loaderVersion == 2) {
                        Log.w("DynamiteModule", "IDynamite loader version = 2, no high precision latency measurement.");
                        WrappedObject wrappedContext = new WrappedObject(context);
                        // The request holds the wrapped context as a strong binder interface, the
                        // module id, then forceStaging as 1 or 0; the first int of the reply is
                        // the version.
                        Parcel data = loaderService.obtainData();
                        BinderParcel.writeStrongInterface(data, wrappedContext);
                        data.writeString(moduleId);
                        data.writeInt(forceStaging ? 1 : 0);
                        Parcel versionReply = loaderService.transactAndReadReply(data, 5);
                        int version = versionReply.readInt();
                        versionReply.recycle();
                        return version;
                    }
                    Log.w("DynamiteModule", "IDynamite loader version < 2, falling back to getModuleVersion2");
                    WrappedObject wrappedContext = new WrappedObject(context);
                    Parcel data = loaderService.obtainData();
                    BinderParcel.writeStrongInterface(data, wrappedContext);
                    data.writeString(moduleId);
                    data.writeInt(forceStaging ? 1 : 0);
                    Parcel versionReply = loaderService.transactAndReadReply(data, 3);
                    int version = versionReply.readInt();
                    versionReply.recycle();
                    return version;
                }
                // A per-thread CursorHolder that already owns a cursor answers from its first
                // column without another query.
                ThreadLocal cursorHolders = DynamiteLoaderState.cursorHolders;
                CursorHolder holder = (CursorHolder) cursorHolders.get();
                if (holder != null) {
                    Cursor cached = holder.cursor;
                    if (cached != null) {
                        return cached.getInt(0);
                    }
                }
                // The value from DynamiteLoaderState.loadStartTime is sent with the query, and the
                // returned object is unwrapped to a Cursor, which may be null.
                cursor = (Cursor) WrappedObject.unwrap(loaderService.queryModuleCursor(new WrappedObject(context), moduleId, forceStaging,
                        (Long) DynamiteLoaderState.loadStartTime.get()));
                if (cursor != null && cursor.moveToFirst()) {
                    int version = cursor.getInt(0);
                    // Only a positive version hands the cursor over. A cursor with version 0, or
                    // one the holder cannot take, is closed in finally.
                    if (version > 0) {
                        CursorHolder pending = (CursorHolder) cursorHolders.get();
                        if (pending != null && pending.cursor == null) {
                            // The holder takes the cursor over, so it must stay open here.
                            pending.cursor = cursor;
                            cursor = null;
                        }
                    }
                    return version;
                }
                Log.w("DynamiteModule", "Failed to retrieve remote module version.");
                return 0;
            } catch (RemoteException e) {
                String message = e.getMessage();
                Log.w("DynamiteModule", new StringBuilder(String.valueOf(message).length() + 42)
                        .append("Failed to retrieve remote module version: ").append(message).toString());
                return 0;
            } finally {
                // Closes any cursor not handed to a holder, on normal returns and on exceptions
                // alike.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Throwable e) {
            // Any other throwable is rethrown after a null check of context. A failure in that
            // check is only logged, so the original throwable is what escapes.
            try {
                Checks.checkNotNull(context);
            } catch (Exception reportError) {
                Log.e("CrashUtils", "Error adding exception to DropBox!", reportError);
            }
            throw e;
        }
    }

    /**
     * Turns two version lookups into a ModuleSelection whose choice is 1 when the remote copy is
     * picked, -1 for the local copy, and 0 when neither exists.
     */
    public ModuleSelection resolveModule(Context context, String moduleName, ModuleVersions loader) {
        switch (this.kind) {
            // Kind 13 asks for the remote version first with forceStaging true and checks the
            // local version only when remote is 0. If both are 0, choice keeps the value
            // ModuleSelection starts with.
            case 13:
                ModuleSelection remoteFirst = new ModuleSelection();
                remoteFirst.remoteVersion = loader.getRemoteVersion(context, moduleName, true);
                if (remoteFirst.remoteVersion != 0) {
                    remoteFirst.choice = 1;
                } else {
                    remoteFirst.localVersion = loader.getLocalVersion(context, moduleName);
                    if (remoteFirst.localVersion != 0) {
                        remoteFirst.choice = -1;
                    }
                }
                return remoteFirst;
            default:
                // Other kinds read the local version first; remote is queried with forceStaging
                // true only when there is no local copy.
                ModuleSelection newest = new ModuleSelection();
                newest.localVersion = loader.getLocalVersion(context, moduleName);
                if (newest.localVersion != 0) {
                    newest.remoteVersion = loader.getRemoteVersion(context, moduleName, false);
                } else {
                    newest.remoteVersion = loader.getRemoteVersion(context, moduleName, true);
                }
                if (newest.localVersion == 0) {
                    if (newest.remoteVersion == 0) {
                        newest.choice = 0;
                        return newest;
                    }
                }
                // The newer copy wins and ties go local. Local 5 with remote 7 gives 1, local 7
                // with remote 7 gives -1, local 4 with remote 0 gives -1, and local 0 with remote
                // 3 gives 1.
                newest.choice = newest.localVersion < newest.remoteVersion ? 1 : -1;
                return newest;
        }
    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * target must be a ServiceClient and param a TaskCompletionSource, or the casts throw. Both
     * branches write a fresh status callback into a parcel, send it one-way, and complete the task
     * right after sending, without waiting for a reply.
     */
    @Override
    public void accept(Object target, Object param) throws RemoteException {
        TaskCompletionSource resultSink = (TaskCompletionSource) param;
        ServiceClientBase serviceClient = (ServiceClient) target;
        switch (this.kind) {
            case 10: {
                ServiceProxy proxy = (RemoteServiceProxy) serviceClient.getService();
                StatusCallback callback = StatusCallbacks.create();
                Parcel parcel = proxy.obtainData();
                ParcelableWriter.write(parcel, callback);
                proxy.transactOneway(parcel, 19);
                resultSink.setResult(Boolean.TRUE);
                return;
            }
            default: {
                ServiceProxy proxy = (RemoteServiceProxy) serviceClient.getService();
                StatusCallback callback = StatusCallbacks.create();
                Parcel parcel = proxy.obtainData();
                ParcelableWriter.write(parcel, callback);
                proxy.transactOneway(parcel, 1);
                resultSink.setResult(null);
                return;
            }
        }
    }

    /**
     * Labels for two creation-extras keys: kind 0 prints the hash in hex with <Application>, kind
     * 1 with <String>. For example, hash 255 with kind 0 gives CreationExtras.Key@ff<Application>;
     * other kinds use Object.toString.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 0: {
                int hashCode = hashCode();
                CharsKt.checkRadix(16);
                // Integer.toString with radix 16 is signed, so a negative hash prints with a
                // leading minus rather than as unsigned hex.
                String hex = Integer.toString(hashCode, 16);
                return "CreationExtras.Key@" + hex + "<" + JvmClassMappingKt.getKotlinClass(Application.class).getSimpleName() + ">";
            }
            case 1: {
                int hashCode = hashCode();
                CharsKt.checkRadix(16);
                String hex = Integer.toString(hashCode, 16);
                return "CreationExtras.Key@" + hex + "<" + JvmClassMappingKt.getKotlinClass(String.class).getSimpleName() + ">";
            }
            default:
                return super.toString();
        }
    }
}
