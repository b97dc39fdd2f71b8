/*
 * Round-trips SafeParcel-style parcelables through an Android Parcel and checks that each creator
 * reads back exactly what the object wrote. The shared roundTrip helper writes a value, rewinds,
 * reads it with a creator and asserts that the read consumed every written byte. Other tests build
 * a parcel by hand with ParcelFieldWriter to show that unknown field ids are skipped and unwritten
 * fields keep their defaults. They also check that a parcel without the expected header fails with
 * SafeParcelReader.ParseException, and that each creator's newArray yields an array of the type
 * its integer kind selects.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SafeParcel objects written in the 20293 layout are read back by their creators. */
@RunWith(RobolectricTestRunner.class)
public class GmsParcelTest {
    /**
     * Rewinding to position 0 is required because writing leaves the position at the end, where
     * the creator would find nothing to read.
     */
    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T read = creator.createFromParcel(parcel);
        // Equal size and position prove the creator read every byte, no more and no fewer, so a
        // creator that stops early or overruns fails here rather than in the caller.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
        return read;
    }

    @Test
    public void parcelablesWriteThemselvesAndReadBackEqual() {
        // Values go in as status, name, lastModified, flags and isValid, and the list comparison
        // checks them in that same order.
        MediaFileInfo file = roundTrip(new MediaFileInfo(3, "clip.mp4", 1234L, 5, true), MediaFileInfo.CREATOR);
        assertEquals(Arrays.asList(3, "clip.mp4", 1234L, 5, true), Arrays.asList(file.status, file.name, file.lastModified, file.flags, file.isValid));

        ArrayList<StatusInfo> items = new ArrayList<>();
        items.add(new StatusInfo(1, 2, 3, "a"));
        ItemListParcelable list = roundTrip(new ItemListParcelable(items), ItemListParcelable.CREATOR);
        StatusInfo item = (StatusInfo) list.items.get(0);
        // The item comes back as a StatusInfo with all four constructor values intact, which shows
        // that list elements carry enough type information to be rebuilt.
        assertEquals(Arrays.asList(1, 2, 3, "a"), Arrays.asList(item.code, item.state, item.count, item.message));
        // A null item list is written and read back as an empty list, not as null.
        assertTrue(roundTrip(new ItemListParcelable(null), ItemListParcelable.CREATOR).items.isEmpty());

        // The nested Profile must be rebuilt field by field, the int array must keep its order,
        // and the null disallowlist must stay null rather than becoming an empty array.
        ParcelableConfig config = roundTrip(new ParcelableConfig(new Profile(1, true, false, 60, 9), true, false, new int[] {4, 5}, 2, null), ParcelableConfig.CREATOR);
        assertEquals(Arrays.asList(1, true, false, 60, 9), Arrays.asList(config.rootTelemetryConfiguration.version, config.rootTelemetryConfiguration.methodInvocationTelemetryEnabled,
                config.rootTelemetryConfiguration.methodTimingTelemetryEnabled, config.rootTelemetryConfiguration.batchPeriodMillis, config.rootTelemetryConfiguration.maxMethodInvocationsInBatch));
        assertEquals(Arrays.asList(true, false, 2), Arrays.asList(config.methodInvocationTelemetryEnabled, config.methodTimingTelemetryEnabled, config.maxMethodInvocationsLogged));
        assertArrayEquals(new int[] {4, 5}, config.methodInvocationMethodKeyAllowlist);
        assertNull(config.methodInvocationMethodKeyDisallowlist);

        Account account = new Account("me@example.com", "com.example");
        // A null signInAccount survives as null, and the Account is compared by equals, not by
        // identity.
        AccountSignInRequest request = roundTrip(new AccountSignInRequest(2, account, 7, null), AccountSignInRequest.CREATOR);
        assertEquals(Arrays.asList(2, account, 7), Arrays.asList(request.versionCode, request.account, request.requestCode));
        assertNull(request.signInAccount);
    }

    @Test
    public void unknownFieldsAreSkippedAndAbsentFieldsDefaulted() {
        Parcel parcel = Parcel.obtain();
        // The position returned here must be handed to finishObjectHeader after the last field, so
        // the two calls bracket every field write.
        int start = ParcelFieldWriter.beginObjectHeader(parcel, 20293);
        ParcelFieldWriter.writeString(parcel, 1, "feature");
        // Field id 40 is not one that Event reads; the reader has to step over it and still find
        // field 4, which is written after it.
        ParcelFieldWriter.writeString(parcel, 40, "from a newer writer");
        ParcelFieldWriter.writeBoolean(parcel, 4, true);
        ParcelFieldWriter.finishObjectHeader(parcel, start);
        parcel.setDataPosition(0);
        // Kind 17 builds an Event. Only name and active were written, so oldVersion keeps 0 and
        // version keeps -1.
        Event event = (Event) new TypedCreator(17).createFromParcel(parcel);
        assertEquals(Arrays.asList("feature", 0, -1L, true), Arrays.asList(event.name, event.oldVersion, event.version, event.active));

        parcel.setDataPosition(0);
        // Clearing the position and the size lets the same parcel carry a second, unrelated
        // object.
        parcel.setDataSize(0);
        new Scope("https://example.com/scope").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Kind 3 reads a Scope that the library itself wrote, so the reader must match that
        // writer's layout.
        assertEquals("https://example.com/scope", ((Scope) new TypedParcelCreator(3).createFromParcel(parcel)).getScopeUri());
        parcel.recycle();
    }

    @Test
    public void aParcelThatIsNotASafeParcelIsRejected() {
        Parcel parcel = Parcel.obtain();
        // Two bare ints with no object header: the creator must throw ParseException instead of
        // returning a partly filled object.
        parcel.writeInt(12345);
        parcel.writeInt(0);
        parcel.setDataPosition(0);
        assertThrows(SafeParcelReader.ParseException.class, () -> MediaFileInfo.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }

    @Test
    public void newArrayGivesTheKindsArray() {
        assertEquals(4, MediaFileInfo.CREATOR.newArray(4).length);
        // Kind 7 gives Record arrays, and kind 99 falls through to Generic arrays.
        assertTrue(new TypedCreator(7).newArray(2) instanceof Record[]);
        assertTrue(new TypedCreator(99).newArray(1) instanceof Generic[]);
        assertTrue(new TypedParcelCreator(18).newArray(3) instanceof ParcelableConfig[]);
        assertTrue(new IndexedParcelCreator(25).newArray(0) instanceof AccountSignInRequest[]);
    }
}
