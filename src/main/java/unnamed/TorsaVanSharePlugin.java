/*
 * Bridges a Flutter method channel to Android sharing. onMethodCall handles cleanupTempFiles,
 * getCapabilities, canShare and share, and share routes by targetService to the clipboard, an
 * email composer, an SMS composer, a file viewer or the system chooser. Item maps of type text,
 * url, memory or file (the default) become text parts or content URIs, and memory bytes are first
 * written by writeTempFile into a cache subdirectory that cleanupTempFiles later empties. Every
 * reply goes through result.success with a status map, except unknown methods, which get
 * notImplemented. With an attached activity the chooser is started for a result, and its Result
 * waits in pendingResult until onActivityResult answers it.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.PluginRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TorsaVanSharePlugin
implements FlutterPlugin,
MethodCallHandler,
ActivityAware,
PluginRegistry.ActivityResultListener {
    /**
     * Created and given this handler in onAttachedToEngine; onDetachedFromEngine removes the
     * handler again.
     */
    public MethodChannel channel;
    /**
     * Application context from the engine binding. It is the fallback when no activity is
     * attached, and it is the context unregisterChosenReceiver unregisters from.
     */
    public Context context;
    /**
     * Non-null only between an activity attach and the matching detach callback; when set, the
     * share path starts the chooser for a result instead of as a new task.
     */
    public Activity activity;
    /**
     * Kept so the result listener can be removed from the same binding on detach.
     */
    public ActivityPluginBinding activityBinding;
    /**
     * Result of the one chooser share still awaiting onActivityResult. A newer share first answers
     * the old one with "dismissed", so each Result is answered exactly once.
     */
    public MethodChannel.Result pendingResult;
    /**
     * Reset to null when a chooser share starts and consumed in onActivityResult, where a non-null
     * value makes the reply "success" whatever the result code is.
     */
    public String pendingActivityType;
    /**
     * At most one receiver is live at a time, because createChosenIntentSender unregisters the
     * previous one before registering a new one.
     */
    public ChosenComponentReceiver chosenReceiver;

    /**
     * Accepts a byte[] as is, or a List whose elements are all Numbers, each narrowed with
     * byteValue. For example [1, 300, -1] becomes {1, 44, -1}, because 300 wraps to 300 - 256. Any
     * other value gives null. An empty list gives an empty array, which callers skip like a
     * missing value.
     */
    public static byte[] toByteArray(Object value) {
        if (value instanceof byte[]) {
            return (byte[]) value;
        }
        if (value instanceof List) {
            List<?> list = (List<?>) value;
            byte[] byteArray = new byte[list.size()];
            int size = list.size();
            for (int index = 0; index < size; index++) {
                Object element = list.get(index);
                Number number = element instanceof Number ? (Number) element : null;
                // A single non-numeric element invalidates the whole list
                if (number == null) {
                    return null;
                }
                byteArray[index] = number.byteValue();
            }
            return byteArray;
        }
        return null;
    }

    /**
     * Does nothing when no receiver is registered, so it can run before every registration and on
     * every teardown path.
     */
    public final void unregisterChosenReceiver() {
        ChosenComponentReceiver receiver = this.chosenReceiver;
        if (receiver == null) {
            return;
        }
        try {
            // The receiver was registered on the application context, which is what this field
            // holds. If the field is already null, the receiver is not unregistered, but the
            // reference is still dropped.
            Context context = this.context;
            if (context != null) {
                context.unregisterReceiver(receiver);
            }
        }
        catch (Exception exception) {
        }
        // Cleared even when unregisterReceiver threw, for example because the receiver was already
        // gone, so later calls do not retry.
        this.chosenReceiver = null;
    }

    /**
     * Puts the share payload on the system clipboard and answers with a status map. Items are
     * collected much as in the share path, but url items add their uri as a clip URI instead of as
     * text. Memory items accept number lists via toByteArray. Exceptions from writeTempFile are
     * not caught here; they propagate to onMethodCall, which reports them.
     */
    public static void copyToClipboard(Context context, Map<?, ?> arguments, MethodChannel.Result result) {
        // "clipboard" is the Context.CLIPBOARD_SERVICE name. A missing service is reported as
        // "unavailable" rather than as an error.
        Object service = context.getSystemService("clipboard");
        ClipboardManager clipboard = service instanceof ClipboardManager ? (ClipboardManager) service : null;
        if (clipboard == null) {
            result.success(MapsKt.mapOf(new Pair<>("status", "unavailable"), new Pair<>("message", "Android ClipboardManager is unavailable.")));
            return;
        }
        // The clip label is the title, else the subject, else "Shared Content".
        Object titleValue = arguments.get("title");
        String title = titleValue instanceof String ? (String) titleValue : null;
        if (title == null) {
            Object subjectValue = arguments.get("subject");
            title = subjectValue instanceof String ? (String) subjectValue : null;
            if (title == null) {
                title = "Shared Content";
            }
        }
        ArrayList<String> textParts = new ArrayList<>();
        ArrayList<Uri> uris = new ArrayList<>();
        Object itemsValue = arguments.get("items");
        List<?> items = itemsValue instanceof List ? (List<?>) itemsValue : null;
        // A missing or non-list "items" value acts as an empty list, so only the top-level text or
        // uri can fill the clip.
        List<?> itemList = items == null ? Collections.emptyList() : items;
        for (Object element : itemList) {
            Map<?, ?> map = element instanceof Map ? (Map<?, ?>) element : null;
            // Entries that are not maps are skipped without any error.
            if (map == null) continue;
            Object typeValue = map.get("type");
            String type = typeValue instanceof String ? (String) typeValue : null;
            // Items without a string type are handled as file items by the filePath code after the
            // branches.
            if (type == null) {
                type = "file";
            }
            if (type.equals("text")) {
                Object textValue = map.get("text");
                String text = textValue instanceof String ? (String) textValue : null;
                if (text != null && !StringsKt.isBlank(text)) {
                    textParts.add(text);
                }
                continue;
            } else if (type.equals("url")) {
                Object textValue = map.get("text");
                String text = textValue instanceof String ? (String) textValue : null;
                if (text != null && !StringsKt.isBlank(text)) {
                    textParts.add(text);
                }
                Object urlValue = map.get("uri");
                String urlString = urlValue instanceof String ? (String) urlValue : null;
                if (urlString != null && !StringsKt.isBlank(urlString)) {
                    uris.add(Uri.parse(urlString));
                }
                continue;
            } else if (type.equals("memory")) {
                // Empty or unconvertible bytes skip the item instead of failing the copy.
                byte[] bytes = TorsaVanSharePlugin.toByteArray(map.get("bytes"));
                if (bytes != null && bytes.length != 0) {
                    Object fileNameValue = map.get("fileName");
                    String fileName = fileNameValue instanceof String ? (String) fileNameValue : null;
                    if (fileName == null) {
                        // A random name keeps unnamed blobs apart; writeTempFile still sanitizes
                        // the name and adds a timestamp prefix.
                        fileName = "shared_" + UUID.randomUUID() + ".bin";
                    }
                    File file = TorsaVanSharePlugin.writeTempFile(context, bytes, fileName);
                    Object mimeTypeValue = map.get("mimeType");
                    uris.add(ShareProviderUris.uriFor(context, file, fileName, mimeTypeValue instanceof String ? (String) mimeTypeValue : null));
                }
                continue;
            }
            // Reached for type "file" and for any unrecognized type string.
            Object filePathValue = map.get("filePath");
            String filePath = filePathValue instanceof String ? (String) filePathValue : null;
            if (filePath != null && !StringsKt.isBlank(filePath)) {
                File file = new File(filePath);
                // Paths that do not exist are dropped without any error, so a copy can succeed
                // with fewer files than requested.
                if (file.exists()) {
                    Object fileNameValue = map.get("fileName");
                    String fileName = fileNameValue instanceof String ? (String) fileNameValue : null;
                    if (fileName == null) {
                        fileName = file.getName();
                    }
                    Object mimeTypeValue = map.get("mimeType");
                    uris.add(ShareProviderUris.uriFor(context, file, fileName, mimeTypeValue instanceof String ? (String) mimeTypeValue : null));
                }
            }
        }
        Object textValue = arguments.get("text");
        String text = textValue instanceof String ? (String) textValue : null;
        // The top-level text falls back to the top-level uri, then to the empty string, which the
        // blank check below discards.
        if (text == null) {
            Object uriValue = arguments.get("uri");
            text = uriValue instanceof String ? (String) uriValue : null;
            if (text == null) {
                text = "";
            }
        }
        // The top-level text goes first unless it is blank or already present. For example, text
        // "hi" with item texts ["hi", "a"] stays ["hi", "a"] and is joined as "hi\na".
        if (!(StringsKt.isBlank(text) || textParts.contains(text))) {
            textParts.add(0, text);
        }
        // With nothing collected, the status is "error" and the clipboard is left untouched.
        if (textParts.isEmpty() && uris.isEmpty()) {
            result.success(MapsKt.mapOf(new Pair<>("status", "error"), new Pair<>("message", "No valid content to copy to Android clipboard.")));
            return;
        }
        ClipData clip;
        // There are three clip shapes. Text only gives one plain-text item with the parts joined
        // by newlines. URIs only gives a newUri first item, whose MIME types come from the content
        // resolver, followed by plain URI items. Both gives the text item first and then one item
        // per URI.
        if (!textParts.isEmpty() && uris.isEmpty()) {
            clip = ClipData.newPlainText(title, TextUtils.join("\n", textParts));
        } else if (textParts.isEmpty() && !uris.isEmpty()) {
            Uri uri = uris.get(0);
            clip = ClipData.newUri(context.getContentResolver(), title, uri);
            int size = uris.size();
            for (int index = 1; index < size; ++index) {
                clip.addItem(new ClipData.Item(uris.get(index)));
            }
        } else {
            clip = ClipData.newPlainText(title, TextUtils.join("\n", textParts));
            for (Uri uri : uris) {
                clip.addItem(new ClipData.Item(uri));
            }
        }
        // Give the system UI read access to the copied URIs
        for (Uri uri : uris) {
            // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION. A failed grant for one URI is ignored, so
            // the copy still goes ahead.
            try {
                context.grantUriPermission("com.android.systemui", uri, 1);
            }
            catch (Exception exception) {
            }
        }
        // Replaces whatever the clipboard held before; success is reported only after this call
        // returns.
        clipboard.setPrimaryClip(clip);
        result.success(MapsKt.mapOf(new Pair<>("status", "success"), new Pair<>("selectedActivityType", "systemClipboard"), new Pair<>("message", "Copied content to Android system clipboard.")));
    }

    /**
     * Opens one file in a viewer through a chooser over an ACTION_VIEW intent. Text and url items
     * are skipped. The first memory item with bytes, or the first existing file path, wins and
     * ends the loop. Any exception, including a failed temp write or grant, is reported as status
     * "error".
     */
    public static void revealInFileExplorer(Context context, Map<?, ?> arguments, MethodChannel.Result result) {
        try {
            String mimeType = "*/*";
            Uri targetUri = null;
            Object itemsValue = arguments.get("items");
            List<?> items = itemsValue instanceof List ? (List<?>) itemsValue : null;
            List<?> itemList = items == null ? Collections.emptyList() : items;
            for (Object element : itemList) {
                Map<?, ?> it = element instanceof Map ? (Map<?, ?>) element : null;
                if (it == null) continue;
                Object typeValue = it.get("type");
                String type = typeValue instanceof String ? (String) typeValue : null;
                if (type == null) {
                    type = "file";
                }
                if (type.equals("text") || type.equals("url")) continue;
                if (type.equals("memory")) {
                    byte[] bytes = TorsaVanSharePlugin.toByteArray(it.get("bytes"));
                    if (bytes == null || bytes.length == 0) {
                        continue;
                    }
                    Object fileNameValue = it.get("fileName");
                    String fileName = fileNameValue instanceof String ? (String) fileNameValue : null;
                    if (fileName == null) {
                        fileName = "shared_" + UUID.randomUUID() + ".bin";
                    }
                    File file = TorsaVanSharePlugin.writeTempFile(context, bytes, fileName);
                    Object mimeTypeValue = it.get("mimeType");
                    String itemMimeType = mimeTypeValue instanceof String ? (String) mimeTypeValue : null;
                    if (itemMimeType == null) {
                        itemMimeType = "application/octet-stream";
                    }
                    // The memory item's type replaces the default, so the intent type and the
                    // provider URI agree.
                    mimeType = itemMimeType;
                    targetUri = ShareProviderUris.uriFor(context, file, fileName, mimeType);
                    break;
                }
                Object filePathValue = it.get("filePath");
                String filePath = filePathValue instanceof String ? (String) filePathValue : null;
                if (filePath == null || StringsKt.isBlank(filePath)) continue;
                File file = new File(filePath);
                if (!file.exists()) continue;
                Object mimeTypeValue = it.get("mimeType");
                String itemMimeType = mimeTypeValue instanceof String ? (String) mimeTypeValue : null;
                if (itemMimeType != null) {
                    mimeType = itemMimeType;
                }
                Object fileNameValue = it.get("fileName");
                String itemFileName = fileNameValue instanceof String ? (String) fileNameValue : null;
                targetUri = ShareProviderUris.uriFor(context, file, itemFileName == null ? file.getName() : itemFileName, mimeType);
                break;
            }
            if (targetUri == null) {
                result.success(MapsKt.mapOf(new Pair<>("status", "unavailable"), new Pair<>("message", "No local/memory file available for Android file explorer reveal.")));
                return;
            }
            Intent viewer = new Intent("android.intent.action.VIEW");
            viewer.setDataAndType(targetUri, mimeType);
            // Flag 1 grants read access on the data URI. 268435456 is FLAG_ACTIVITY_NEW_TASK,
            // which a non-activity context needs to start an activity.
            viewer.addFlags(1);
            viewer.addFlags(268435456);
            // 65536 is MATCH_DEFAULT_ONLY, which lists only activities that an implicit
            // startActivity could reach.
            List<ResolveInfo> handlers = context.getPackageManager().queryIntentActivities(viewer, 65536);
            if (handlers.isEmpty()) {
                result.success(MapsKt.mapOf(new Pair<>("status", "unavailable"), new Pair<>("message", "No Android app available to open/reveal the shared file.")));
                return;
            }
            // Each candidate package gets explicit read access, because the viewer intent is
            // handed on through the chooser.
            for (ResolveInfo resolveInfo : handlers) {
                context.grantUriPermission(resolveInfo.activityInfo.packageName, targetUri, 1);
            }
            Object titleValue = arguments.get("title");
            // The title may be null; it is passed through to createChooser as is.
            context.startActivity(Intent.createChooser(viewer, titleValue instanceof String ? (String) titleValue : null));
            // Success means the chooser was launched, not that a viewer was picked.
            result.success(MapsKt.mapOf(new Pair<>("status", "success"), new Pair<>("selectedActivityType", "fileExplorer"), new Pair<>("message", "Opened Android viewer/chooser for shared file.")));
            return;
        }
        catch (Exception exception) {
            // Falls back to the exception's class name when it has no message, so the reply text
            // is never "…: null".
            String message = exception.getLocalizedMessage();
            if (message == null) {
                message = exception.getClass().getSimpleName();
            }
            result.success(MapsKt.mapOf(new Pair<>("status", "error"), new Pair<>("message", "Android fileExplorer failed: ".concat(message))));
            return;
        }
    }

    /**
     * Opens an email composer with an ACTION_SENDTO intent. Recipients are joined with commas into
     * the mailto URI, so ["a", "b"] gives "mailto:a,b". The subject comes from "subject", else
     * "title", else "". The body comes from "text", else "uri", else "".
     */
    public static void sendEmail(Context context, Map<?, ?> arguments, MethodChannel.Result result) {
        Object recipientsValue = arguments.get("emailRecipients");
        List<?> recipients = recipientsValue instanceof List ? (List<?>) recipientsValue : null;
        String recipientsString;
        if (recipients != null) {
            ArrayList<String> addresses = new ArrayList<>();
            for (Object recipient : recipients) {
                // Any non-null element counts as an address through toString, so a number becomes
                // its digits; null elements are dropped.
                String address = recipient != null ? recipient.toString() : null;
                if (address != null) {
                    addresses.add(address);
                }
            }
            recipientsString = TextUtils.join(",", addresses);
        } else {
            recipientsString = "";
        }
        Intent intent = new Intent("android.intent.action.SENDTO");
        // The joined addresses are concatenated into the URI without any encoding.
        intent.setData(Uri.parse("mailto:".concat(recipientsString)));
        Object argumentValue = arguments.get("subject");
        String subject = argumentValue instanceof String ? (String) argumentValue : null;
        if (subject == null) {
            argumentValue = arguments.get("title");
            subject = argumentValue instanceof String ? (String) argumentValue : null;
            if (subject == null) {
                subject = "";
            }
        }
        intent.putExtra("android.intent.extra.SUBJECT", subject);
        argumentValue = arguments.get("text");
        String body = argumentValue instanceof String ? (String) argumentValue : null;
        if (body == null) {
            argumentValue = arguments.get("uri");
            String uriString = argumentValue instanceof String ? (String) argumentValue : null;
            body = uriString != null ? uriString : "";
        }
        intent.putExtra("android.intent.extra.TEXT", body);
        // FLAG_ACTIVITY_NEW_TASK, because the context may be the application context.
        intent.addFlags(268435456);
        try {
            // With no handler, startActivity throws; the failure is reported as "unavailable".
            // Success only means the composer was launched.
            context.startActivity(intent);
            result.success(MapsKt.mapOf(new Pair<>("status", "success"), new Pair<>("selectedActivityType", "mailto"), new Pair<>("message", "Opened Android email client.")));
            return;
        }
        catch (Exception exception) {
            result.success(MapsKt.mapOf(new Pair<>("status", "unavailable"), new Pair<>("message", "No email client available on device: " + exception.getLocalizedMessage())));
            return;
        }
    }

    /**
     * Opens an SMS composer with an "smsto:" URI that has no recipient. The body comes from
     * "text", else "uri", else "", and is put under the "sms_body" extra that messaging apps read.
     */
    public static void sendSms(Context context, Map<?, ?> arguments, MethodChannel.Result result) {
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.parse("smsto:"));
        Object argumentValue = arguments.get("text");
        String value = argumentValue instanceof String ? (String) argumentValue : null;
        if (value == null) {
            argumentValue = arguments.get("uri");
            String uriString = argumentValue instanceof String ? (String) argumentValue : null;
            value = uriString != null ? uriString : "";
        }
        intent.putExtra("sms_body", value);
        // FLAG_ACTIVITY_NEW_TASK, for the same application-context case as sendEmail.
        intent.addFlags(268435456);
        try {
            context.startActivity(intent);
            result.success(MapsKt.mapOf(new Pair<>("status", "success"), new Pair<>("selectedActivityType", "messages"), new Pair<>("message", "Opened Android SMS/Messages composer.")));
            return;
        }
        catch (Exception exception) {
            result.success(MapsKt.mapOf(new Pair<>("status", "unavailable"), new Pair<>("message", "No SMS/Messages app available: " + exception.getLocalizedMessage())));
            return;
        }
    }

    public static String commonMimeType(LinkedHashSet<String> mimeTypes) {
        if (mimeTypes.isEmpty()) {
            return "*/*";
        }
        if (mimeTypes.size() == 1) {
            return mimeTypes.iterator().next();
        }
        ArrayList<String> prefixes = new ArrayList<>(mimeTypes.size());
        for (String mimeType : mimeTypes) {
            int index = mimeType.indexOf("/");
            String prefix = index != -1 ? mimeType.substring(0, index) : mimeType;
            prefixes.add(prefix);
        }
        // Duplicate prefixes collapse here, so only one distinct prefix yields a narrowed
        // wildcard.
        Set<String> commonPrefixes = new LinkedHashSet<>(prefixes);
        if (commonPrefixes.size() == 1) {
            return commonPrefixes.iterator().next() + "/*";
        }
        return "*/*";
    }

    /**
     * Writes the bytes to cacheDir/xue_hua_share_temp/<millis>_<safeName> and returns that file.
     * Any throwable, such as an IOException, is rethrown through sneakyThrow with its original
     * type, so callers that catch Exception still see it.
     */
    public static File writeTempFile(Context context, byte[] bytes, String fileName) {
        try {
            File dir = new File(context.getCacheDir(), "xue_hua_share_temp");
            if (!dir.exists()) {
                // The mkdirs result is not checked; if the directory cannot be created, the
                // FileOutputStream below throws instead.
                dir.mkdirs();
            }
            // Each character outside letters, digits, dot, underscore and hyphen becomes "_". For
            // example "my photo.jpg" becomes "my_photo.jpg", and a "/" cannot reach the path.
            String safeName = Pattern.compile("[^a-zA-Z0-9._-]").matcher(fileName).replaceAll("_");
            File target = new File(dir, System.currentTimeMillis() + "_" + safeName);
            // try-with-resources closes the stream even when the write fails.
            try (FileOutputStream stream = new FileOutputStream(target)) {
                stream.write(bytes);
                stream.flush();
            }
            return target;
        }
        catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Builds the IntentSender handed to createChooser, which the system fires as a broadcast
     * naming the target the user chose. A fresh receiver is registered for an action scoped by the
     * package name. Request code 22600 is the same one the chooser is started with.
     */
    public final IntentSender createChosenIntentSender(Context context) {
        // Unregisters first so repeated shares do not pile up registered receivers.
        this.unregisterChosenReceiver();
        String action = context.getPackageName() + ".XUE_HUA_SHARE_CHOSEN_ACTION";
        ChosenComponentReceiver receiver = new ChosenComponentReceiver(this);
        this.chosenReceiver = receiver;
        int sdkInt = Build.VERSION.SDK_INT;
        // The flag overload of registerReceiver exists from API 33, and 2 is RECEIVER_EXPORTED.
        // Registered on the application context, the one unregisterChosenReceiver uses.
        if (sdkInt >= 33) {
            context.getApplicationContext().registerReceiver(receiver, new IntentFilter(action), 2);
        } else {
            context.getApplicationContext().registerReceiver(receiver, new IntentFilter(action));
        }
        // setPackage limits the broadcast to this app.
        Intent callbackIntent = new Intent(action).setPackage(context.getPackageName());
        // From API 31 a mutability flag is required: 167772160 is FLAG_MUTABLE |
        // FLAG_UPDATE_CURRENT, which leaves the system free to add the chosen component extra.
        // Below API 31, only FLAG_UPDATE_CURRENT (134217728) is passed.
        return PendingIntent.getBroadcast(context, 22600, callbackIntent, sdkInt >= 31 ? 167772160 : 134217728).getIntentSender();
    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        // Stored before the handler is set, so every call has at least the application context to
        // fall back on.
        this.context = binding.getApplicationContext();
        // The channel name must match the one the Dart side uses; it is kept exactly as spelled.
        MethodChannel methodChannel = new MethodChannel(binding.getBinaryMessenger(), "xue_hua_navite_share");
        this.channel = methodChannel;
        methodChannel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        // Runs before the context is cleared, because unregistering needs that context.
        this.unregisterChosenReceiver();
        MethodChannel methodChannel = this.channel;
        methodChannel.setMethodCallHandler(null);
        this.context = null;
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        // The activity result listener lets the chooser started with startActivityForResult come
        // back through onActivityResult.
        this.activity = binding.getActivity();
        this.activityBinding = binding;
        binding.addActivityResultListener(this);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // Same teardown as onDetachedFromActivity. A pending Result is kept, and
        // onReattachedToActivityForConfigChanges registers the listener again.
        ActivityPluginBinding activityPluginBinding = this.activityBinding;
        if (activityPluginBinding != null) {
            activityPluginBinding.removeActivityResultListener(this);
        }
        this.activityBinding = null;
        this.activity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        this.activity = binding.getActivity();
        this.activityBinding = binding;
        binding.addActivityResultListener(this);
    }

    @Override
    public void onDetachedFromActivity() {
        ActivityPluginBinding activityPluginBinding = this.activityBinding;
        if (activityPluginBinding != null) {
            activityPluginBinding.removeActivityResultListener(this);
        }
        this.activityBinding = null;
        this.activity = null;
    }

    /**
     * Every recognized method answers through result.success; only unmatched method names fall
     * through to notImplemented after the switch.
     */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Object arguments = call.arguments;
        switch (call.method) {
            case "cleanupTempFiles": {
                // The activity is preferred and the application context is the fallback; both
                // return the app's own cache directory.
                Context context = this.activity;
                if (context == null) {
                    context = this.context;
                }
                if (context == null) {
                    result.success(0);
                    return;
                }
                File dir = new File(context.getCacheDir(), "xue_hua_share_temp");
                if (!dir.exists()) {
                    result.success(0);
                    return;
                }
                // Counts only entries whose delete succeeded, so the reply can be lower than the
                // number listed.
                int deleted = 0;
                // listFiles returns null when the path is not a readable directory; the reply is
                // then 0.
                File[] tempFiles = dir.listFiles();
                if (tempFiles != null) {
                    for (File tempFile : tempFiles) {
                        if (tempFile.delete()) {
                            deleted++;
                        }
                    }
                }
                result.success(deleted);
                return;
            }
            case "getCapabilities": {
                // Fixed values, with no check of the device or of installed apps.
                Map<?, ?> data = MapsKt.mapOf(new Pair<>("platform", "android"), new Pair<>("supportsSystemShareSheet", Boolean.TRUE), new Pair<>("supportsFileSharing", Boolean.TRUE), new Pair<>("supportsMultipleFiles", Boolean.TRUE), new Pair<>("supportsMemoryBytesSharing", Boolean.TRUE), new Pair<>("supportsTargetedServices", Boolean.TRUE), new Pair<>("supportsAnchorPopover", Boolean.FALSE), new Pair<>("supportsExcludedActivities", Boolean.TRUE), new Pair<>("supportsChosenTargetCallback", Boolean.TRUE), new Pair<>("availableServices", Arrays.asList(new String[]{"systemSheet", "mail", "messages", "systemClipboard", "fileExplorer", "custom"})));
                result.success(data);
                return;
            }
            // True only when "items" is a non-empty list. Top-level text alone therefore gives
            // false, even though share accepts it.
            case "canShare": {
                Map<?, ?> canShareArguments = arguments instanceof Map ? (Map<?, ?>) arguments : null;
                if (canShareArguments == null) {
                    result.success(Boolean.FALSE);
                    return;
                }
                Object it = canShareArguments.get("items");
                List<?> items = it instanceof List ? (List<?>) it : null;
                result.success(Boolean.valueOf(items != null && !items.isEmpty()));
                return;
            }
            case "share": {
                // Non-map arguments get an "error" status reply instead of an exception.
                Map<?, ?> shareArguments = arguments instanceof Map ? (Map<?, ?>) arguments : null;
                if (shareArguments == null) {
                    result.success(MapsKt.mapOf(TuplesKt.to("status", "error"), TuplesKt.to("message", "Share arguments cannot be null.")));
                    return;
                }
                // Same activity-first choice as cleanupTempFiles; the chosen context also decides
                // below whether the chooser waits for a result.
                Context context = this.activity;
                if (context == null) {
                    context = this.context;
                }
                if (context == null) {
                    result.success(MapsKt.mapOf(TuplesKt.to("status", "unavailable"), TuplesKt.to("message", "Android context is not attached.")));
                    return;
                }
                // A missing target means "systemSheet". Any target not matched below, including
                // "custom", goes to the chooser path.
                Object targetValue = shareArguments.get("targetService");
                String target = targetValue instanceof String ? (String) targetValue : null;
                if (target == null) {
                    target = "systemSheet";
                }
                if (Intrinsics.areEqual(target, "systemClipboard")) {
                    try {
                        TorsaVanSharePlugin.copyToClipboard(context, shareArguments, result);
                    } catch (Exception e) {
                        // A failed temp write comes back as status "error", as on the chooser path.
                        String message = e.getLocalizedMessage();
                        result.success(MapsKt.mapOf(TuplesKt.to("status", "error"), TuplesKt.to("message", "Android share failed: ".concat(message == null ? e.getClass().getSimpleName() : message))));
                    }
                    return;
                }
                // sendEmail and sendSms catch their own launch failures, and revealInFileExplorer
                // catches everything, so these calls need no wrapper here.
                if (Intrinsics.areEqual(target, "mail")) {
                    TorsaVanSharePlugin.sendEmail(context, shareArguments, result);
                    return;
                }
                if (Intrinsics.areEqual(target, "messages")) {
                    TorsaVanSharePlugin.sendSms(context, shareArguments, result);
                    return;
                }
                if (Intrinsics.areEqual(target, "fileExplorer")) {
                    TorsaVanSharePlugin.revealInFileExplorer(context, shareArguments, result);
                    return;
                }
                // The loop fills three collections: files holds provider URIs in item order,
                // mimeTypes holds distinct types in first-seen order, and textParts holds strings
                // for EXTRA_TEXT.
                try {
                    Object itemsValue = shareArguments.get("items");
                    List<?> shareItems = itemsValue instanceof List ? (List<?>) itemsValue : null;
                    List<?> shareItemList = shareItems == null ? Collections.emptyList() : shareItems;
                    ArrayList<Uri> files = new ArrayList<>();
                    LinkedHashSet<String> mimeTypes = new LinkedHashSet<>();
                    ArrayList<String> textParts = new ArrayList<>();
                    for (Object element : shareItemList) {
                        Map<?, ?> item = element instanceof Map ? (Map<?, ?>) element : null;
                        if (item == null) continue;
                        Object typeValue = item.get("type");
                        String type = typeValue instanceof String ? (String) typeValue : null;
                        if (type == null) {
                            type = "file";
                        }
                        // Type and name are read for every item but used only by the memory and
                        // file branches.
                        Object mimeTypeValue = item.get("mimeType");
                        String mime = mimeTypeValue instanceof String ? (String) mimeTypeValue : null;
                        Object fileNameValue = item.get("fileName");
                        String fileNameText = fileNameValue instanceof String ? (String) fileNameValue : null;
                        if (type.equals("text")) {
                            Object textValue = item.get("text");
                            String text = textValue instanceof String ? (String) textValue : null;
                            if (text != null && !StringsKt.isBlank(text)) {
                                textParts.add(text);
                            }
                            continue;
                        }
                        // The label goes in first, then the link unless it is already present. For
                        // example label "Docs" with uri "u" adds "Docs" and then "u".
                        if (type.equals("url")) {
                            Object urlValue = item.get("uri");
                            String urlText = urlValue instanceof String ? (String) urlValue : null;
                            Object labelValue = item.get("text");
                            String urlLabel = labelValue instanceof String ? (String) labelValue : null;
                            if (urlLabel != null && !StringsKt.isBlank(urlLabel)) {
                                textParts.add(urlLabel);
                            }
                            if (urlText != null && !StringsKt.isBlank(urlText) && !textParts.contains(urlText)) {
                                textParts.add(urlText);
                            }
                            continue;
                        }
                        // Only a raw byte[] is accepted here; a list of numbers skips the item,
                        // unlike the clipboard and reveal paths, which go through toByteArray.
                        if (type.equals("memory")) {
                            Object bytesValue = item.get("bytes");
                            byte[] bytes = bytesValue instanceof byte[] ? (byte[]) bytesValue : null;
                            if (bytes != null && bytes.length != 0) {
                                // Without a fileName, the timestamped temp file name is the
                                // display name passed to uriFor.
                                File tempFile = TorsaVanSharePlugin.writeTempFile(context, bytes, fileNameText == null ? "shared_" + UUID.randomUUID() + ".bin" : fileNameText);
                                files.add(ShareProviderUris.uriFor(context, tempFile, fileNameText == null ? tempFile.getName() : fileNameText, mime));
                                mimeTypes.add(mime == null ? "application/octet-stream" : mime);
                            }
                            continue;
                        }
                        // Reached for type "file" and for any unrecognized type. Missing paths are
                        // dropped without an error.
                        Object filePathValue = item.get("filePath");
                        String filePath = filePathValue instanceof String ? (String) filePathValue : null;
                        if (filePath != null && !StringsKt.isBlank(filePath)) {
                            File file = new File(filePath);
                            if (file.exists()) {
                                files.add(ShareProviderUris.uriFor(context, file, fileNameText == null ? file.getName() : fileNameText, mime));
                                mimeTypes.add(mime == null ? "*/*" : mime);
                            }
                        }
                    }
                    Object textValue = shareArguments.get("text");
                    String text = textValue instanceof String ? (String) textValue : null;
                    // The top-level text goes first and the top-level uri last, each skipped when
                    // blank or already present.
                    if (text != null && !StringsKt.isBlank(text) && !textParts.contains(text)) {
                        textParts.add(0, text);
                    }
                    Object uriValue = shareArguments.get("uri");
                    String uriText = uriValue instanceof String ? (String) uriValue : null;
                    if (uriText != null && !StringsKt.isBlank(uriText) && !textParts.contains(uriText)) {
                        textParts.add(uriText);
                    }
                    // Parts are joined with newlines and then trimmed; for example ["hi", "u"]
                    // becomes "hi\nu".
                    String combinedText = StringsKt.trim(TextUtils.join("\n", textParts)).toString();
                    // Only when there are no files and no text is the share refused with "error".
                    if (files.isEmpty() && combinedText.length() == 0) {
                        result.success(MapsKt.mapOf(TuplesKt.to("status", "error"), TuplesKt.to("message", "No valid files, text, or URLs found to share.")));
                        return;
                    }
                    Intent shareIntent = new Intent();
                    // Text only uses SEND with text/plain. One file uses SEND with its own type.
                    // Several files use SEND_MULTIPLE with the type from commonMimeType.
                    if (files.isEmpty()) {
                        shareIntent.setAction("android.intent.action.SEND");
                        shareIntent.setType("text/plain");
                    } else if (files.size() == 1) {
                        shareIntent.setAction("android.intent.action.SEND");
                        String singleMimeType = mimeTypes.isEmpty() ? null : mimeTypes.iterator().next();
                        shareIntent.setType(singleMimeType != null ? singleMimeType : "*/*");
                        shareIntent.putExtra("android.intent.extra.STREAM", files.get(0));
                        // Putting the URI in ClipData as well as in EXTRA_STREAM lets the read
                        // grant from flag 1 reach the receiving app.
                        ClipData clipData = ClipData.newRawUri(null, files.get(0));
                        shareIntent.setClipData(clipData);
                        shareIntent.addFlags(1);
                    } else {
                        shareIntent.setAction("android.intent.action.SEND_MULTIPLE");
                        shareIntent.setType(TorsaVanSharePlugin.commonMimeType(mimeTypes));
                        shareIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", files);
                        ClipData multiClip = ClipData.newRawUri(null, files.get(0));
                        int size = files.size();
                        // Starts at 1 because the first URI already created the clip.
                        for (int index = 1; index < size; ++index) {
                            multiClip.addItem(new ClipData.Item(files.get(index)));
                        }
                        shareIntent.setClipData(multiClip);
                        shareIntent.addFlags(1);
                    }
                    // Text is added to file shares too, so a target can receive both.
                    if (combinedText.length() > 0) {
                        shareIntent.putExtra("android.intent.extra.TEXT", combinedText);
                    }
                    Object subjectValue = shareArguments.get("subject");
                    String subject = subjectValue instanceof String ? (String) subjectValue : null;
                    if (subject != null && !StringsKt.isBlank(subject)) {
                        shareIntent.putExtra("android.intent.extra.SUBJECT", subject);
                    }
                    Object titleValue = shareArguments.get("title");
                    String title = titleValue instanceof String ? (String) titleValue : null;
                    if (title != null && !StringsKt.isBlank(title)) {
                        shareIntent.putExtra("android.intent.extra.TITLE", title);
                    }
                    // Each recipient list keeps non-null elements as strings; an empty or missing
                    // list adds no extra.
                    Object emailValue = shareArguments.get("emailRecipients");
                    List<?> emailRecipients = emailValue instanceof List ? (List<?>) emailValue : null;
                    String[] emailsArray;
                    if (emailRecipients != null) {
                        ArrayList<String> emails = new ArrayList<>();
                        for (Object recipient : emailRecipients) {
                            String address = recipient != null ? recipient.toString() : null;
                            if (address != null) {
                                emails.add(address);
                            }
                        }
                        emailsArray = emails.toArray(new String[0]);
                    } else {
                        emailsArray = null;
                    }
                    if (emailsArray != null && emailsArray.length != 0) {
                        shareIntent.putExtra("android.intent.extra.EMAIL", emailsArray);
                    }
                    Object ccValue = shareArguments.get("ccRecipients");
                    List<?> ccRecipients = ccValue instanceof List ? (List<?>) ccValue : null;
                    String[] ccArray;
                    if (ccRecipients != null) {
                        ArrayList<String> ccs = new ArrayList<>();
                        for (Object recipient : ccRecipients) {
                            String address = recipient != null ? recipient.toString() : null;
                            if (address != null) {
                                ccs.add(address);
                            }
                        }
                        ccArray = ccs.toArray(new String[0]);
                    } else {
                        ccArray = null;
                    }
                    if (ccArray != null && ccArray.length != 0) {
                        shareIntent.putExtra("android.intent.extra.CC", ccArray);
                    }
                    Object bccValue = shareArguments.get("bccRecipients");
                    List<?> bccRecipients = bccValue instanceof List ? (List<?>) bccValue : null;
                    String[] bccArray;
                    if (bccRecipients != null) {
                        ArrayList<String> bccs = new ArrayList<>();
                        for (Object recipient : bccRecipients) {
                            String address = recipient != null ? recipient.toString() : null;
                            if (address != null) {
                                bccs.add(address);
                            }
                        }
                        bccArray = bccs.toArray(new String[0]);
                    } else {
                        bccArray = null;
                    }
                    if (bccArray != null && bccArray.length != 0) {
                        shareIntent.putExtra("android.intent.extra.BCC", bccArray);
                    }
                    Object customValue = shareArguments.get("customServiceName");
                    String customService = customValue instanceof String ? (String) customValue : null;
                    // Only with target "custom" and a non-blank package name is the share intent
                    // restricted to that package.
                    if (Intrinsics.areEqual(target, "custom") && customService != null && !StringsKt.isBlank(customService)) {
                        shareIntent.setPackage(customService);
                    }
                    // The chooser title is the title, else the subject, and may be null.
                    Object chooserTitleValue = shareArguments.get("title");
                    String chooserTitle = chooserTitleValue instanceof String ? (String) chooserTitleValue : null;
                    if (chooserTitle == null) {
                        Object fallbackTitleValue = shareArguments.get("subject");
                        chooserTitle = fallbackTitleValue instanceof String ? (String) fallbackTitleValue : null;
                    }
                    // Registers the callback receiver before launch; the plain chooser form is
                    // used only if no IntentSender comes back.
                    IntentSender chosenSender = this.createChosenIntentSender(context);
                    Intent chooserIntent = chosenSender != null ? Intent.createChooser(shareIntent, chooserTitle, chosenSender) : Intent.createChooser(shareIntent, chooserTitle);
                    Object excludedValue = shareArguments.get("excludedCustomActivityIdentifiers");
                    List<?> excludedRecipients = excludedValue instanceof List ? (List<?>) excludedValue : null;
                    List<String> excludedIdentifiers = Collections.emptyList();
                    if (excludedRecipients != null) {
                        ArrayList<String> identifiers = new ArrayList<>();
                        excludedIdentifiers = identifiers;
                        for (Object identifier : excludedRecipients) {
                            String excluded = identifier != null ? identifier.toString() : null;
                            if (excluded != null) {
                                identifiers.add(excluded);
                            }
                        }
                    }
                    // unflattenFromString returns null for malformed strings, which are skipped. A
                    // class starting with "." is resolved against the package, so "pkg/.Target"
                    // names class "pkg.Target".
                    ArrayList<ComponentName> excludedComponents = new ArrayList<>();
                    for (String excluded : excludedIdentifiers) {
                        // Only identifiers in "package/class" form can name a component
                        ComponentName component = excluded.contains("/") ? ComponentName.unflattenFromString(excluded) : null;
                        if (component != null) {
                            excludedComponents.add(component);
                        }
                    }
                    ComponentName[] componentArray = excludedComponents.toArray(new ComponentName[0]);
                    // Extra added only when at least one identifier parsed.
                    if (componentArray.length != 0) {
                        chooserIntent.putExtra("android.intent.extra.EXCLUDE_COMPONENTS", (Parcelable[]) componentArray);
                    }
                    if (!files.isEmpty()) {
                        // These explicit grants add to the ClipData grant, for each file URI and
                        // each package that takes the share intent (not the chooser).
                        List<ResolveInfo> candidateActivities = context.getPackageManager().queryIntentActivities(shareIntent, 65536);
                        for (ResolveInfo info : candidateActivities) {
                            String packageName = info.activityInfo.packageName;
                            for (Uri uri : files) {
                                context.grantUriPermission(packageName, uri, 1);
                            }
                        }
                    }
                    // With an activity, the reply waits for onActivityResult. The older pending
                    // Result is answered first, then the new Result is stored and the chosen type
                    // cleared. Request code 22600 must match the check in onActivityResult.
                    Activity currentActivity = this.activity;
                    if (currentActivity != null) {
                        MethodChannel.Result previousResult = this.pendingResult;
                        if (previousResult != null) {
                            previousResult.success(MapsKt.mapOf(TuplesKt.to("status", "dismissed"), TuplesKt.to("message", "Superseded by a newer share request.")));
                        }
                        this.pendingResult = result;
                        this.pendingActivityType = null;
                        currentActivity.startActivityForResult(chooserIntent, 22600);
                        return;
                    }
                    // Without an activity, the chooser starts as a new task and success is
                    // reported at once. The receiver stays registered until the next share or
                    // engine detach.
                    chooserIntent.addFlags(268435456);
                    context.startActivity(chooserIntent);
                    Map<?, ?> data = MapsKt.mapOf(TuplesKt.to("status", "success"), TuplesKt.to("selectedActivityType", "android.intent.chooser"), TuplesKt.to("message", "Launched system share chooser from application context."));
                    result.success(data);
                    return;
                } catch (Exception e) {
                    String message = e.getLocalizedMessage();
                    if (message == null) {
                        message = e.getClass().getSimpleName();
                    }
                    result.success(MapsKt.mapOf(TuplesKt.to("status", "error"), TuplesKt.to("message", "Android share failed: ".concat(message))));
                    return;
                }
            }
            default:
                break;
        }
        result.notImplemented();
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 22600) {
            return false;
        }
        MethodChannel.Result result = this.pendingResult;
        if (result == null) {
            return false;
        }
        this.pendingResult = null;
        String chosenActivityType = this.pendingActivityType;
        this.pendingActivityType = null;
        this.unregisterChosenReceiver();
        if (chosenActivityType == null && resultCode != -1) {
            result.success(MapsKt.mapOf(new Pair<>("status", "dismissed"), new Pair<>("message", "User dismissed the Android share sheet.")));
            return true;
        }
        result.success(MapsKt.mapOf(new Pair<>("status", "success"), new Pair<>("selectedActivityType", chosenActivityType == null ? "android.intent.chooser" : chosenActivityType), new Pair<>("message", "Share completed on Android.")));
        return true;
    }

    // Rethrows any throwable without declaring it as a checked exception
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no cast happens at run time. The
        // RuntimeException return type lets callers write "throw sneakyThrow(...)" so the compiler
        // treats that path as ending.
        throw (T) thrown;
    }
}
