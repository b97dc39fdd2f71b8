package unnamed;

import android.app.Activity;
import android.content.Context;

import com.ralnelia.xue_hua_navite_video_player.CacheConfigRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;

import kotlin.Unit;

public final class DispatchTask implements Callable0 {

    // Selects which action call() performs.
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchTask(PermissionHandler permissionHandler, Activity activity, String str) {

        kind = 6;
        this.target = activity;
        this.payload = str;
    }

    @Override
    public final Object call() {
        int i = kind;
        switch (i) {
            case 0:
                MediaDialog mediaDialog = (MediaDialog) target;
                Callable0 callable0 = (Callable0) payload;
                mediaDialog.dismiss();
                if (callable0 != null) {
                    callable0.call();
                }
                return Unit.INSTANCE;
            case 1:
                MediaDialog dialog = (MediaDialog) target;
                ArrayList arrayList = (ArrayList) payload;
                dialog.mediaLoader.load(arrayList);
                return Unit.INSTANCE;
            case 2:
                Context context = (Context) target;
                ((SourceHolder) this.payload).getClass();
                return new File(context.getApplicationContext().getFilesDir(), "datastore/FlutterSharedPreferences.preferences_pb");
            case 3:
                PatternHolder patternHolder = (PatternHolder) target;
                String str = (String) payload;
                Matcher matcher = patternHolder.pattern.matcher(str);
                matcher.getClass();
                if (matcher.find(0))
                    return new MatchResultImpl(matcher, str);
                return null;
            case 4:
                RecorderHost recorderHost = (RecorderHost) target;
                DispatchEvent event = (DispatchEvent) payload;
                ((EventDispatcher) recorderHost.dispatcher).dispatch(event);
                return Unit.INSTANCE;
            case 5:
                PermissionHandler permissionHandler = (PermissionHandler) target;
                String str2 = (String) payload;
                MessageChannel eventSink = permissionHandler.channel;
                if (eventSink != null) {
                    eventSink.send(PermissionHandler.toPermission(str2));
                }
                return Unit.INSTANCE;
            case 6:
                Activity activity2 = (Activity) target;
                String str3 = (String) payload;
                PermissionStatus status = PermissionHandler.checkStatus(activity2, str3);
                return new BooleanPair(status == PermissionStatus.DENIED,
                        status == PermissionStatus.LIMITED);
            default:
                Context context2 = (Context) target;
                CacheConfigRequest cacheConfigRequest = (CacheConfigRequest) payload;
                Object instance = MediaSourceFactory.INSTANCE;
                boolean enabled = cacheConfigRequest.getEnabled();
                long maxCacheBytes = cacheConfigRequest.getMaxCacheBytes();
                long maxSingleFileBytes = cacheConfigRequest.getMaxSingleFileBytes();
                String cacheDir = cacheConfigRequest.getCacheDir();
                context2.getClass();
                MediaSourceFactory.cacheEnabled = enabled;
                MediaSourceFactory.maxCacheBytes = maxCacheBytes < 0L ? 0L : maxCacheBytes;
                MediaSourceFactory.maxSingleFileBytes = maxSingleFileBytes < 0L ? 0L : maxSingleFileBytes;

                if (cacheDir != null && !StringUtils.isBlank(cacheDir)) {
                    MediaSourceFactory.cacheDir = cacheDir;
                }
                BooleanPair booleanPair = MediaSourceFactory.createCache(context2, cacheDir);
                if (booleanPair != null) {
                    ((CacheLimiter) booleanPair.second).maxBytes = MediaSourceFactory.maxCacheBytes;
                    if (MediaSourceFactory.maxCacheBytes == 0L) {
                        MediaSourceFactory.deleteCache(context2, cacheDir);
                    } else {
                        CacheLimiter cacheLimiter = (CacheLimiter) booleanPair.second;

                        synchronized (cacheLimiter) {
                            SimpleCache simpleCache = (SimpleCache) booleanPair.first;
                            simpleCache.getClass();
                            cacheLimiter.trim(simpleCache, 0L);
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }

    public DispatchTask(final int n, final Object o, final Object o2) {
        this.kind = n;

        this.target = o;
        this.payload = o2;
    }
}
