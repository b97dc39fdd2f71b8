/*
 * Serves as one multi-purpose callback whose behaviour is picked by the integer mode and the three
 * untyped objects fixed at construction. As a function, it does one of three things: it reads
 * persisted transport events from a Cursor (mode 5), writes one event with its context, chunked
 * payload and metadata into a SQLiteDatabase (mode 4), or groups dropped-event rows and gathers
 * metrics state and storage size into a snapshot (any other mode). storeEvent builds a mode-4
 * instance, runs it through the store's transaction runner and then asks the scheduler to schedule
 * the context. create turns a track group into a list of track infos. onMethodCall answers Flutter
 * channel calls, with mode 0 for WebView management and every other mode for per-view resource
 * configuration, sharing the maps held by the captured API objects.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintJob;
import android.print.PrintManager;
import android.util.Base64;
import android.util.Log;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.webkit.internal.ApiFeature;
import androidx.webkit.internal.WebViewFeatureInternal;

import com.google.common.collect.ImmutableList;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;

/**
 * storeEvent and create ignore mode and cast first, second and third directly, while apply and
 * onMethodCall switch on mode first; in every path the captured objects must have exactly the
 * types the chosen branch casts to, or a ClassCastException follows.
 */
public final class DispatchingHandler implements MethodCallHandler, ResultMapper, TrackInfoFactory, StoreAction {
    /**
     * In apply, 5 reads events, 4 writes one and any other value builds the metrics snapshot; in
     * onMethodCall, 0 selects WebView management and any other value selects resource
     * configuration.
     */
    public final int mode;
    /**
     * Untyped captured arguments whose meaning depends on the branch; for example, mode 4 in apply
     * treats them as the store, the new event and its transport context.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The mode comes last in the parameter list although it is the first field; storeEvent calls
     * this as (store, event, context, 4), matching the casts in mode 4.
     */
    public DispatchingHandler(Object arg1, Object arg2, Object arg3, int m) {
        this.mode = m;
        this.first = arg1;
        this.second = arg2;
        this.third = arg3;
    }

