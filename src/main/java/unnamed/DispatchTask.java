/*
 * One Callable0 type that performs one of eight small actions, chosen by kind, on a target and a
 * payload whose types depend on that kind. Actions include closing an AlbumPickerSheet, delivering
 * its results, building a datastore file path, running a regex search, removing a listener,
 * sending or checking a permission, and applying a video cache configuration. The three-argument
 * constructor lets callers pick any kind; the other always builds the permission-status check.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.ralnelia.xue_hua_navite_video_player.CacheConfigRequest;

import io.flutter.plugin.common.BasicMessageChannel;

import java.io.File;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class DispatchTask implements Callable0 {

    // Selects which action call() performs.
    public final int kind;
    /**
     * Cast in call() to the type the chosen kind expects; a mismatched type throws
     * ClassCastException.
     */
    public final Object target;
    public final Object payload;

    /**
     * Always builds kind 6; the permission handler argument is not stored.
     */
    public DispatchTask(PermissionHandler permissionHandler, Activity activity, String mediaType) {

        kind = 6;
        this.target = activity;
        this.payload = mediaType;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                AlbumPickerSheet mediaDialog = (AlbumPickerSheet) target;
                Callable0 onDismissed = (Callable0) payload;
                // The dialog is dismissed before the optional callback runs, and a null callback
                // is skipped.
                mediaDialog.dismiss();
                if (onDismissed != null) {
                    onDismissed.call();
                }
                return Unit.INSTANCE;
            case 1:
                AlbumPickerSheet dialog = (AlbumPickerSheet) target;
                ArrayList results = (ArrayList) payload;
                dialog.resultListener.onResult(results);
                return Unit.INSTANCE;
            case 2:
                Context context = (Context) target;
                ((PreferencesDataStoreHolder) this.payload).getClass();
                // The path is built under the application context's files directory, not the given
                // context's.
                return new File(context.getApplicationContext().getFilesDir(), "datastore/FlutterSharedPreferences.preferences_pb");
            case 3:
                Regex regex = (Regex) target;
                String text = (String) payload;
                return regex.find(text, 0);
            case 4:
                RecorderHost recorderHost = (RecorderHost) target;
                ((ListenerBackend) recorderHost.target).removeListener(payload);
                return Unit.INSTANCE;
            case 5:
                PermissionHandler permissionHandler = (PermissionHandler) target;
                String permissionName = (String) payload;
                BasicMessageChannel<Object> channel = permissionHandler.channel;
                if (channel != null) {
                    // Nothing is sent when the handler has no channel.
                    channel.send(PermissionHandler.toPermission(permissionName));
                }
                return Unit.INSTANCE;
            case 6:
                Activity activity = (Activity) target;
                String mediaType = (String) payload;
                PermissionStatus status = PermissionHandler.checkStatus(activity, mediaType);
                // The first flag is true when the status is DENIED, the second when it is LIMITED;
                // any other status gives two falses.
                return new kotlin.Pair(status == PermissionStatus.DENIED,
                        status == PermissionStatus.LIMITED);
            default:
                Context context2 = (Context) target;
                CacheConfigRequest cacheConfigRequest = (CacheConfigRequest) payload;
                boolean enabled = cacheConfigRequest.getEnabled();
                long maxCacheBytes = cacheConfigRequest.getMaxCacheBytes();
                long maxSingleFileBytes = cacheConfigRequest.getMaxSingleFileBytes();
                String cacheDir = cacheConfigRequest.getCacheDir();
                context2.getClass();
                CacheScope.enabled = enabled;
                // Negative limits clamp to zero, so a max cache of -5 becomes 0 and the cache is
                // deleted below rather than trimmed.
                CacheScope.maxCacheSize = maxCacheBytes < 0L ? 0L : maxCacheBytes;
                CacheScope.maxEntrySize = maxSingleFileBytes < 0L ? 0L : maxSingleFileBytes;

                // A null or blank directory leaves the previous default directory in place.
                if (cacheDir != null && !StringsKt.isBlank(cacheDir)) {
                    CacheScope.defaultCacheDir = cacheDir;
                }
                CacheHandle handle = CacheScope.obtain(context2, cacheDir);
                if (handle != null) {
                    handle.getLimiter().maxBytes = CacheScope.maxCacheSize;
                    if (CacheScope.maxCacheSize == 0L) {
                        CacheScope.deleteCache(context2, cacheDir);
                    } else {
                        CacheLimiter cacheLimiter = handle.getLimiter();

                        // Trimming runs while holding the limiter's lock, after the new byte limit
                        // has been written to it.
                        synchronized (cacheLimiter) {
                            androidx.media3.datasource.cache.SimpleCache simpleCache = handle.getCache();
                            simpleCache.getClass();
                            cacheLimiter.trim(simpleCache, 0L);
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }

    public DispatchTask(final int kind, final Object target, final Object payload) {
        this.kind = kind;

        this.target = target;
        this.payload = payload;
    }
}
