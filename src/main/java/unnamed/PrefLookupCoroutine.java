package unnamed;

import android.content.SharedPreferences;

import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions;
import io.flutter.plugins.sharedpreferences.StringListLookupResultType;
import io.flutter.plugins.sharedpreferences.StringListResult;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class PrefLookupCoroutine extends SuspendLambda implements SuspendFunction2 {
    public final SharedPreferencesPigeonOptions $options;

    // Selects which kind of preference value this coroutine reads.
    public final int kind;

    public final String $key;
    public final MessageChannel repository;

    public PrefLookupCoroutine(MessageChannel messageChannel, SharedPreferencesPigeonOptions sharedPreferencesPigeonOptions, String str, Continuation continuation, int kind) {

        super(2, continuation);
        this.kind = kind;
        this.repository = messageChannel;
        this.$options = sharedPreferencesPigeonOptions;
        this.$key = str;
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
                SuspensionIntrinsics.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(obj);
                SharedPreferences preferences = MessageChannel.getPreferences(this.repository, this.$options);
                if (preferences.contains(this.$key)) {
                    return Boolean.valueOf(preferences.getBoolean(this.$key, true));
                }
                return null;
            case 1:
                SuspensionIntrinsics.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(obj);
                SharedPreferences preferences1 = MessageChannel.getPreferences(this.repository, this.$options);
                if (preferences1.contains(this.$key)) {
                    Object decoded = MessageDecoder.decode(preferences1.getString(this.$key, ""), (MessageCallbacks) this.repository.callbacks);
                    decoded.getClass();
                    return (Double) decoded;
                }
                return null;
            case 2:
                SuspensionIntrinsics.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(obj);
                SharedPreferences preferences2 = MessageChannel.getPreferences(this.repository, this.$options);
                if (preferences2.contains(this.$key)) {
                    long aLong;
                    try {
                        aLong = preferences2.getLong(this.$key, 0L);
                    } catch (ClassCastException e) {
                        aLong = preferences2.getInt(this.$key, 0);
                    }

                    return new Long(aLong);
                }
                return null;
            case 3:
                SuspensionIntrinsics.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(obj);
                SharedPreferences preferences3 = MessageChannel.getPreferences(this.repository, this.$options);
                if (preferences3.contains(this.$key)) {
                    String string = preferences3.getString(this.$key, "");
                    string.getClass();
                    if (string.startsWith("") && !string.startsWith("")) {
                        Iterable<String> iterable = (List) MessageDecoder.decode(preferences3.getString(this.$key, ""), (MessageCallbacks) this.repository.callbacks);
                        if (iterable != null) {
                            ArrayList arrayList = new ArrayList();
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
                SuspensionIntrinsics.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(obj);
                SharedPreferences preferences4 = MessageChannel.getPreferences(this.repository, this.$options);
                if (preferences4.contains(this.$key)) {
                    return preferences4.getString(this.$key, "");
                }
                return null;
            default:
                SuspensionIntrinsics.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(obj);
                SharedPreferences preferences5 = MessageChannel.getPreferences(this.repository, this.$options);
                if (preferences5.contains(this.$key)) {
                    String string2 = preferences5.getString(this.$key, "");
                    string2.getClass();
                    if (string2.startsWith("")) {
                        return new StringListResult(string2, StringListLookupResultType.JSON_ENCODED);
                    }
                    if (string2.startsWith("")) {
                        return new StringListResult(null, StringListLookupResultType.PLATFORM_ENCODED);
                    }
                    return new StringListResult(null, StringListLookupResultType.UNEXPECTED_STRING);
                }
                return null;
        }
    }
}