    @Override
    public Object apply(Object input) {
        int m = mode;
        Object arg1 = first;
        Object arg2 = second;
        Object arg3 = third;
        switch(m) {
            case 5:
                // Columns are read by position, 0 id, 1 transport name, 2 timestamp, 3 uptime, 4
                // encoding, 5 inline payload, 6 code, 7 inline flag, so the query feeding this
                // cursor must keep that order; every row shares the one context passed in.
                SqliteEventStore readStore = (SqliteEventStore)arg1;
                ArrayList persistedEvents = (ArrayList)arg2;
                TransportContext transportContext = (TransportContext)arg3;
                Cursor cursor = (Cursor)input;
                // Dereferencing the store here throws NullPointerException before any row is read
                // if the store is null.
                readStore.getClass();
                while(cursor.moveToNext()) {
                    long eventId = cursor.getLong(0);
                    boolean isInline = cursor.getInt(7) != 0;
                    WebViewHandler builder = new WebViewHandler();
                    builder.metadata = new HashMap();
                    String transportName = cursor.getString(1);
                    // A null name stops the whole loop, not just this row: events already appended
                    // stay in the list and later rows are not read.
                    if (transportName == null) {
                        TransportLog.warn("Null transportName");
                        break;
                    }
                    builder.transportName = transportName;
                    builder.timestampMs = cursor.getLong(2);
                    builder.uptimeMs = cursor.getLong(3);
                    byte[] blob;
                    PayloadEncoding payloadEncoding;
                    if (isInline) {
                        String encodingName = cursor.getString(4);
                        // A null encoding column falls back to the store's default encoding; the
                        // same rule is used for out-of-line rows below.
                        payloadEncoding = encodingName == null ? SqliteEventStore.defaultEncoding : new PayloadEncoding(encodingName);
                        blob = cursor.getBlob(5);
                    } else {
                        String encodingName = cursor.getString(4);
                        PayloadEncoding encoding = encodingName == null ? SqliteEventStore.defaultEncoding : new PayloadEncoding(encodingName);
                        // Chunks are fetched ordered by sequence_num so concatenation rebuilds the
                        // bytes in the order the write path numbered them from 1.
                        Cursor query = readStore.getDatabase().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(eventId)}, null, null, "sequence_num");
                        try {
                            ArrayList chunks = new ArrayList();
                            // Two passes: first collect the chunks and sum their sizes, then
                            // allocate once and copy; chunks of 1000, 1000 and 500 bytes give a
                            // 2500-byte array filled at offsets 0, 1000 and 2000, and no chunk
                            // rows give an empty array.
                            int totalLength = 0;
                            while (query.moveToNext()) {
                                byte[] chunk = query.getBlob(0);
                                chunks.add(chunk);
                                totalLength += chunk.length;
                            }
                            blob = new byte[totalLength];
                            int offset = 0;
                            for (int index = 0; index < chunks.size(); index++) {
                                byte[] part = (byte[]) chunks.get(index);
                                System.arraycopy(part, 0, blob, offset, part.length);
                                offset += part.length;
                            }
                        } finally {
                            // Closing in finally releases the chunk cursor even when reading a
                            // blob throws.
                            query.close();
                        }
                        payloadEncoding = encoding;
                    }
                    builder.payload = new EventPayload(payloadEncoding, blob);
                    // The code column is nullable; a SQL NULL leaves the builder's code unset
                    // instead of reading it as 0.
                    if (!cursor.isNull(6)) {
                        builder.code = Integer.valueOf(cursor.getInt(6));
                    }
                    TransportEvent event = builder.build();
                    // Each built event is paired with its row id and the shared context, and
                    // appended to the caller's list in cursor order.
                    persistedEvents.add(new PersistedEvent(eventId, transportContext, event));
                }
                // The result travels through the caller's list, so the return value itself is
                // always null here.
                return null;
            case 4:
                SqliteEventStore writeStore = (SqliteEventStore)arg1;
                TransportEvent newEvent = (TransportEvent)arg2;
                TransportContext context = (TransportContext)arg3;
                SQLiteDatabase db = (SQLiteDatabase)input;
                long rowId;
                boolean inline;
                // Used storage is page_count times page_size; 1000 pages of 4096 bytes give
                // 4,096,000 bytes, and reaching or passing maxStorageBytes skips the write
                // entirely.
                long page_count = writeStore.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long page_size = writeStore.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong();
                StoreConfig storeConfig = writeStore.config;
                if (page_count * page_size >= storeConfig.maxStorageBytes) {
                    // A full store records one CACHE_FULL drop for this transport name and returns
                    // -1 instead of a row id.
                    writeStore.recordDrop(1, DropReason.CACHE_FULL, newEvent.transportName);
                    rowId = -1;
                } else {
                    // An existing context row is reused by id; only when none is found is a new
                    // transport_contexts row inserted.
                    Long existingContextId = SqliteEventStore.findOrInsertContext(db, context);
                    if (existingContextId != null) {
                        rowId = existingContextId;
                    } else {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("backend_name", context.backendName);
                        contentValues.put("priority", Integer.valueOf(PriorityMapper.toValue(context.priority)));
                        // A new context starts with next_request_ms 0.
                        contentValues.put("next_request_ms", (Integer) 0);
                        byte[] extras = context.extras;
                        if (extras != null) {
                            // Extras are written only when present.
                            contentValues.put("extras", Base64.encodeToString(extras, Base64.DEFAULT));
                        }
                        // For a new context, rowId temporarily holds the context row id, which
                        // becomes the event's context_id below.
                        rowId = db.insert("transport_contexts", null, contentValues);
                    }
                    int maxPayloadBytes = storeConfig.maxPayloadBytes;
                    byte[] payloadBytes = newEvent.payload.bytes;
                    // A payload exactly maxPayloadBytes long still counts as inline; only strictly
                    // larger payloads are split.
                    if (payloadBytes.length <= maxPayloadBytes) {
                        inline = true;
                    } else {
                        inline = false;
                    }
                    ContentValues eventValues = new ContentValues();
                    eventValues.put("context_id", Long.valueOf(rowId));
                    eventValues.put("transport_name", newEvent.transportName);
                    eventValues.put("timestamp_ms", Long.valueOf(newEvent.timestampMs));
                    eventValues.put("uptime_ms", Long.valueOf(newEvent.uptimeMs));
                    eventValues.put("payload_encoding", newEvent.payload.encoding.encodingName);
                    eventValues.put("code", newEvent.code);
                    eventValues.put("num_attempts", (Integer) 0);
                    eventValues.put("inline", Boolean.valueOf(inline));
                    // Out-of-line events store an empty array in the payload column; their real
                    // bytes go to event_payloads after the event row exists.
                    if (inline) {
                        payloadBytes = newEvent.payload.bytes;
                    } else {
                        payloadBytes = new byte[0];
                    }
                    eventValues.put("payload", payloadBytes);
                    // The new events row id keys every chunk and metadata row written after it.
                    long insert = db.insert("events", null, eventValues);
                    if (!inline) {
                        // 超出内联大小的负载按块写入 event_payloads
                        int chunkCount = (int) Math.ceil((double) newEvent.payload.bytes.length / maxPayloadBytes);
                        for (int sequence = 1; sequence <= chunkCount; sequence++) {
                            byte[] bytes = newEvent.payload.bytes;
                            // Sequence numbers start at 1, and the read path orders by
                            // sequence_num, so chunk order survives the round trip.
                            byte[] chunk = Arrays.copyOfRange(bytes, (sequence - 1) * maxPayloadBytes, Math.min(sequence * maxPayloadBytes, bytes.length));
                            ContentValues chunkValues = new ContentValues();
                            chunkValues.put("event_id", Long.valueOf(insert));
                            chunkValues.put("sequence_num", Integer.valueOf(sequence));
                            chunkValues.put("bytes", chunk);
                            db.insert("event_payloads", null, chunkValues);
                        }
                    }
                    // Each metadata entry becomes its own event_metadata row, with key and value
                    // cast to String.
                    for (Iterator it = Collections.unmodifiableMap(newEvent.metadata).entrySet().iterator(); it.hasNext(); ) {
                        Map.Entry entry = (Map.Entry) it.next();
                        ContentValues metadataValues = new ContentValues();
                        metadataValues.put("event_id", Long.valueOf(insert));
                        metadataValues.put("name", (String) entry.getKey());
                        metadataValues.put("value", (String) entry.getValue());
                        db.insert("event_metadata", null, metadataValues);
                    }
                    // On success the returned id is the events row id, replacing the context id
                    // held earlier.
                    rowId = insert;
                }
                return rowId;
            default:
                // The second argument is a map that groups dropped events by transport name, and
                // the third is a holder whose fields are filled here and then copied into the
                // snapshot.
                SqliteEventStore metricsStore = (SqliteEventStore)arg1;
                HashMap map = (HashMap)arg2;
                MetricsHolder eventMetricHolder = (MetricsHolder)arg3;
                ArrayList eventLists = (ArrayList)eventMetricHolder.events;
                Cursor dropCursor = (Cursor)input;
                metricsStore.getClass();
                while(dropCursor.moveToNext()) {
                    // Columns are 0 transport name, 1 numeric reason code and 2 a long passed on
                    // to DroppedEvent.
                    String transportName = dropCursor.getString(0);
                    int reasonCode = dropCursor.getInt(1);
                    // Code 0 and any unrecognised code both end as REASON_UNKNOWN, but only an
                    // unrecognised one logs a warning; code 9, for example, logs and falls back.
                    DropReason dropReason = DropReason.REASON_UNKNOWN;
                    if (reasonCode != 0) {
                        if (reasonCode == 1) {
                            dropReason = DropReason.MESSAGE_TOO_OLD;
                        } else if (reasonCode == 2) {
                            dropReason = DropReason.CACHE_FULL;
                        } else if (reasonCode == 3) {
                            dropReason = DropReason.PAYLOAD_TOO_BIG;
                        } else if (reasonCode == 4) {
                            dropReason = DropReason.MAX_RETRIES_REACHED;
                        } else if (reasonCode == 5) {
                            dropReason = DropReason.INVALID_PAYLOD;
                        } else if (reasonCode == 6) {
                            dropReason = DropReason.SERVER_ERROR;
                        } else {
                            CookieApi.logWarning("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", reasonCode);
                        }
                    }
                    long eventId = dropCursor.getLong(2);
                    // The first row for a name creates its list and later rows append to it, so
                    // each list keeps cursor order within its name.
                    if (!map.containsKey(transportName)) {
                        map.put(transportName, new ArrayList());
                    }
                    ((List) map.get(transportName)).add(new DroppedEvent(eventId, dropReason));
                }
                // Each group is wrapped as an unmodifiable list; the order of groups follows
                // HashMap iteration, not the cursor.
                Iterator iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    eventLists.add(new TransportEvents((String) entry.getKey(), Collections.unmodifiableList((List) entry.getValue())));
                }
                // The current time comes from the store's clock and is paired with the stored last
                // upload time in the MetricsState.
                long now = metricsStore.clock.now();
                SQLiteDatabase database = metricsStore.getDatabase();
                database.beginTransaction();
                MetricsState state;
                try {
                    // Only the first column of the first row of global_log_event_state is read.
                    Cursor rawQuery = database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);
                    try {
                        rawQuery.moveToNext();
                        state = new MetricsState(rawQuery.getLong(0), now);
                    } finally {
                        rawQuery.close();
                    }
                    // Marking success before endTransaction commits the read transaction; if
                    // anything throws first, endTransaction ends it without that mark.
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                eventMetricHolder.state = state;
                long page_count2 = metricsStore.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long page_size2 = metricsStore.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong();
                StoreConfig defaultConfig = StoreConfig.DEFAULT;
                eventMetricHolder.storage = new ValueHolder(new StorageSize(page_count2 * page_size2, defaultConfig.maxStorageBytes));
                // The session id is taken from the supplier each time a snapshot is built.
                eventMetricHolder.sessionId = (String) metricsStore.sessionIdSupplier.get();
                // The holder's fields are cast back to their types; the event list is exposed only
                // as an unmodifiable view.
                return new EventStoreSnapshot((MetricsState) eventMetricHolder.state, Collections.unmodifiableList(eventLists), (ValueHolder) eventMetricHolder.storage, (String) eventMetricHolder.sessionId);
        }
    }

    @Override
    public Object storeEvent() {
        EventScheduler self = (EventScheduler) first;
        TransportContext context = (TransportContext) second;
        TransportEvent event = (TransportEvent) third;
        SqliteEventStore store = self.store;
        store.getClass();
        String backendName = context.backendName;
        // The log tag comes out as "TransportRuntime.SQLiteEventStore".
        StringBuilder sb = new StringBuilder("TransportRuntime.");
        sb.append("SQLiteEventStore");
        String tag = sb.toString();
        Log.d(tag, "Storing event with priority=" + context.priority + ", name=" + event.transportName + " for destination " + backendName);
        // Arguments are passed as store, event, context to match the casts of mode 4 in apply.
        store.runInTransaction(new DispatchingHandler(store, event, context, 4));
        self.scheduler.schedule(context, 1, false);
        return null;
    }

    @Override
    public ImmutableList<TrackInfo> create(int rendererIndex, TrackGroup trackGroup, int[] formatSupports) {
        DefaultTrackSelector.Parameters config = (DefaultTrackSelector.Parameters) first;
        String auth = (String) second;
        String host = (String) third;
        ImmutableList.Builder<TrackInfo> builder = ImmutableList.builder();

        int count = trackGroup.length;
        for (int i = 0; i < count; i++) {
            TrackInfo item = new TrackInfo(rendererIndex, trackGroup, i,
                    config, formatSupports[i], auth, host);
            builder.add(item);
        }
        return builder.build();
    }

    /**
     * Both branches answer through result exactly once on every path shown, either with success,
     * error or notImplemented.
     */
    public void onMethodCall(MethodCall call, Result result){
        int m = mode;
        Object arg1 = first;
        Object arg2 = second;
        Object arg3 = third;
        switch (m) {
            default: // 处理资源配置请求
                // Resource configuration keeps one client handler per TrackedWebView in
                // resource.clients and finds views by id through the handler's instance manager.
                ResourceHolder resource = (ResourceHolder)arg1;
                WebViewHandler resourceHandler = (WebViewHandler)arg2;
                BinaryMessenger resourceMessenger = (BinaryMessenger)arg3;

                // 检查方法名
                String method = call.method;
                // Only "configure" with a Map argument is handled; any other method name, or
                // non-Map arguments, answers notImplemented.
                if (method.equals("configure")) {
                    Object arguments = call.arguments;
                    if (arguments instanceof Map) {
                        Map args = (Map) arguments;
                        // 获取 web view 对象
                        Object rawId = args.get("webViewId");
                        Object instance = null;
                        TrackedWebView webView = null;
                        // A webViewId that is not a Number leaves instance null and falls into the
                        // "Unknown WebView" error below.
                        if (rawId instanceof Number) {
                            Number rawNumber = (Number) rawId;
                            instance = ((InstanceManager) resourceHandler.instanceManager).findInstance(rawNumber.longValue());
                        }
                        // Only TrackedWebView instances qualify; a plain WebView with a valid id
                        // still gets the configuration error.
                        if (instance instanceof TrackedWebView) {
                            webView = (TrackedWebView) instance;
                            // 检查参数完整性！
                            if (!webView.isClosed() &&
                                    args.get("channel") instanceof String &&
                                    args.get("host") instanceof String &&
                                    args.get("enabled") instanceof Boolean) {
                                // 默认超时时间 30s，转化为 毫秒，单位为 ms
                                long timeout = 30000;
                                // 检查超时时间
                                Object rawTimeout = args.get("requestTimeoutMillis");
                                // An absent timeout keeps the 30000 ms default; Integer and Long
                                // are accepted as given.
                                if (rawTimeout != null) {
                                    if (rawTimeout instanceof Integer || rawTimeout instanceof Long) {
                                        Number rawTimeoutNumber = (Number) rawTimeout;
                                        timeout = rawTimeoutNumber.longValue();
                                    } else {
                                        // 类型不对的超时时间视为无效
                                        timeout = 0;
                                    }
                                }
                                // The accepted range is 1 to 300000 inclusive: 300000 passes,
                                // 300001 and 0 fail, and the upper bound makes the later int cast
                                // lossless.
                                if (timeout < 1 || timeout > 300000) {
                                    // 检查失败
                                    result.error("invalid_resource_configuration", "Invalid resource request timeout.", null);
                                } else {
                                    // 获取或创建该 webView 的资源处理器，然后进行配置。
                                    WebViewClientHandler currentHandler = (WebViewClientHandler) resource.clients.get(webView);
                                    if (currentHandler == null) {
                                        currentHandler = new WebViewClientHandler();
                                        resource.clients.put(webView, currentHandler);
                                        webView.resourceHandler = currentHandler;
                                    }
                                    currentHandler.configure(resourceMessenger, (String) args.get("channel"), (String) args.get("host"), (Boolean) args.get("enabled"), (int) timeout);
                                    result.success(null);
                                }
                            } else {
                                // 检查失败
                                result.error("invalid_resource_configuration", "Unknown WebView or resource configuration.", null);
                            }
                        } else {
                            // 检查失败
                            result.error("invalid_resource_configuration", "Unknown WebView or resource configuration.", null);
                        }
                    } else {
                        // 处理参数缺失的情况
                        result.notImplemented();
                    }
                } else {
                    // 处理方法不匹配的情况
                    result.notImplemented();
                }
                return;
            case 0: // WebView 管理 API
                // Manages per-view features; restoredViews and instances are static maps shared
                // across instances, while the print, new-window, delegate and navigation maps
                // belong to the captured webViewApi.
                WebViewFlutterApi webViewApi = (WebViewFlutterApi)arg1;
                WebViewHandler api = (WebViewHandler)arg2;
                BinaryMessenger messenger = (BinaryMessenger)arg3;
                WeakHashMap<WebView, Boolean> restoredViews = WebViewFlutterApi.restoredViews;
                HashMap<String, PrintJob> printJobs = webViewApi.printJobs;
                HashMap<String, CompletionCallback> newWindowRequests = webViewApi.newWindowRequests;
                WeakHashMap<WebView, Boolean> delegateEnabled = webViewApi.delegateEnabled;
                HashMap<String, NavigationSnapshot> navigationStates = webViewApi.navigationStates;
                WeakHashMap<WebView, String> instances = ResponseUtils.instances;

                // 开始分配方法
                String currentMethod = call.method;
                // 配置文件管理相关方法
                if (currentMethod.equals("profileManagementCapabilities") ||
                        currentMethod.equals("listProfiles") ||
                        currentMethod.equals("requestProfileDeletion") ) {
                    try {
                        // 使用 ApiDispatch.isFeatureSupported 检查 "MULTI_PROFILE" 功能支持状态
                        boolean multiProfileSupported = ApiDispatch.isFeatureSupported("MULTI_PROFILE");
                        // 检查是否要获取配置文件管理功能的能力信息
                        if (currentMethod.equals("profileManagementCapabilities")) {
                            // 构建能力信息的 HashMap
                            HashMap<String, Object> capabilities = new HashMap<>();
                            // 设置是否支持配置列表功能
                            capabilities.put("listing", multiProfileSupported);
                            // 设置是否支持配置删除功能
                            capabilities.put("deletion", multiProfileSupported);
                            // 设置功能的限制说明
                            capabilities.put("limitation",
                                    "Only plugin-owned named profiles are managed. Android cannot delete profiles "
                                            + "loaded during this process, even after their views close; restart before "
                                            + "deleting. Disk deletion is asynchronous.");
                            // 使用 MethodChannel 的 Result 对象返回能力信息结果
                            result.success(capabilities);
                        }
                        else if (!multiProfileSupported) {
                            // Without MULTI_PROFILE support, listProfiles answers null while
                            // requestProfileDeletion answers an "unsupported" status map.
                            HashMap<String, Object> status = currentMethod.equals("listProfiles")
                                    ? null
                                    : ResponseUtils.buildStatusMap("unsupported", "MULTI_PROFILE is unavailable in this System WebView.");
                            result.success(status);
                        }
                        else {

                            // 使用 WebViewFeatureInternal.MULTI_PROFILE 检查配置文件管理功能是否可用
                            ApiFeature.NoFramework gate = WebViewFeatureInternal.MULTI_PROFILE;
                            // The feature gate is checked again before each boundary call; its
                            // UnsupportedOperationException is a RuntimeException and ends in the
                            // profile_management_failed error.
                            if (!gate.isSupported()) {
                                throw WebViewFeatureInternal.getUnsupportedOperationException();
                            }

                            // 如果 ProfileStore 实例尚未创建，则创建一个新的实例
                            if (ProfileStore.instance == null) {

                                // 使用 ProviderHolder.provider 获取提供者 Proxy ，并通过它获取实际的 ProfileStore 实例
                                ProfileStore.instance = new ProfileStore(ProviderHolder.provider.getProfileStore());
                            }

                            // 初始化 profileStore 变量，并将其设置为全局的 ProfileStore 实例
                            ProfileStore profileStore = ProfileStore.instance;

                            // 根据 currentMethod 的值执行不同的操作
                            if (currentMethod.equals("listProfiles")) {
                                // 获取当前应用的所有配置文件
                                ArrayList<HashMap<String, Object>> profiles = new ArrayList<>();

                                profileStore.getClass();

                                if (!gate.isSupported()) {
                                    throw WebViewFeatureInternal.getUnsupportedOperationException();
                                }

                                for (String profileName : ((ProfileStoreBoundaryInterface) profileStore.boundary).getAllProfileNames()) {
                                    // Only names made of the 12-character prefix "webview_all_"
                                    // plus 1 to 64 letters, digits, '_' or '-' are listed, with
                                    // the prefix stripped: "webview_all_work" lists as "work",
                                    // while "webview_all_" alone or names without the prefix are
                                    // skipped.
                                    if (profileName.startsWith("webview_all_")
                                            && profileName.substring(12).matches("[A-Za-z0-9_-]{1,64}")) {
                                        HashMap<String, Object> profile = new HashMap<>();
                                        profile.put("name", profileName.substring(12));
                                        profiles.add(profile);
                                    }
                                }

                                result.success(profiles);
                            } else {
                                // Deletion applies the same name pattern as listing, so only names
                                // that listing could return are accepted; a null or malformed name
                                // answers "failed".
                                String name = (String) call.argument("name");
                                if (name == null || !name.matches("[A-Za-z0-9_-]{1,64}")) {
                                    result.success(ResponseUtils.buildStatusMap("failed", "Invalid named profile; no data was deleted."));
                                } else if (instances.containsValue(name)) {
                                    result.success(ResponseUtils.buildStatusMap("busy", "Close all views in this profile before requesting deletion."));
                                } else {

                                    profileStore.getClass();

                                    ProfileStoreBoundaryInterface boundary = (ProfileStoreBoundaryInterface) profileStore.boundary;

                                    if (!gate.isSupported()) {
                                        throw WebViewFeatureInternal.getUnsupportedOperationException();
                                    }


                                    // The prefixed name is looked up first so that a missing
                                    // profile answers notFound without attempting deletion.
                                    if (!boundary.getAllProfileNames().contains("webview_all_" + name)) {
                                        result.success(ResponseUtils.buildStatusMap("notFound", "The named profile does not exist."));
                                    } else {
                                        try {

                                            String prefixedName = "webview_all_" + name;

                                            if (!gate.isSupported()) {
                                                throw WebViewFeatureInternal.getUnsupportedOperationException();
                                            }

                                            // A true result from deleteProfile answers "pending"
                                            // and false answers "notFound".
                                            result.success(boundary.deleteProfile(prefixedName)
                                                    ? ResponseUtils.buildStatusMap("pending", "Android accepted deletion; remaining files are removed asynchronously.")
                                                    : ResponseUtils.buildStatusMap("notFound", "The named profile does not exist."));
                                        } catch (IllegalStateException exception) {
                                            // IllegalStateException is caught here, before the
                                            // outer RuntimeException handler, and is reported as a
                                            // status map with "requiresRestart" instead of an
                                            // error.
                                            result.success(ResponseUtils.buildStatusMap("requiresRestart", "Android has loaded this profile in the current process. Restart the app and request deletion before reopening the profile."));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // 捕获异常，并返回一个表示“profile_management_failed”的错误
                    catch (RuntimeException exception) {
                        result.error("profile_management_failed", exception.toString(), null);
                    }
                }
                // 打印任务管理相关方法
                else if (currentMethod.equals("printJobState") || currentMethod.equals("cancelPrintJob") || currentMethod.equals("releasePrintJob")) {
                    // A missing jobId gives a null key, which finds no job in the HashMap.
                    String jobId = (String) call.argument("jobId");
                    PrintJob printJob = printJobs.get(jobId);
                    try {
                        // releasePrintJob：从 printJobs 中移除 jobId 对应的条目
                        if (currentMethod.equals("releasePrintJob")) {
                            // Release only forgets the handle and frees a slot toward the 32-job
                            // limit; it does not cancel the job.
                            printJobs.remove(jobId);
                            result.success(null);
                        } else if (currentMethod.equals("printJobState")) {
                            result.success(WebViewFlutterApi.stateOf(printJob));
                        } else {
                            // Cancel is issued only for a known job that is not completed,
                            // cancelled or failed, and the answer reports whether it was issued.
                            boolean canCancel = printJob != null && !printJob.isCompleted() && !printJob.isCancelled()
                                    && !printJob.isFailed();
                            if (canCancel) {
                                printJob.cancel();
                            }
                            result.success(canCancel);
                        }
                    } catch (RuntimeException exception) {
                        result.error("print_failed", exception.toString(), null);
                    }
                } else if (currentMethod.equals("releaseNavigationState")) {
                    // Removing an unknown or null id is harmless, and the call always succeeds
                    // with null.
                    navigationStates.remove((String) call.argument("stateId"));
                    result.success(null);
                } else if (currentMethod.equals("supportsProcessFailures")) {
                    // Reports true on API level 26 and above.
                    result.success(Build.VERSION.SDK_INT >= 26);
                } else if (currentMethod.equals("supportsNamedProfiles")) {
                    result.success(ApiDispatch.isFeatureSupported("MULTI_PROFILE"));
                } else if (currentMethod.equals("supportsCompleteDataClearing")) {
                    result.success(ApiDispatch.isFeatureSupported("DELETE_BROWSING_DATA"));
                } else if (currentMethod.equals("attachNewWindow") || currentMethod.equals("rejectNewWindow")) {
                    // 新窗口请求：附加子 WebView 或拒绝
                    CompletionCallback request = newWindowRequests.get((String) call.argument("requestId"));
                    // An unknown request id answers false instead of an error.
                    if (request == null) {
                        result.success(Boolean.FALSE);
                        return;
                    }
                    if (currentMethod.equals("rejectNewWindow")) {
                        // Rejecting completes the request with null and answers true.
                        request.complete(null);
                        result.success(Boolean.TRUE);
                        return;
                    }
                    Number childId = (Number) call.argument("childWebViewId");
                    Object child = null;
                    if (childId != null) {
                        child = ((InstanceManager) api.instanceManager).findInstance(childId.longValue());
                    }
                    WebView childView = child instanceof WebView ? (WebView) child : null;
                    // The child must resolve to a WebView other than the opener's own view, and a
                    // TrackedWebView child must not be closed.
                    if (childView != null && childView != request.view.get()
                            && (!(childView instanceof TrackedWebView) || !((TrackedWebView) childView).isClosed())) {
                        // 子 WebView 必须是未恢复过状态、也没有导航记录的新视图
                        if (!Boolean.TRUE.equals(restoredViews.get(childView))
                                && childView.copyBackForwardList().getSize() == 0) {
                            restoredViews.put(childView, Boolean.TRUE);
                            result.success(request.complete(childView));
                            return;
                        }
                    }
                    // Any unsuitable child still completes the request with null, as a rejection
                    // does, before the invalid_child error is sent.
                    request.complete(null);
                    result.error("invalid_child", "A fresh WebView in the opener's session is required.", null);
                } else if (!currentMethod.equals("takeScreenshot") && !currentMethod.equals("setContentRules")
                        && !currentMethod.equals("configureNetworkBridge") && !currentMethod.equals("createArchive")
                        && !currentMethod.equals("printPage") && !currentMethod.equals("clearNavigationHistory")
                        && !currentMethod.equals("saveNavigationState") && !currentMethod.equals("restoreNavigationState")
                        && !currentMethod.equals("setNewWindowDelegateEnabled")
                        && !currentMethod.equals("observeWindowClose")) {
                    result.notImplemented();
                } else {
                    // 从方法调用参数中获取 webViewId（Number 类型）
                    Number rawId = (Number) call.argument("webViewId");
                    Object instance = null;

                    // 如果 rawId 不为 null，则从 api 中查找对应的 webView 实例
                    if (rawId != null) {
                        instance = ((InstanceManager) api.instanceManager).findInstance(rawId.longValue());
                    }

                    // 检查 instance 是否为 WebView 实例，并且 webView 对象未关闭
                    if (instance instanceof WebView && (!(instance instanceof TrackedWebView) || !((TrackedWebView) instance).isClosed())) {
                        WebView webView = (WebView) instance;

                        if (currentMethod.equals("setContentRules") || currentMethod.equals("configureNetworkBridge")) {
                            try{
                                // setContentRules 设置内容规则，否则配置网络桥接
                                Boolean configured = currentMethod.equals("setContentRules")
                                        ? ContentRules.setContentRules(webView, call.argument("rules"))
                                        : WebViewClientHandler.configureNetwork(webView, messenger, (Map<?, ?>) call.arguments);
                                result.success(configured);
                            }
                            catch (RuntimeException exception) {
                                result.error("network_configuration", exception.toString(), null);
                            }
                            return;
                        }

                        if (currentMethod.equals("createArchive")) {
                            // 获取归档文件类型
                            String kind = (String) call.argument("format");
                            // 如果归档文件类型不是 mhtml，则返回 null
                            if (!"mhtml".equals(kind)) {
                                result.success(null);
                                return;
                            }
                            PendingResult pending = null;
                            try {
                                // 创建一个临时文件，用于存储 mhtml 归档文件
                                File destination = File
                                        .createTempFile("webview-all-archive-", ".mhtml", ((Context) api.context).getCacheDir());
                                // PendingResult holds the channel result from here on, so an
                                // exception after this point is reported through it and the raw
                                // result is used only if the temp file or PendingResult could not
                                // be created.
                                pending = new PendingResult(webViewApi, webView, destination, result);
                                webView.saveWebArchive(destination.getAbsolutePath(), false, new CallbackDispatcher(0, pending));
                            } catch (IOException | RuntimeException exception) {
                                if (pending != null) {
                                    pending.error("archive_failed", exception.toString());
                                } else {
                                    result.error("archive_failed", exception.toString(), null);
                                }
                            }
                            return;
                        }

                        if (currentMethod.equals("printPage")) {
                            String jobName = (String) call.argument("jobName");
                            // 如果 context 不是 Activity、jobName 无效或打印任务已满，则返回错误
                            if (!((Context) api.context instanceof Activity) || jobName == null || jobName.trim().isEmpty()
                                    || jobName.length() > 256 || printJobs.size() >= 32) {
                                result.error("print_unavailable",
                                        "Printing requires an attached Activity, a valid name and an available job slot. "
                                                + "Dispose old job handles.",
                                        null);
                            } else {
                                try {
                                    // 获取 PrintManager 实例
                                    PrintManager printManager = (PrintManager) ((Context) api.context).getSystemService(Context.PRINT_SERVICE);
                                    // 如果 PrintManager 为 null ，则返回
                                    if (printManager == null) {
                                        result.success(null);
                                        return;
                                    }
                                    // 创建一个 PrintJob 实例
                                    PrintJob printJob = printManager.print(jobName, webView.createPrintDocumentAdapter(jobName),
                                            null);
                                    // 生成一个唯一的 jobId
                                    String jobId = UUID.randomUUID().toString();
                                    printJobs.put(jobId, printJob);
                                    HashMap<String, Object> status = new HashMap<>();
                                    status.put("jobId", jobId);
                                    status.put("state", WebViewFlutterApi.stateOf(printJob));
                                    status.put("canQuery", true);
                                    status.put("canCancel", true);
                                    result.success(status);
                                } catch (RuntimeException exception) {
                                    result.error("print_failed", exception.toString(), null);
                                }
                            }
                            return;
                        }

                        if (currentMethod.equals("clearNavigationHistory")) {
                            // Clears this view's history and always answers true.
                            webView.clearHistory();
                            result.success(Boolean.TRUE);
                            return;
                        }

                        if (currentMethod.equals("saveNavigationState")) {
                            // At most 16 snapshots are kept; releaseNavigationState frees a slot.
                            if (navigationStates.size() >= 16) {
                                result.error("snapshot_limit", "Dispose unused navigation snapshots before saving another.",
                                        null);
                                return;
                            }
                            Bundle bundle = new Bundle();
                            // A null from saveState means nothing was saved, so no snapshot is
                            // stored and the answer is null.
                            if (webView.saveState(bundle) == null) {
                                result.success(null);
                            } else {
                                String stateId = UUID.randomUUID().toString();
                                // The snapshot records the source view along with the bundle, and
                                // restore uses both to match the view key and ownership.
                                navigationStates.put(stateId, new NavigationSnapshot(webView, bundle));
                                result.success(stateId);
                            }
                            return;
                        }

                        if (currentMethod.equals("restoreNavigationState")) {
                            NavigationSnapshot snapshot = navigationStates.get((String) call.argument("stateId"));
                            // The snapshot must exist, match this view's key and match its
                            // ownedByOpener flag; otherwise the answer is false.
                            if (snapshot == null || !snapshot.viewKey.equals(WebViewFlutterApi.viewKey(webView))
                                    || snapshot.ownedByOpener != (webView instanceof TrackedWebView
                                    && ((TrackedWebView) webView).ownedByOpener)) {
                                result.success(Boolean.FALSE);
                                return;
                            }
                            // Restore is refused for a view already restored or already holding
                            // history, so the current page stays untouched.
                            if (restoredViews.containsKey(webView) || webView.copyBackForwardList().getSize() > 0) {
                                result.error("restore_requires_new_view",
                                        "Android restoreState requires a fresh WebView that has not started navigation. "
                                                + "Create a related session in the same profile before restoring. "
                                                + "The current page was retained.",
                                        null);
                                return;
                            }
                            // The view restores from a copy of the stored bundle, and restore
                            // counts as successful when restoreState returns non-null.
                            boolean restored = webView.restoreState(new Bundle(snapshot.bundle)) != null;
                            if (restored) {
                                // Only a successful restore marks the view, so a failed attempt
                                // can be retried on the same view.
                                restoredViews.put(webView, true);
                            }
                            result.success(restored);
                            return;
                        }

                        if (currentMethod.equals("setNewWindowDelegateEnabled") || currentMethod.equals("observeWindowClose")) {
                            if (currentMethod.equals("setNewWindowDelegateEnabled")) {
                                // Any value other than Boolean.TRUE, including null, stores false.
                                delegateEnabled.put(webView, Boolean.TRUE.equals(call.argument("enabled")));
                                if (!Boolean.TRUE.equals(delegateEnabled.get(webView))) {
                                    // Disabling completes every pending new-window request opened
                                    // by this view with null, iterating over a copied list of the
                                    // map's values.
                                    for (CompletionCallback pending : new ArrayList<>(newWindowRequests.values())) {
                                        if (pending.view.get() == webView) {
                                            pending.complete(null);
                                        }
                                    }
                                }
                            }
                            // observeWindowClose has no further work in this handler and answers
                            // null.
                            result.success(null);
                            return;
                        }

                        // takeScreenshot：截取当前视口并编码为 PNG
                        Bitmap bitmap = null;
                        try{
                            int width = webView.getWidth();
                            int height = webView.getHeight();

                            // The pixel count is multiplied as long because 50000 by 50000 would
                            // overflow an int; the limit is 16,777,216 pixels, so 1080 by 2400
                            // (2,592,000) passes.
                            if (width <= 0 || height <= 0 || (long) width * (long) height > 16777216L) {
                                result.error("capture_size", "The viewport is empty or exceeds the capture size limit.",
                                        null);
                                return;
                            }

                            // 创建一个位图对象
                            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            webView.draw(new Canvas(bitmap));
                            ByteArrayOutputStream output = new ByteArrayOutputStream();
                            // The encoded PNG must also stay within 67,108,864 bytes; a failed
                            // encode or a larger one answers capture_failed.
                            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
                                    && output.size() <= 67108864) {
                                result.success(output.toByteArray());
                            } else {
                                result.error("capture_failed",
                                        "The native snapshot could not be encoded within the size limit.", null);
                            }
                        }
                        catch (Exception exception) {
                            result.error("capture_failed", exception.toString(), null);
                        }
                        finally {
                            // The bitmap is recycled on every path once created, including the
                            // success and error paths.
                            if (bitmap != null) {
                                bitmap.recycle();
                            }
                        }
                    } else {
                        // Reached when the id is missing, unknown, not a WebView or a closed
                        // TrackedWebView.
                        result.error("invalid_view", "The WebView is closed or unavailable.", null);
                    }


                }
                return;
        }
    }
}
