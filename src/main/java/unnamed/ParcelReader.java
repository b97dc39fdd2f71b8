/*
 * Static helpers for decoding SafeParcel data: readObjectHeader gives the object's end, the caller
 * loops over field headers, dispatching each to a typed reader or skipField, and ensureAtEnd
 * confirms the parse stopped exactly at that end. Most readers delegate to SafeParcelReader;
 * readParcelable and requireSize add their own size handling. The class also carries bare state
 * and argument checks, a reflective ViewModel constructor, and the setup for the WebView View
 * channel.
 */
package unnamed;

import io.flutter.plugin.common.BinaryMessenger;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.lifecycle.ViewModel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/** Reads SafeParcel fields (each field read gets the field's header int), plus small checks. */
public final class ParcelReader {
    private ParcelReader() {
    }

    /** Reads the object header (id 20293) and returns the end position of the object. */
    public static int readObjectHeader(Parcel parcel) {
        // The returned end is an absolute parcel position and is the value ensureAtEnd expects
        // later.
        return SafeParcelReader.validateObjectHeader(parcel);
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        // Throws a ParseException when the data position is not exactly end, catching both
        // over-reads and under-reads.
        SafeParcelReader.ensureAtEnd(parcel, end);
    }

    public static int readFieldSize(Parcel parcel, int header) {
        // The size may be held in the header itself or in a following int, so this call can
        // advance the parcel.
        return SafeParcelReader.readSize(parcel, header);
    }

    public static void requireSize(Parcel parcel, int header, int expected) {
        // Consumes the size before any payload, so a mismatch is caught early; e.g. expecting 4
        // but finding 8 throws "Expected size 4 got 8".
        int size = readFieldSize(parcel, header);
        if (size != expected) {
            throw new SafeParcelReader.ParseException("Expected size " + expected + " got " + size, parcel);
        }
    }

    public static void skipField(Parcel parcel, int header) {
        // Moves past the field's payload by its size, so ids the caller does not handle are passed
        // over without losing alignment.
        SafeParcelReader.skipUnknownField(parcel, header);
    }

    public static int readInt(Parcel parcel, int header) {
        return SafeParcelReader.readInt(parcel, header);
    }

    public static long readLong(Parcel parcel, int header) {
        return SafeParcelReader.readLong(parcel, header);
    }

    public static double readDouble(Parcel parcel, int header) {
        return SafeParcelReader.readDouble(parcel, header);
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        return SafeParcelReader.readBoolean(parcel, header);
    }

    public static Boolean readBooleanObject(Parcel parcel, int header) {
        // The boxed readers return null when the field was written with size 0.
        return SafeParcelReader.readBooleanObject(parcel, header);
    }

    public static Integer readIntegerObject(Parcel parcel, int header) {
        return SafeParcelReader.readIntegerObject(parcel, header);
    }

    public static String readString(Parcel parcel, int header) {
        // A zero-size field yields null.
        return SafeParcelReader.createString(parcel, header);
    }

    public static IBinder readBinder(Parcel parcel, int header) {
        return SafeParcelReader.readIBinder(parcel, header);
    }

    public static Bundle readBundle(Parcel parcel, int header) {
        return SafeParcelReader.createBundle(parcel, header);
    }

    public static int[] readIntArray(Parcel parcel, int header) {
        return SafeParcelReader.createIntArray(parcel, header);
    }

    public static long[] readLongArray(Parcel parcel, int header) {
        return SafeParcelReader.createLongArray(parcel, header);
    }

    public static ArrayList<String> readStringList(Parcel parcel, int header) {
        return SafeParcelReader.createStringList(parcel, header);
    }

    /** Reads a nested object through creator; an empty field gives null. */
    public static <T> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        // Reading the size leaves the position at the first byte of the payload, which is captured
        // as start.
        int size = readFieldSize(parcel, header);
        int start = parcel.dataPosition();
        // Zero size is how an empty field is recorded; the position is already past it, so nothing
        // needs skipping.
        if (size == 0) {
            return null;
        }
        T value = creator.createFromParcel(parcel);
        // Jumps to the recorded end instead of relying on how much creator read, so the parcel
        // stays aligned either way; e.g. start 100 and size 24 land at 124.
        parcel.setDataPosition(start + size);
        return value;
    }

    public static <T> ArrayList<T> readTypedList(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createTypedList(parcel, header, creator);
    }

    public static <T> T[] readTypedArray(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createTypedArray(parcel, header, creator);
    }

    /** Creates an instance of cls through its no-argument constructor. */
    public static ViewModel newInstance(Class cls) {
        try {
            // getDeclaredConstructor also finds non-public constructors; invoking one that is not
            // accessible fails with a reflective exception, which is wrapped below.
            return (ViewModel) cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // Every reflective failure becomes unchecked and names cls, so callers need no checked
            // catch.
            throw new RuntimeException("Cannot create an instance of " + cls, e);
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            // No message is attached, so only the stack trace shows which check failed.
            throw new IllegalStateException();
        }
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /** Sets up the WebView plugin's View channels. */
    public static void setUpViewApi(BinaryMessenger messenger, ProxyApiImpl api) {
        // The codec comes from the api's registrar, so a null api must give a null codec instead
        // of being dereferenced; the listed names are the View methods set up on the messenger.
        WebViewHandler.setUp(messenger, "View", api, api == null ? null : api.registrar.getCodec(),
                "scrollTo", "scrollBy", "getScrollPosition", "setVerticalScrollBarEnabled", "setHorizontalScrollBarEnabled", "setOverScrollMode");
    }
}
