/*
 * Bundles several unrelated callbacks and adapters behind one class whose behavior rests on two
 * final fields: target is the object every method casts and works on, and kind picks the branch
 * taken in the task callbacks. The recorder methods treat target as a registry of recorders keyed
 * by sequential long ids, creating, looking up and stopping entries and resuming a coroutine
 * continuation with the outcome. The task callbacks send parcelled requests to bound services,
 * turn a visibility result into a boolean, set up analytics and feature-usage tracking from a
 * flags bundle, and push media router parameters built from flags and options. The remaining
 * methods pad a bitmap to a 16:9 frame or forward settings to a web settings boundary object.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.util.Log;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import io.flutter.plugin.common.BinaryMessenger;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuationImpl;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;

/**
 * Each instance serves only the methods whose cast of target matches the object it was built with;
 * calling any other method fails with a ClassCastException on that cast.
 */
public class RecorderHost 
implements 
RemoteCall,
OnSuccessListener,
OnCompleteListener,
BitmapConsumer,
WebSettingsAdapter,
RecorderApi
{
    /**
     * Shared by every method and cast to a different type in each, so it has to match the method
     * being called and the kind chosen.
     */
    public final Object target;
    /**
     * Chooses the branch in accept, onSuccess and onComplete: 7, 11 and 10 select the special
     * cases, and any other value falls to the default branch of each switch.
     */
    public final int kind;

    /**
     * Only the client is kept; owner and loader are ignored. Kind is fixed at 3, which matches no
     * case label, so accept, onSuccess and onComplete all take their default branches for
     * instances built here.
     */
    public RecorderHost(ServiceOwner owner, ServiceClient client, DynamiteModuleLoader loader) {
        this.kind = 3;
        this.target = client;
    }

    /**
     * Returns null when the id is unknown, the suspended marker when the continuation has not yet
     * been resumed, and Unit otherwise.
     */
    public Object stopRecorder(long id, Continuation continuation) {
        // The id is boxed to match the Long keys that createRecorder puts into the map.
        Recorder recorder = (Recorder) ((RecorderRegistry) this.target).recorders.get(new Long(id));
        if (recorder != null) {
            // Wraps the caller's continuation so the callback below can resume it; resume mode 1
            // and initCancellability follow the usual setup of a cancellable continuation.
            CancellableContinuationImpl call = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
            call.initCancellability();
            PigeonResultCallback callback = new ContinuationResumer(call, 1);
            // The output path is read before stop so it is still available for deleting the file
            // after the recorder stops.
            String path = recorder.outputPath;
            recorder.stop();
            if (path != null) {
                // The recording file is removed here, unlike in stopRecorderAndGetPath, which
                // keeps it and hands the path back.
                new File(path).delete();
            }
            recorder.sendState("stopped");
            // Completing before getResult lets getResult see a resumed continuation and return its
            // value directly instead of suspending.
            callback.complete(Unit.INSTANCE);
            Object result = call.getResult();
            // If the continuation has not been resumed yet, the suspended marker is passed up so
            // the coroutine machinery waits for the resume.
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
            return Unit.INSTANCE;
        }
        // Unknown ids are passed to the shared error helper with this message prefix, and null is
        // returned after it.
        ErrorHelper.reportMissingId(id, "No recorder with id ");
        return null;
    }

    @Override
    public void accept(Object client, Object sinkObject) throws android.os.RemoteException {
        int kind = this.kind;
        Object target = this.target;
        TaskCompletionSource sink = (TaskCompletionSource) sinkObject;
        switch (kind) {
            // Kind 7 carries a load request; every other kind, including the 3 set by the
            // three-argument constructor, is handled as a login request.
            case 7:
                {
                    ServiceStub service = (LoadService) ((LoadClient) client).getService();
                    LoadRequest request = (LoadRequest) target;
                    Parcel parcel = Parcel.obtain();
                    // The interface token has to be written first so the receiving service can
                    // check the descriptor before it reads the request parcelable.
                    parcel.writeInterfaceToken(service.descriptor);
                    ParcelWriter.writeParcelable(parcel, request);
                    service.transactOneWay(parcel);
                    // A null result only signals that the call was sent; nothing comes back from
                    // the service through this sink.
                    sink.setResult(null);
                    return;
                }
            default:
                {
                    ServiceStub service = (LoginService) ((LoginClient) client).getService();
                    LoginRequest request = (LoginRequest) target;
                    Parcel parcel = Parcel.obtain();
                    parcel.writeInterfaceToken(service.descriptor);
                    ParcelWriter.writeParcelable(parcel, request);
                    service.transactOneWay(parcel);
                    sink.setResult(null);
                    return;
                }
        }
    }

    /**
     * Ids are handed out in increasing order from the registry's counter; for example, with nextId
     * at 4 this call returns 4 and leaves the counter at 5.
     */
    public long createRecorder() {
        RecorderRegistry registry = (RecorderRegistry) this.target;
        long id = registry.nextId;
        // The counter moves on before the context and messenger checks, so a call that throws
        // still uses up its id.
        registry.nextId = 1L + id;
        Map recorders = registry.recorders;
        Long key = id;
        Context context = registry.context;
        if (context == null) {
            // Context and messenger are set on the registry elsewhere; calling this before then
            // throws the uninitialized property exception, and the throw null after it is never
            // reached.
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        BinaryMessenger messenger = registry.messenger;
        if (messenger == null) {
            Intrinsics.throwUninitializedPropertyAccessException("messenger");
            throw null;
        }
        // The new recorder is stored under the same id that is returned, which is the key later
        // lookups and stops use.
        recorders.put(key, new Recorder(context, messenger, id));
        return id;
    }

    /**
     * Looks the id up in the registry map; an unknown id goes to the error helper and gives null.
     */
    public Recorder getRecorder(long id) {
        Recorder recorder = (Recorder) ((RecorderRegistry) this.target).recorders.get(id);
        if (recorder != null) {
            return recorder;
        }
        ErrorHelper.reportMissingId(id, "No recorder with id ");
        return null;
    }

    @Override
    public void onSuccess(Object result) {
        switch (this.kind) {
            case 11:
                {
                    // A null result leaves this false, so the task source then completes with
                    // false.
                    boolean visible = false;
                    VisibilityResult visibility = (VisibilityResult) result;
                    if (visibility != null) {
                        VisibilityListener listener = visibility.owner.visibilityListener;
                        // Throws if the owner has no visibility listener; only state 1 counts as
                        // visible, and any other state gives false.
                        Checks.checkNotNull(listener);
                        if (listener.state == 1) {
                            visible = true;
                        }
                    }
                    ((TaskCompletionSource) this.target).setResult(visible);
                    return;
                }
            default:
                {
                    CastContextState state = (CastContextState) this.target;
                    BaseBundle bundle = (Bundle) result;
                    // Analytics is set up only while the static flag is on; the flag is
                    // overwritten from the bundle below, so a bundle that turns it off stops later
                    // results from entering this block.
                    if (CastAnalytics.enabled) {
                        Context context = state.context;
                        CastApiClient apiClient = state.apiClient;
                        CastOptions settings = state.settings;
                        RouterState routerState = state.routerState;
                        SessionTracker sessionTracker = state.sessionTracker;
                        CastAnalytics analytics = new CastAnalytics(context, apiClient, settings, routerState, sessionTracker);
                        // An explicit session analytics mode wins over the boolean flag
                        int sessionMode;
                        // Example: with no mode key and the enabled flag set to true, sessionMode
                        // becomes 1; with neither key present it stays 0.
                        if (bundle.containsKey("com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_MODE")) {
                            sessionMode = bundle.getInt("com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_MODE", 0);
                        } else if (bundle.containsKey("com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_ENABLED")
                                && bundle.getBoolean("com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_ENABLED",
                                false)) {
                            sessionMode = 1;
                        } else {
                            sessionMode = 0;
                        }
                        boolean featureUsageEnabled = bundle.getBoolean("com.google.android.gms.cast.FLAG_CLIENT_FEATURE_USAGE_ANALYTICS_ENABLED",
                                false);
                        boolean analyticsEnabled = CastAnalytics.enabled = bundle.getBoolean("com.google.android.gms.cast.FLAG_CLIENT_ANALYTICS_ENABLED",
                                false);
                        // With session mode 0 and both the feature-usage and general analytics
                        // flags off, nothing is configured and the method returns before any prefs
                        // or transport work.
                        if (sessionMode == 0) {
                            if (!featureUsageEnabled && !analyticsEnabled) {
                                return;
                            }
                            sessionMode = 0;
                        }
                        // The consent timeout defaults to 5 seconds when the bundle has no value
                        // for it.
                        long timeout = bundle.getLong("com.google.android.gms.cast.FLAG_ANALYTICS_CONSENT_TIMEOUT_SECONDS",
                                5L);
                        analytics.consent = new AnalyticsConsent(context, timeout);
                        String packageName = context.getPackageName();
                        String prefsName = packageName + ".client_cast_analytics_data";
                        // A missing upload mode reads as 0, which maps to 1; any other value maps
                        // to 2.
                        analytics.uploadMode = bundle.getLong("com.google.android.gms.cast.FLAG_FIRELOG_UPLOAD_MODE") == 0L ? 1 : 2;
                        // The transport has to be initialized with the context before getInstance
                        // is called.
                        TransportHost.initialize(context);
                        TransportHost transport = TransportHost.getInstance();
                        CctDestination destination = CctDestination.INSTANCE;
                        Set encodings;
                        if (destination != null) {
                            encodings = Collections.unmodifiableSet(CctDestination.SUPPORTED_ENCODINGS);
                        } else {
                            encodings = Collections.singleton(new TransportEncoding("proto"));
                        }
                        TransportTarget.Builder builder = TransportTarget.builder();
                        builder.backendName = "cct";
                        String endpoint = destination.endpoint;
                        String apiKey = destination.apiKey;
                        // The extras are the string made of "1$", the endpoint, a backslash and
                        // the API key, or an empty string when the key is null, encoded as UTF-8.
                        builder.extras = ("1$" + endpoint + "\\" + (apiKey == null ? "" : apiKey)).getBytes(Charset.forName("UTF-8"));
                        TransportTarget transportTarget = builder.build();
                        TransportEncoding encoding = new TransportEncoding("proto");
                        // The proto encoding must be among the supported set, or this throws
                        // IllegalArgumentException and the rest of the setup is skipped.
                        if (!encodings.contains(encoding)) {
                            throw new IllegalArgumentException(String.format("%s is not supported byt this factory. Supported encodings are: %s.",
                                    encoding, encodings));
                        }
                        analytics.codec = new CodecWrapper(transportTarget, encoding, transport, 22);
                        // The bucket size is set only when the bundle has the key, so otherwise
                        // the analytics object keeps its own value.
                        if (bundle.containsKey("com.google.android.gms.cast.FLAG_ANALYTICS_LOGGING_BUCKET_SIZE")) {
                            analytics.bucketSize = bundle.getLong("com.google.android.gms.cast.FLAG_ANALYTICS_LOGGING_BUCKET_SIZE");
                        }
                        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                        // Session analytics needs a follow-up read of two status-code
                        // dictionaries; the listener receives the analytics object, package name,
                        // session mode and prefs to finish that setup.
                        if (sessionMode != 0) {
                            String[] keys = {"com.google.android.gms.cast.DICTIONARY_CAST_STATUS_CODES_TO_APP_SESSION_ERROR",
                                    "com.google.android.gms.cast.DICTIONARY_CAST_STATUS_CODES_TO_APP_SESSION_CHANGE_REASON"};
                            ApiCallBuilder callBuilder = ApiCalls.builder();
                            callBuilder.call = new FlagsRequestCall(apiClient, keys, 0);
                            callBuilder.features = new Feature[]{BoundaryProxy.CAST_FLAGS};
                            // The request needs the listed feature, is marked for auto-resolve and
                            // is not cacheable; methodKey is a fixed number passed through as is.
                            callBuilder.autoResolve = true;
                            callBuilder.cacheable = false;
                            callBuilder.methodKey = 8426;
                            apiClient.doRead(0, callBuilder.build()).addOnSuccessListener(new FlagsListener(analytics, packageName, sessionMode, sharedPreferences));
                        }
                        if (featureUsageEnabled) {
                            Checks.checkNotNull(sharedPreferences);
                            FeatureUsageTracker tracker;
                            // The tracker is a process-wide singleton created under the class
                            // lock; only the first call's prefs, analytics and package name are
                            // used, and later calls reuse that instance.
                            synchronized (FeatureUsageTracker.class) {
                                if (FeatureUsageTracker.instance == null) {
                                    FeatureUsageTracker.instance = new FeatureUsageTracker(sharedPreferences, analytics, packageName);
                                }
                                tracker = FeatureUsageTracker.instance;
                            }
                            String trackedPackage = tracker.packageName;
                            SharedPreferences prefs = tracker.prefs;
                            HashSet detected = tracker.detectedFeatures;
                            String storedVersion = prefs.getString("feature_usage_sdk_version", null);
                            String storedPackage = prefs.getString("feature_usage_package_name", null);
                            // In-memory state is cleared first so it is rebuilt only from the
                            // stored entries that pass the checks below.
                            detected.clear();
                            HashSet reported = tracker.reportedFeatures;
                            reported.clear();
                            tracker.lastReportTime = 0L;
                            String sdkVersion = FeatureUsageTracker.SDK_VERSION;
                            // Stored timestamps are trusted only when both the stored SDK version
                            // and the stored package name match the current ones.
                            if (sdkVersion.equals(storedVersion) && trackedPackage.equals(storedPackage)) {
                                tracker.lastReportTime = prefs.getLong("feature_usage_last_report_time", 0L);
                                long currentTimeMillis = System.currentTimeMillis();
                                HashSet staleKeys = new HashSet<>();
                                for (String key : prefs.getAll().keySet()) {
                                    if (key.startsWith("feature_usage_timestamp_")) {
                                        long timestamp = prefs.getLong(key, 0L);
                                        // Entries older than two weeks are dropped
                                        if (timestamp != 0L && currentTimeMillis - timestamp > 1209600000L) {
                                            staleKeys.add(key);
                                            continue;
                                        }
                                        if (key.startsWith("feature_usage_timestamp_reported_feature_")) {
                                            // Both the reported and the detected prefixes are 41
                                            // characters long, so substring(41) leaves just the
                                            // feature name; names that do not parse are skipped.
                                            CastFeature feature = FeatureUsageTracker.parseFeature(key.substring(41));
                                            if (feature != null) {
                                                // A reported feature is also counted as detected, so
                                                // the reported set is always kept inside the
                                                // detected set.
                                                reported.add(feature);
                                                detected.add(feature);
                                            }
                                            continue;
                                        }
                                        if (key.startsWith("feature_usage_timestamp_detected_feature_")) {
                                            CastFeature feature = FeatureUsageTracker.parseFeature(key.substring(41));
                                            if (feature != null) {
                                                detected.add(feature);
                                            }
                                        }
                                    }
                                }
                                // Stale keys are gathered during the loop and removed afterwards
                                // instead of changing the prefs while their key set is being
                                // walked.
                                tracker.removeKeys(staleKeys);
                                Checks.checkNotNull(tracker.handler);
                                Checks.checkNotNull(tracker.reportRunnable);
                                // Reporting is queued on the tracker's handler only after the
                                // stored state has been loaded.
                                tracker.handler.post(tracker.reportRunnable);
                            } else {
                                // SDK version or package changed: forget all stored usage
                                HashSet staleKeys = new HashSet<>();
                                for (String key : prefs.getAll().keySet()) {
                                    if (key.startsWith("feature_usage_timestamp_")) {
                                        staleKeys.add(key);
                                    }
                                }
                                // The last report time is cleared too, so reporting starts again
                                // from zero for the new version or package.
                                staleKeys.add("feature_usage_last_report_time");
                                tracker.removeKeys(staleKeys);
                                prefs.edit().putString("feature_usage_sdk_version", sdkVersion)
                                        .putString("feature_usage_package_name", trackedPackage).apply();
                            }
                            // This records the context feature on every pass through this block,
                            // in both branches above.
                            FeatureUsageTracker.record(CastFeature.CAST_CONTEXT);
                        }
                        // Reads the flag that was just updated from the bundle, so the registry is
                        // created only when the bundle enables analytics.
                        if (CastAnalytics.enabled) {
                            synchronized (AnalyticsRegistry.class) {
                                if (AnalyticsRegistry.instance == null) {
                                    AnalyticsRegistry registry = new AnalyticsRegistry(0);
                                    AnalyticsRegistry.instance = registry;
                                }
                            }
                        }
                    }
                    return;
                }
        }
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        Bitmap padded = null;
        if (bitmap != null) {
            // Center the image vertically on a 16:9 canvas of the same width
            int width = bitmap.getWidth();
            float widthF = width;
            int height = bitmap.getHeight();
            // Rounds to the nearest pixel; example: width 1600 gives 900.5, truncated to 900, and
            // a height of 800 gives top 50, so the image is drawn from 50 to 850 with bands above
            // and below.
            int targetHeight = (int) (9.0F * widthF / 16.0F + 0.5F);
            // When the source is taller than the target the offset goes negative; example: 160 by
            // 160 gives a target height of 90 and top -35, so 35 pixels are cut from the top and
            // the bottom.
            float top = (targetHeight - height) / 2.0F;
            RectF dest = new RectF(0.0F, top, widthF, height + top);
            Bitmap.Config config = bitmap.getConfig();
            // Some bitmaps report no config, so ARGB_8888 is used for the new bitmap in that case.
            padded = Bitmap.createBitmap(width, targetHeight, config == null ? Bitmap.Config.ARGB_8888 : config);
            new Canvas(padded).drawBitmap(bitmap, null, dest, null);
        }
        ((BackgroundImageLoader) this.target).deliverImage(padded, 0);
    }

    /**
     * Forwards straight to the boundary object held in target, as do the next two setters.
     */
    public void setAlgorithmicDarkeningAllowed(boolean allowed) {
        ((WebSettingsBoundaryInterface) this.target).setAlgorithmicDarkeningAllowed(allowed);
    }

    public void setPaymentRequestEnabled(boolean enabled) {
        ((WebSettingsBoundaryInterface) this.target).setPaymentRequestEnabled(enabled);
    }

    public void setWebauthnSupport(int support) {
        ((WebSettingsBoundaryInterface) this.target).setWebauthnSupport(support);
    }

    @Override
    public void onComplete(Task task) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 10:
                {
                    MediaRouterConfigurator configurator = (MediaRouterConfigurator) target;
                    boolean receiverInManifest = configurator.receiverInManifest;
                    CastLogger log = MediaRouterConfigurator.LOG;
                    // A failed task leaves the configurator's flags as they were, and the
                    // parameters below are still rebuilt from those values.
                    if (task.isSuccessful()) {
                        BaseBundle bundle = (Bundle) task.getResult();
                        // Each flag is copied only when the bundle contains its key, so a key that
                        // is missing keeps the previous value.
                        if (bundle != null
                                && bundle.containsKey("com.google.android.gms.cast.FLAG_OUTPUT_SWITCHER_ENABLED")) {
                            log.debug("The module-to-client output switcher flag value is %b",
                                    configurator.outputSwitcherEnabled = bundle.getBoolean("com.google.android.gms.cast.FLAG_OUTPUT_SWITCHER_ENABLED"));
                        }
                        if (bundle != null
                                && bundle.containsKey("com.google.android.gms.cast.FLAG_SHOW_SYSTEM_OUTPUT_SWITCHER_ON_CAST_ICON_CLICK")) {
                            log.debug("The module-to-client show system output switcher on cast icon click flag value is %b",
                                    configurator.showSystemSwitcher = bundle.getBoolean("com.google.android.gms.cast.FLAG_SHOW_SYSTEM_OUTPUT_SWITCHER_ON_CAST_ICON_CLICK"));
                        }
                    }
                    boolean outputSwitcherEnabled = configurator.outputSwitcherEnabled;
                    boolean showSystemSwitcher = configurator.showSystemSwitcher;
                    // Nothing is applied until both the media router and the options are set.
                    if (configurator.mediaRouter != null) {
                        CastMediaOptions options = configurator.castOptions;
                        if (options != null) {
                            boolean transferToLocal = options.transferToLocalEnabled;
                            boolean inAppSwitcher;
                            // Example: the module flag allows the system switcher and the options
                            // enable the output switcher, so the in-app switcher is on; either one
                            // off turns it off.
                            if (showSystemSwitcher && options.outputSwitcherEnabled) {
                                inAppSwitcher = true;
                            } else {
                                inAppSwitcher = false;
                            }
                            Boolean sessionTransfer = options.sessionTransferEnabled;
                            // The option decides when it is set; when it is null, the fallback is
                            // whether the receiver is declared in the manifest.
                            boolean sessionTransferEnabled = sessionTransfer != null ? sessionTransfer.booleanValue() : receiverInManifest;
                            boolean mediaTransfer;
                            // Media transfer needs the module's output switcher flag and session
                            // transfer to both be on.
                            if (outputSwitcherEnabled && sessionTransferEnabled) {
                                mediaTransfer = true;
                            } else {
                                mediaTransfer = false;
                            }
                            RouterParamsBuilder paramsBuilder = new RouterParamsBuilder();
                            int sdkInt = Build.VERSION.SDK_INT;
                            // Below API 30 none of the values are applied, so the receiver stays
                            // disabled, is not marked as explicitly set, and the other fields keep
                            // the builder's defaults.
                            paramsBuilder.mediaTransferReceiverEnabled = sdkInt >= 30;
                            if (sdkInt >= 30) {
                                paramsBuilder.mediaTransferReceiverEnabled = mediaTransfer;
                                paramsBuilder.mediaTransferReceiverExplicitlySet = true;
                            }
                            if (sdkInt >= 30) {
                                paramsBuilder.transferToLocalEnabled = transferToLocal;
                            }
                            if (sdkInt >= 30) {
                                paramsBuilder.outputSwitcherEnabled = inAppSwitcher;
                            }
                            boolean restrictToSelf = options.restrictedToSelfProviders;
                            if (sdkInt >= 30) {
                                paramsBuilder.restrictedToSelfProviders = restrictToSelf;
                            }
                            RouterParams params = new RouterParams(paramsBuilder);
                            // The global router is reached only after the calling thread check.
                            MediaRouterAccess.checkCallingThread();
                            GlobalRouter router = MediaRouterAccess.globalRouter();
                            Context context = router.applicationContext;
                            CallbackHandler callbacks = router.callbacks;
                            StringBuilder message = new StringBuilder("setRouterParams: callingPackage=");
                            message.append(context.getPackageName());
                            message.append(", dialogType=DEFAULT");
                            message.append(", mediaTransferReceiverEnabled=");
                            message.append(params.mediaTransferReceiverEnabled);
                            message.append(", mediaTransferReceiverEnabledExplicitlySet=");
                            message.append(params.mediaTransferReceiverExplicitlySet);
                            message.append(", outputSwitcherEnabled=");
                            message.append(params.outputSwitcherEnabled);
                            message.append(", transferToLocalEnabled=");
                            boolean transferToLocalParam = params.transferToLocalEnabled;
                            message.append(transferToLocalParam);
                            message.append(", mediaTransferRestrictedToSelfProviders=");
                            boolean restrictedParam = params.restrictedToSelfProviders;
                            message.append(restrictedParam);
                            message.append(", extras=");
                            message.append(params.extras);
                            Log.i("AxMediaRouter", message.toString());
                            RouterParams previous = router.params;
                            // The previous parameters are kept so the transfer-to-local value can
                            // be compared with the new one below.
                            router.params = params;
                            boolean transferEnabled = router.isMediaTransferEnabled();
                            RouteProvider provider = router.systemProvider;
                            // With media transfer enabled a system provider is created if there is
                            // none, and it and the route sync both get the self-provider
                            // restriction; with it disabled an existing provider is detached and
                            // removed.
                            if (transferEnabled) {
                                if (provider == null) {
                                    router.addProvider(router.systemProvider = new SystemRouteProvider(context, new ProviderCallback(router)), true);
                                    router.updateDiscoveryRequest();
                                }
                                SystemRouteProvider systemProvider = router.systemProvider;
                                systemProvider.restrictedToSelfProviders = restrictedParam;
                                systemProvider.refreshRoutes();
                                RouteSyncState sync = router.routeSync;
                                sync.restrictedToSelfProviders = restrictedParam;
                                ((Handler) sync.handler).post((SyncTask) sync.syncTask);
                                // A null previous counts as transfer-to-local off, so example:
                                // enabling transfer-to-local for the first time sends the
                                // discovery request again.
                                if ((previous != null && previous.transferToLocalEnabled) != transferToLocalParam) {
                                    RouteProvider current = router.systemProvider;
                                    current.discoveryRequest = router.discoveryRequest;
                                    // The pending flag keeps several changes from queueing more
                                    // than one message 2 before the handler runs.
                                    if (!current.pendingDiscovery) {
                                        current.pendingDiscovery = true;
                                        current.handler.sendEmptyMessage(2);
                                    }
                                }
                            } else if (provider != null) {
                                ProviderInfo info = router.findProviderInfo(provider);
                                if (info != null) {
                                    MediaRouterAccess.checkCallingThread();
                                    // The provider's callback and discovery request are cleared
                                    // before its contents are emptied, and code 514 is posted
                                    // before the provider is removed from the list.
                                    provider.callback = null;
                                    provider.setDiscoveryRequest(null);
                                    router.updateProviderContents(info, null);
                                    callbacks.post(514, info);
                                    router.providers.remove(info);
                                }
                                router.systemProvider = null;
                                router.discoveryRequest = null;
                                RouteSyncState sync = router.routeSync;
                                ((Handler) sync.handler).post((SyncTask) sync.syncTask);
                            }
                            // Listeners receive the new parameters with code 769 whether the
                            // provider was added, kept or removed.
                            callbacks.post(769, params);
                            Object[] logArgs = {receiverInManifest,
                                    sessionTransfer == null ? "not defined" : sessionTransfer.booleanValue() ? "enabled" : "disabled",
                                    mediaTransfer, transferToLocal, inAppSwitcher};
                            Log.i(log.tag,
                                    log.format("media transfer receiver in manifest = %b, session transfer = %s, media transfer = %b, transfer to local = %b, in-app output switcher = %b",
                                    logArgs));
                            RouterState routerState = configurator.routerState;
                            if (routerState != null) {
                                // The computed media transfer state is stored on the router state
                                // when there is one, for other code that reads it there.
                                routerState.mediaTransferEnabled = mediaTransfer;
                            }
                            // Feature usage is recorded only for the options that ended up
                            // enabled.
                            if (mediaTransfer) {
                                FeatureUsageTracker.record(CastFeature.CAST_OUTPUT_SWITCHER_ENABLED);
                            }
                            if (transferToLocal) {
                                FeatureUsageTracker.record(CastFeature.CAST_TRANSFER_TO_LOCAL_ENABLED);
                            }
                        }
                    }
                    return;
                }
            default:
                ((ApplicationCallback) ((LaunchRequest) target).callback).handleResult("launchApplication", task);
                return;
        }
    }

    public Object stopRecorderAndGetPath(long id, Continuation continuation) {
        // The id is boxed to match the Long keys stored by createRecorder.
        Recorder recorder = (Recorder) ((RecorderRegistry) this.target).recorders.get(new Long(id));
        if (recorder != null) {
            CancellableContinuationImpl call = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
            call.initCancellability();
            PigeonResultCallback callback = new ContinuationResumer(call, 1);
            String path = recorder.outputPath;
            // The path is read before stop and, unlike stopRecorder, the file is kept so the
            // caller can use it.
            recorder.stop();
            if (path != null) {
                // The stopped state is sent only when there was an output path; the continuation
                // is completed with the path either way, null included.
                recorder.sendState("stopped");
            }
            callback.complete(path);
            Object result = call.getResult();
            // Returns the resumed value when it is already available, or the suspended marker for
            // the coroutine machinery to wait on.
            return result;
        }
        ErrorHelper.reportMissingId(id, "No recorder with id ");
        return null;
    }

    /**
     * Sets kind and target directly; every method relies on this pairing, so the object given must
     * match the type that the chosen kind's branch casts it to.
     */
    public RecorderHost(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
