/*
 * A coroutine body that reads one preference for a key through SharedPreferencesBackend, with kind
 * selecting the value type: boolean, double decoded from a string, long, string list, plain
 * string, or a classification of how a string list is stored. create copies the repository,
 * options, key and kind into a fresh instance bound to a new continuation, and invoke runs that
 * copy's invokeSuspend directly. Every kind first checks that the key exists and returns null
 * otherwise.
 */
package unnamed;

import android.content.SharedPreferences;

import io.flutter.plugins.sharedpreferences.SharedPreferencesBackend;
import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions;
import io.flutter.plugins.sharedpreferences.StringListLookupResultType;
import io.flutter.plugins.sharedpreferences.StringListResult;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PrefLookupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Passed to getPreferences to choose which preferences file is read.
     */
    public final SharedPreferencesPigeonOptions $options;

    // Selects which kind of preference value this coroutine reads.
    public final int kind;

    public final String $key;
    public final SharedPreferencesBackend repository;

    /**
     * The 2 passed to super is the arity of the lambda, which invoke's two arguments match.
     */
    public PrefLookupCoroutine(SharedPreferencesBackend backend, SharedPreferencesPigeonOptions sharedPreferencesPigeonOptions, String key, Continuation continuation, int kind) {

        super(2, continuation);
        this.kind = kind;
        this.repository = backend;
        this.$options = sharedPreferencesPigeonOptions;
        this.$key = key;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (kind) {
            case 0:
                return new PrefLookupCoroutine(this.repository, this.$options, this.$key, continuation, 0);
            case 1:
                return new PrefLookupCoroutine(this.repository, this.$options, this.$key, continuation, 1);
            case 2:
                return new PrefLookupCoroutine(this.repository, this.$options, this.$key, continuation, 2);
            case 3:
                return new PrefLookupCoroutine(this.repository, this.$options, this.$key, continuation, 3);
            case 4:
                return new PrefLookupCoroutine(this.repository, this.$options, this.$key, continuation, 4);
            default:
                return new PrefLookupCoroutine(this.repository, this.$options, this.$key, continuation, 5);
        }

    }

    @Override
    public final Object invoke(Object obj, Object obj2) {

        switch (kind) {
            case 0:
                return ((PrefLookupCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((PrefLookupCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((PrefLookupCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((PrefLookupCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((PrefLookupCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((PrefLookupCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        switch (kind) {
            case 0:
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(obj);
                SharedPreferences preferences = SharedPreferencesBackend.getPreferences(this.repository, this.$options);
                if (preferences.contains(this.$key)) {
                    // The default true is reached only if the key disappears after the contains
                    // check.
                    return Boolean.valueOf(preferences.getBoolean(this.$key, true));
                }
                return null;
            case 1:
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(obj);
                SharedPreferences preferences1 = SharedPreferencesBackend.getPreferences(this.repository, this.$options);
                if (preferences1.contains(this.$key)) {
                    // The stored string goes through the repository's list encoder, and the
                    // decoded value is cast to Double, so other decoded types throw.
                    Object decoded = PrefValueDecoder.decode(preferences1.getString(this.$key, ""), this.repository.listEncoder);
                    decoded.getClass();
                    return (Double) decoded;
                }
                return null;
            case 2:
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(obj);
                SharedPreferences preferences2 = SharedPreferencesBackend.getPreferences(this.repository, this.$options);
                if (preferences2.contains(this.$key)) {
                    long aLong;
                    try {
                        // A value stored as an int makes getLong throw ClassCastException; for a
                        // stored 7, the fallback reads getInt and returns 7 as a Long.
                        aLong = preferences2.getLong(this.$key, 0L);
                    } catch (ClassCastException e) {
                        aLong = preferences2.getInt(this.$key, 0);
                    }

                    return new Long(aLong);
                }
                return null;
            case 3:
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(obj);
                SharedPreferences preferences3 = SharedPreferencesBackend.getPreferences(this.repository, this.$options);
                if (preferences3.contains(this.$key)) {
                    String string = preferences3.getString(this.$key, "");
                    string.getClass();
                    // Only strings with the list prefix but without the JSON list prefix are
                    // decoded; anything else gives null.
                    if (string.startsWith(StringListLookupTask.LIST_PREFIX) && !string.startsWith(StringListLookupTask.JSON_LIST_PREFIX)) {
                        Iterable<String> iterable = (List) PrefValueDecoder.decode(preferences3.getString(this.$key, ""), this.repository.listEncoder);
                        if (iterable != null) {
                            ArrayList arrayList = new ArrayList();
                            // Elements that are not strings are dropped, so a decoded list of "a",
                            // 3 and "b" yields "a" and "b".
                            for (Object o : iterable) {
                                if (o instanceof String) {
                                    arrayList.add(o);
                                }
                            }
                            return arrayList;
                        }
                        return null;
                    }
                }
                return null;
            case 4:
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(obj);
                SharedPreferences preferences4 = SharedPreferencesBackend.getPreferences(this.repository, this.$options);
                if (preferences4.contains(this.$key)) {
                    return preferences4.getString(this.$key, "");
                }
                return null;
            default:
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(obj);
                SharedPreferences preferences5 = SharedPreferencesBackend.getPreferences(this.repository, this.$options);
                if (preferences5.contains(this.$key)) {
                    String string2 = preferences5.getString(this.$key, "");
                    string2.getClass();
                    // The JSON prefix is tested first, so a value carrying both prefixes is
                    // reported as JSON-encoded; only the JSON case returns the raw string.
                    if (string2.startsWith(StringListLookupTask.JSON_LIST_PREFIX)) {
                        return new StringListResult(string2, StringListLookupResultType.JSON_ENCODED);
                    }
                    if (string2.startsWith(StringListLookupTask.LIST_PREFIX)) {
                        return new StringListResult(null, StringListLookupResultType.PLATFORM_ENCODED);
                    }
                    return new StringListResult(null, StringListLookupResultType.UNEXPECTED_STRING);
                }
                return null;
        }
    }
}
