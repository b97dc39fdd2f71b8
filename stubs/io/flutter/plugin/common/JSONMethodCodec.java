// Stand-in for the Flutter embedding (in-process, no Dart VM): io.flutter.plugin.common.JSONMethodCodec.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Calls are {"method": m, "args": a}; success is [result]; errors are [code, message, details(, stacktrace)]. */
public final class JSONMethodCodec implements MethodCodec {
    public static final JSONMethodCodec INSTANCE = new JSONMethodCodec();

    private JSONMethodCodec() {}

    @Override
    public ByteBuffer encodeMethodCall(MethodCall methodCall) {
        try {
            JSONObject map = new JSONObject();
            map.put("method", methodCall.method);
            map.put("args", JSONObject.wrap(methodCall.arguments));
            return JSONMessageCodec.INSTANCE.encodeMessage(map);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    @Override
    public MethodCall decodeMethodCall(ByteBuffer message) {
        Object json = JSONMessageCodec.INSTANCE.decodeMessage(message);
        if (json instanceof JSONObject && ((JSONObject) json).opt("method") instanceof String) {
            JSONObject map = (JSONObject) json;
            return new MethodCall(map.optString("method"), unwrapNull(map.opt("args")));
        }
        throw new IllegalArgumentException("Invalid method call: " + json);
    }

    @Override
    public ByteBuffer encodeSuccessEnvelope(Object result) {
        return JSONMessageCodec.INSTANCE.encodeMessage(new JSONArray().put(JSONObject.wrap(result)));
    }

    @Override
    public ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage, Object errorDetails) {
        return JSONMessageCodec.INSTANCE.encodeMessage(new JSONArray()
                .put(errorCode)
                .put(JSONObject.wrap(errorMessage))
                .put(JSONObject.wrap(StandardMethodCodec.detailsValue(errorDetails))));
    }

    @Override
    public ByteBuffer encodeErrorEnvelopeWithStacktrace(String errorCode, String errorMessage, Object errorDetails, String errorStacktrace) {
        return JSONMessageCodec.INSTANCE.encodeMessage(new JSONArray()
                .put(errorCode)
                .put(JSONObject.wrap(errorMessage))
                .put(JSONObject.wrap(StandardMethodCodec.detailsValue(errorDetails)))
                .put(JSONObject.wrap(errorStacktrace)));
    }

    @Override
    public Object decodeEnvelope(ByteBuffer envelope) {
        Object json = JSONMessageCodec.INSTANCE.decodeMessage(envelope);
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            if (array.length() == 1) {
                return unwrapNull(array.opt(0));
            }
            // A four-element array is also decoded as an error in this stub; Flutter's codec
            // treats only three-element arrays as errors.
            if ((array.length() == 3 || array.length() == 4) && array.opt(0) instanceof String) {
                Object message = unwrapNull(array.opt(1));
                if (message == null || message instanceof String) {
                    throw new FlutterException(array.optString(0), (String) message, unwrapNull(array.opt(2)));
                }
            }
        }
        throw new IllegalArgumentException("Invalid envelope: " + json);
    }

    private static Object unwrapNull(Object value) {
        return value == JSONObject.NULL ? null : value;
    }
}
