/*
 * Flutter plugin that, on engine attach, builds one WebViewHandler holding the messenger, context,
 * asset resolver and instance manager, registers a platform view factory, and then registers many
 * Pigeon message channels, most of whose API objects take that handler. It also creates a
 * WebViewFlutterApi and a MethodChannel for resources, backed by a weak map of client handlers.
 * Activity callbacks switch the handler's context between the current Activity and the application
 * context. Engine detach cancels pending work, clears the handlers on the channel names it
 * registered and stops the instance manager; the activity callbacks depend on channelHandler and
 * pluginBinding set at attach.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.webkit.WebView;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformViewRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;

public class WebViewAllAndroidPlugin implements FlutterPlugin, ActivityAware {
  public WebViewHandler channelHandler;
  public WebViewFlutterApi webViewManager;
  public ResourceHolder resourceManager;
  public FlutterPlugin.FlutterPluginBinding pluginBinding;

  @Override
  public final void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
    // Kept so the activity detach callbacks can restore the application context later.
    pluginBinding = binding;
  
    BinaryMessenger messenger = binding.getBinaryMessenger();
    Context context = binding.getApplicationContext();
    AssetManager assets = context.getAssets();
    FlutterPlugin.FlutterAssets flutterAssets = binding.getFlutterAssets();

    // Built from both the Android AssetManager and Flutter's asset lookup, then given to the
    // handler below.
    AssetResolver assetResolver = new AssetResolver(assets, flutterAssets);

    // The handler serves as the registrar: most API objects below receive it and read its
    // messenger, codec, context or instance manager.
    WebViewHandler channelHandler = new WebViewHandler();
    channelHandler.messenger = messenger;
    MessageCodecHolder holder = new MessageCodecHolder(messenger);
    CodecWrapper wrapper = new CodecWrapper(holder);
    // The instance manager binding wraps a codec holder for this messenger; engine detach later
    // cancels its release task and marks it stopped.
    HandlerBinding delegate = new HandlerBinding(wrapper);
    channelHandler.instanceManager = delegate;
    // Starts as the application context; onAttachedToActivity later replaces it with the Activity.
    channelHandler.context = context;
    channelHandler.assetResolver = assetResolver;
    this.channelHandler = channelHandler;

    PlatformViewRegistry viewRegistry = binding.getPlatformViewRegistry();
    // The view factory shares the handler's instance manager with the channels set up below.
    WebViewRegistrar webViewRegistrar = new WebViewRegistrar((HandlerBinding) channelHandler.instanceManager);
    // The view type string must match the one the Dart side uses to create this platform view.
    viewRegistry.registerViewFactory("com.abandoft.webview_all_android/webview", webViewRegistrar);

    WebViewHandler registrar = this.channelHandler;
    BinaryMessenger apiMessenger = (BinaryMessenger) registrar.messenger;
    // Each setUp call registers one API's channels on the messenger with the given implementation;
    // detach calls the same methods with null to remove them.
    ApiSetup.setUpInstanceManager(apiMessenger, (HandlerBinding) registrar.instanceManager);
    // Objects of one class differ only in the integer passed with the registrar: ProxyApiImpl with
    // 0 backs the host API here, and with 2 the JavaScriptChannel constructor.
    ApiSetup.setUpHostApi(apiMessenger, new ProxyApiImpl(registrar, 0));
    ApiSetup.setUpViewProxyApi(apiMessenger, new ViewProxyApi(registrar));
    WebSettingsApiSetup.setUp(apiMessenger, new ProxyApiDelegate(registrar, 4));
    ProxyApiImpl javaScriptChannelApi = new ProxyApiImpl(registrar, 2);
    // Channels registered inline use the registrar's codec, so their arguments are decoded by the
    // same codec the handler provides to the other APIs.
    ApiCodec javaScriptChannelCodec = registrar.getCodec();
    new BasicMessageChannel<Object>(apiMessenger, "com.abandoft.pigeon.webview_all_android.JavaScriptChannel.pigeon_defaultConstructor", javaScriptChannelCodec)
        .setMessageHandler(new IndexedCallHandler(8, javaScriptChannelApi));
    ProxyApiDelegate webViewClientApi = new ProxyApiDelegate(registrar, 5);
    ApiCodec webViewClientCodec = registrar.getCodec();
    new BasicMessageChannel<Object>(apiMessenger, "com.abandoft.pigeon.webview_all_android.WebViewClient.pigeon_defaultConstructor", webViewClientCodec)
        .setMessageHandler(new IndexedCallHandler(24, webViewClientApi));
    // Shares the WebViewClient codec and API object with the constructor channel above, but with a
    // value handler instead of a call handler.
    new BasicMessageChannel<Object>(apiMessenger, "com.abandoft.pigeon.webview_all_android.WebViewClient.setSynchronousReturnValueForShouldOverrideUrlLoading", webViewClientCodec)
        .setMessageHandler(new IndexedValueHandler(6, webViewClientApi));
    ProxyApiDelegate downloadListenerApi = new ProxyApiDelegate(registrar, 1);
    ApiCodec downloadListenerCodec = registrar.getCodec();
    new BasicMessageChannel<Object>(apiMessenger, "com.abandoft.pigeon.webview_all_android.DownloadListener.pigeon_defaultConstructor", downloadListenerCodec)
        .setMessageHandler(new IndexedCallHandler(3, downloadListenerApi));
    WebChromeClientApi.setUp(apiMessenger, new ProxyApiImpl(registrar, 5));
    BoundaryProxy.setUp(apiMessenger, new ProxyApiDelegate(registrar, 2));
    WebStorageAndClientCertApi.setUpStorageApi(apiMessenger, new ProxyApiImpl(registrar, 7));
    // Unlike the proxy APIs, RequestHandlerApi, CallbackApi, MessageApi and FeatureApi are built
    // from an integer alone, without the registrar.
    RequestHandlerApi permissionRequestApi = new RequestHandlerApi(3);
    ApiCodec permissionRequestCodec = registrar.getCodec();
    new BasicMessageChannel<Object>(apiMessenger, "com.abandoft.pigeon.webview_all_android.PermissionRequest.grant", permissionRequestCodec)
        .setMessageHandler(new IndexedApiHandler(8, permissionRequestApi));
    new BasicMessageChannel<Object>(apiMessenger, "com.abandoft.pigeon.webview_all_android.PermissionRequest.deny", permissionRequestCodec)
        .setMessageHandler(new IndexedApiHandler(9, permissionRequestApi));
    CallbackApi customViewCallbackApi = new CallbackApi(17);
    ApiCodec customViewCallbackCodec = registrar.getCodec();
    new BasicMessageChannel<Object>(apiMessenger, "com.abandoft.pigeon.webview_all_android.CustomViewCallback.onCustomViewHidden", customViewCallbackCodec)
        .setMessageHandler(new IndexedApiHandler(4, customViewCallbackApi));
    ParcelReader.setUpViewApi(apiMessenger, new ProxyApiImpl(registrar, 4));
    MessageApi geolocationCallbackApi = new MessageApi(16);
    ApiCodec geolocationCallbackCodec = registrar.getCodec();
    new BasicMessageChannel<Object>(apiMessenger, "com.abandoft.pigeon.webview_all_android.GeolocationPermissionsCallback.invoke", geolocationCallbackCodec)
        .setMessageHandler(new IndexedApiHandler(6, geolocationCallbackApi));
    CookieApi.setUp(apiMessenger, new ProxyApiImpl(registrar, 1));
    MessageApi androidMessageApi = new MessageApi(26);
    ApiCodec androidMessageCodec = registrar.getCodec();
    new BasicMessageChannel<Object>(apiMessenger, "com.abandoft.pigeon.webview_all_android.AndroidMessage.sendToTarget", androidMessageCodec)
        .setMessageHandler(new IndexedApiHandler(2, androidMessageApi));
    WebStorageAndClientCertApi.setUpClientCertApi(apiMessenger, new ProxyApiDelegate(registrar, 0));
    RequestHandlerApi sslErrorHandlerApi = new RequestHandlerApi(18);
    ApiCodec sslErrorHandlerCodec = registrar.getCodec();
    new BasicMessageChannel<Object>(apiMessenger, "com.abandoft.pigeon.webview_all_android.SslErrorHandler.cancel", sslErrorHandlerCodec)
        .setMessageHandler(new IndexedApiHandler(11, sslErrorHandlerApi));
    new BasicMessageChannel<Object>(apiMessenger, "com.abandoft.pigeon.webview_all_android.SslErrorHandler.proceed", sslErrorHandlerCodec)
        .setMessageHandler(new IndexedApiHandler(12, sslErrorHandlerApi));
    ProxyApiImpl sslErrorApi = new ProxyApiImpl(registrar, 3);
    ApiCodec sslErrorCodec = registrar.getCodec();
    new BasicMessageChannel<Object>(apiMessenger, "com.abandoft.pigeon.webview_all_android.SslError.getPrimaryError", sslErrorCodec)
        .setMessageHandler(new IndexedApiHandler(10, sslErrorApi));
    // getPrimaryError uses an API handler and hasError a call handler, both on the same SslError
    // object.
    new BasicMessageChannel<Object>(apiMessenger, "com.abandoft.pigeon.webview_all_android.SslError.hasError", sslErrorCodec)
        .setMessageHandler(new IndexedCallHandler(14, sslErrorApi));
    SslCertificateDNameApi.setUp(apiMessenger, new ProxyApiDelegate(registrar, 3));
    SslCertificateApi.setUpCertificateApi(apiMessenger, new CertificateProxyApi(registrar, 0));
    CallbackApi certificateApi = new CallbackApi(13);
    ApiCodec certificateCodec = registrar.getCodec();
    new BasicMessageChannel<Object>(apiMessenger, "com.abandoft.pigeon.webview_all_android.Certificate.getEncoded", certificateCodec)
        .setMessageHandler(new IndexedApiHandler(3, certificateApi));
    DisplayUtil.setUp(apiMessenger, new ProxyApiImpl(registrar, 6));
    FeatureApi webViewFeatureApi = new FeatureApi(3);
    ApiCodec webViewFeatureCodec = registrar.getCodec();
    new BasicMessageChannel<Object>(apiMessenger, "com.abandoft.pigeon.webview_all_android.WebViewFeature.isFeatureSupported", webViewFeatureCodec)
        .setMessageHandler(new IndexedValueHandler(7, webViewFeatureApi));

    // Built after the channels, from the configured handler and the binding's messenger;
    // onDetachedFromEngine releases what it tracks.
    this.webViewManager = new WebViewFlutterApi(this.channelHandler, binding.getBinaryMessenger());
    ResourceHolder resourceManager = new ResourceHolder();
    // Weak keys let entries be dropped once their keys are no longer referenced elsewhere; detach
    // releases whatever handlers remain.
    resourceManager.clients = new WeakHashMap<>();
    MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), "com.abandoft.webview_all/resources");
    resourceManager.channel = channel;
    // onDetachedFromEngine clears this handler before it releases the clients map.
    channel.setMethodCallHandler(new DispatchingHandler(resourceManager, this.channelHandler, binding.getBinaryMessenger(), 3));
    this.resourceManager = resourceManager;
  }

  @Override
  public final void onAttachedToActivity(ActivityPluginBinding activityBinding) {
    // Does nothing when channelHandler is null, as it is before engine attach or after engine
    // detach.
    if (channelHandler != null) {
      Activity activity = activityBinding.getActivity();
      // Replaces the application context set at engine attach.
      channelHandler.context = activity;
    }
  }

  @Override
  public final void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
    // Each teardown block checks its own field for null, so a second detach, or a detach without
    // attach, skips that part.
    if (webViewManager != null) {
      WebViewFlutterApi flutterAPI = webViewManager;
      // instances is a static map from WebView to its manager, shared across plugin objects, so
      // only entries owned by this manager are removed below.
      WeakHashMap instances = WebViewFlutterApi.instances;
      // Unhooks the handler's listener before the pending work is cancelled.
      flutterAPI.handler.listener = null;
      // The values are copied into a list before error is called, so a callback that changes
      // pendingFiles cannot break the loop.
      ArrayList<PendingResult> list = new ArrayList<PendingResult>(flutterAPI.pendingFiles.values());
      for (PendingResult pending : list) {
        // Each pending result fails with the archive_cancelled code instead of being left waiting.
        pending.error("archive_cancelled", "The Flutter engine was detached.");
      }
      flutterAPI.pendingKeys.clear();
      flutterAPI.activeKeys.clear();
      ArrayList<CompletionCallback> pendingWindowRequests = new ArrayList<CompletionCallback>(flutterAPI.newWindowRequests.values());
      for (CompletionCallback windowRequest : pendingWindowRequests) {
        // Pending window requests complete with null instead of an error.
        windowRequest.complete(null);
      }
      // The key set is copied because entries are removed while the loop runs.
      ArrayList<WebView> keySet = new ArrayList<WebView>(instances.keySet());
      for (WebView webView : keySet) {
        // The reference comparison keeps WebViews registered by another manager.
        if (instances.get(webView) == flutterAPI) {
          instances.remove(webView);
        }
      }
      flutterAPI.entries.clear();
      // After this the channel no longer routes calls to the detached manager.
      flutterAPI.channel.setMethodCallHandler(null);
      this.webViewManager = null;
    }
    if (resourceManager != null) {
      ((MethodChannel) resourceManager.channel).setMethodCallHandler(null);
      // The raw field is cast to the map type it was given at attach.
      WeakHashMap<?, WebViewClientHandler> map = (WeakHashMap<?, WebViewClientHandler>) resourceManager.clients;
      for (WebViewClientHandler handler : map.values()) {
        handler.release();
      }
      map.clear();
      // Clearing the field makes a repeated detach skip this block.
      resourceManager = null;
    }
    if (channelHandler != null) {
      // Uses the messenger stored at attach, not the binding passed in here.
      BinaryMessenger messenger = (BinaryMessenger) channelHandler.messenger;
      // Passing null to each setUp removes the handlers registered on attach, in the same order.
      ApiSetup.setUpInstanceManager(messenger, null);
      ApiSetup.setUpHostApi(messenger, null);
      ApiSetup.setUpViewProxyApi(messenger, null);
      WebSettingsApiSetup.setUp(messenger, null);
      // Inline channels are unregistered by building a channel with the same name and clearing its
      // handler; the codec passed is never used to send, so a plain codec is enough.
      final PlainPigeonCodec javaScriptChannelPlainCodec = new PlainPigeonCodec(1);
      BasicMessageChannel<Object> javaScriptConstructorChannel = new BasicMessageChannel<Object>(messenger, "com.abandoft.pigeon.webview_all_android.JavaScriptChannel.pigeon_defaultConstructor", javaScriptChannelPlainCodec);
      javaScriptConstructorChannel.setMessageHandler(null);
      final PlainPigeonCodec webViewClientPlainCodec = new PlainPigeonCodec(1);
      BasicMessageChannel<Object> webViewClientConstructorChannel = new BasicMessageChannel<Object>(messenger, "com.abandoft.pigeon.webview_all_android.WebViewClient.pigeon_defaultConstructor", webViewClientPlainCodec);
      webViewClientConstructorChannel.setMessageHandler(null);
      // Reuses the WebViewClient plain codec for its second channel, as attach shared one codec
      // between the two.
      BasicMessageChannel<Object> returnValueSetterChannel = new BasicMessageChannel<Object>(messenger, "com.abandoft.pigeon.webview_all_android.WebViewClient.setSynchronousReturnValueForShouldOverrideUrlLoading", webViewClientPlainCodec);
      returnValueSetterChannel.setMessageHandler(null);
      final PlainPigeonCodec downloadListenerPlainCodec = new PlainPigeonCodec(1);
      BasicMessageChannel<Object> downloadListenerConstructorChannel = new BasicMessageChannel<Object>(messenger, "com.abandoft.pigeon.webview_all_android.DownloadListener.pigeon_defaultConstructor", downloadListenerPlainCodec);
      downloadListenerConstructorChannel.setMessageHandler(null);
      WebChromeClientApi.setUp(messenger, null);
      BoundaryProxy.setUp(messenger, null);
      WebStorageAndClientCertApi.setUpStorageApi(messenger, null);
      final PlainPigeonCodec permissionRequestPlainCodec = new PlainPigeonCodec(1);
      BasicMessageChannel<Object> grantChannel = new BasicMessageChannel<Object>(messenger, "com.abandoft.pigeon.webview_all_android.PermissionRequest.grant", permissionRequestPlainCodec);
      grantChannel.setMessageHandler(null);
      BasicMessageChannel<Object> denyChannel = new BasicMessageChannel<Object>(messenger, "com.abandoft.pigeon.webview_all_android.PermissionRequest.deny", permissionRequestPlainCodec);
      denyChannel.setMessageHandler(null);
      final PlainPigeonCodec customViewCallbackPlainCodec = new PlainPigeonCodec(1);
      BasicMessageChannel<Object> customViewHiddenChannel = new BasicMessageChannel<Object>(messenger, "com.abandoft.pigeon.webview_all_android.CustomViewCallback.onCustomViewHidden", customViewCallbackPlainCodec);
      customViewHiddenChannel.setMessageHandler(null);
      ParcelReader.setUpViewApi(messenger, null);
      final PlainPigeonCodec geolocationCallbackPlainCodec = new PlainPigeonCodec(1);
      BasicMessageChannel<Object> geolocationInvokeChannel = new BasicMessageChannel<Object>(messenger, "com.abandoft.pigeon.webview_all_android.GeolocationPermissionsCallback.invoke", geolocationCallbackPlainCodec);
      geolocationInvokeChannel.setMessageHandler(null);
      CookieApi.setUp(messenger, null);
      final PlainPigeonCodec androidMessagePlainCodec = new PlainPigeonCodec(1);
      BasicMessageChannel<Object> sendToTargetChannel = new BasicMessageChannel<Object>(messenger, "com.abandoft.pigeon.webview_all_android.AndroidMessage.sendToTarget", androidMessagePlainCodec);
      sendToTargetChannel.setMessageHandler(null);
      WebStorageAndClientCertApi.setUpClientCertApi(messenger, null);
      final PlainPigeonCodec sslErrorHandlerPlainCodec = new PlainPigeonCodec(1);
      BasicMessageChannel<Object> cancelChannel = new BasicMessageChannel<Object>(messenger, "com.abandoft.pigeon.webview_all_android.SslErrorHandler.cancel", sslErrorHandlerPlainCodec);
      cancelChannel.setMessageHandler(null);
      BasicMessageChannel<Object> proceedChannel = new BasicMessageChannel<Object>(messenger, "com.abandoft.pigeon.webview_all_android.SslErrorHandler.proceed", sslErrorHandlerPlainCodec);
      proceedChannel.setMessageHandler(null);
      final PlainPigeonCodec sslErrorPlainCodec = new PlainPigeonCodec(1);
      BasicMessageChannel<Object> primaryErrorChannel = new BasicMessageChannel<Object>(messenger, "com.abandoft.pigeon.webview_all_android.SslError.getPrimaryError", sslErrorPlainCodec);
      primaryErrorChannel.setMessageHandler(null);
      BasicMessageChannel<Object> hasErrorChannel = new BasicMessageChannel<Object>(messenger, "com.abandoft.pigeon.webview_all_android.SslError.hasError", sslErrorPlainCodec);
      hasErrorChannel.setMessageHandler(null);
      SslCertificateDNameApi.setUp(messenger, null);
      SslCertificateApi.setUpCertificateApi(messenger, null);
      final PlainPigeonCodec certificatePlainCodec = new PlainPigeonCodec(1);
      BasicMessageChannel<Object> getEncodedChannel = new BasicMessageChannel<Object>(messenger, "com.abandoft.pigeon.webview_all_android.Certificate.getEncoded", certificatePlainCodec);
      getEncodedChannel.setMessageHandler(null);
      DisplayUtil.setUp(messenger, null);
      final PlainPigeonCodec webViewFeaturePlainCodec = new PlainPigeonCodec(1);
      BasicMessageChannel<Object> featureSupportedChannel = new BasicMessageChannel<Object>(messenger, "com.abandoft.pigeon.webview_all_android.WebViewFeature.isFeatureSupported", webViewFeaturePlainCodec);
      featureSupportedChannel.setMessageHandler(null);
      // Removing the pending release task and setting stopped halts the instance manager's
      // scheduled work; the handler reference is dropped last because the steps above read its
      // messenger and instance manager.
      HandlerBinding instanceManagerBinding = (HandlerBinding) channelHandler.instanceManager;
      ((Handler) instanceManagerBinding.handler).removeCallbacks((ReleaseTask) instanceManagerBinding.releaseTask);
      instanceManagerBinding.stopped = true;
      channelHandler = null;
    }
  }

  @Override
  public final void onDetachedFromActivityForConfigChanges() {
    // While the Activity is being recreated, the handler falls back to the application context and
    // stops holding the old Activity.
    channelHandler.context = pluginBinding.getApplicationContext();
  }

  @Override
  public final void onReattachedToActivityForConfigChanges(ActivityPluginBinding activityBinding) {
    Activity activity = activityBinding.getActivity();
    // Points the handler at the recreated Activity.
    channelHandler.context = activity;
  }

  @Override
  public final void onDetachedFromActivity() {
    // Restores the application context taken from the binding stored at engine attach.
    channelHandler.context = pluginBinding.getApplicationContext();
  }
}
