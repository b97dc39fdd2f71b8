/*
 * Checks small library helpers under Robolectric: CAM16 colour conversion, reading whole byte
 * streams, views over an array-backed map, lazy and transforming collection wrappers, Kotlin
 * runtime helpers and a Flutter error reporter. Each test builds its subject directly and asserts
 * on the results. The map-view test depends on shared state: MapValuesView and BackingMapEntry
 * both read and write the same ArrayBackedMap, so an entry goes stale when the map changes under
 * it.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.math.RoundingMode;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Library pieces: colour, streams, collection views, Kotlin runtime helpers. */
@RunWith(RobolectricTestRunner.class)
public class LibsPiecesTest {
    @Test
    public void cam16RoundTripsRed() {
        // Opaque red converts to hue, chroma and J within 0.001 of the asserted values, and
        // converting back under the default viewing conditions gives the same ARGB value.
        Cam16Color red = Cam16Color.fromArgb(0xFFFF0000);
        assertEquals(27.408, red.hue, 0.001);
        assertEquals(113.358, red.chroma, 0.001);
        assertEquals(46.445, red.j, 0.001);
        assertEquals(0xFFFF0000, red.toColor(CamViewingConditions.DEFAULT));
        assertEquals(0xFFFF0000, Cam16Color.fromJch(46.445f, 113.358f, 27.408f).toColor(CamViewingConditions.DEFAULT));
        // Black collapses to zero hue, chroma and J and still maps back to opaque black.
        Cam16Color black = Cam16Color.fromArgb(0xFF000000);
        assertEquals(0f, black.hue + black.chroma + black.j, 0f);
        assertEquals(0xFF000000, black.toColor(CamViewingConditions.DEFAULT));
    }

    @Test
    public void readAllBytesAndDrain() throws Exception {
        // Each byte holds the low byte of its index and wraps every 256, so any reordering or
        // truncation shows up in the array comparison.
        byte[] data = new byte[10_000];
        for (int i = 0; i < data.length; i++) data[i] = (byte) i;
        assertArrayEquals(data, ByteStreams.readAllBytes(new ByteArrayInputStream(data)));
        // An empty stream yields an empty array, not null.
        assertEquals(0, ByteStreams.readAllBytes(new ByteArrayInputStream(new byte[0])).length);
        ArrayDeque<byte[]> chunks = new ArrayDeque<>(Arrays.asList(new byte[]{1, 2, 3}, new byte[]{4, 5, 6}));
        // Draining stops at 5 bytes across the queued chunks: all of 1, 2, 3, then only 4 and 5
        // from the second chunk.
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, ByteStreams.drainToArray(chunks, 5));
    }

    @Test
    public void mapValuesViewAndBackingEntry() {
        ArrayBackedMap map = new ArrayBackedMap(2);
        map.put("a", 1);
        map.put("b", 2);
        MapValuesView values = new MapValuesView(map);
        assertEquals(2, values.size());
        assertTrue(values.contains(2));
        assertThrows(UnsupportedOperationException.class, () -> values.add(3));

        // The entry at index 1 views b's slot; setValue writes through to the map and returns the
        // old value 2.
        BackingMapEntry entry = new BackingMapEntry(map, 1);
        assertEquals("b", entry.getKey());
        assertEquals(2, entry.setValue(20));
        assertEquals("b=20", entry.toString());
        // Removing the value 1 through the view drops a, leaving b=20; the entry made for index 1
        // then notices the change, and getKey throws ConcurrentModificationException.
        assertTrue(values.remove(1));
        assertEquals(Map.of("b", 20), map);
        assertThrows(ConcurrentModificationException.class, entry::getKey);
    }

    @Test
    public void arrayBackedMapRemovesTheEntry() {
        ArrayBackedMap map = new ArrayBackedMap(2);
        map.put("a", 1);
        map.put("b", 2);
        assertEquals(1, map.remove("a"));
        assertEquals(Map.of("b", 2), map);
    }

    @Test
    public void lazyIterableTransformedEntryAndMappedIterator() {
        ArrayList<Object> seen = new ArrayList<>();
        // Starts at 1 and applies the step until it returns null: 1 to 2 to 3 to null, so the
        // iterator yields 1, 2, 3.
        new LazyIterable(() -> 1, x -> (Integer) x < 3 ? (Integer) x + 1 : null).iterator().forEachRemaining(seen::add);
        assertEquals(Arrays.asList(1, 2, 3), seen);

        // The value is computed from the key and the original value, here by concatenation, and
        // setValue is refused.
        TransformedEntry entry = new TransformedEntry(Map.entry("a", 1), (k, v) -> k + "" + v);
        assertEquals("a", entry.getKey());
        assertEquals("a1", entry.getValue());
        assertThrows(UnsupportedOperationException.class, () -> entry.setValue("x"));

        // Both list kinds run the same script: the iterator moves forward and back over mapped
        // elements, refuses set and add, and the whole list copies out as upper-cased values.
        for (java.util.List list : new java.util.List[]{
                new TransformingRandomAccessList(Arrays.asList("a", "b"), s -> ((String) s).toUpperCase()),
                new TransformingSequentialList(Arrays.asList("a", "b"), s -> ((String) s).toUpperCase())}) {
            ListIterator it = list.listIterator();
            assertEquals("A", it.next());
            assertEquals("A", it.previous());
            assertEquals(0, it.nextIndex());
            assertThrows(UnsupportedOperationException.class, () -> it.set("x"));
            assertThrows(UnsupportedOperationException.class, () -> it.add("x"));
            assertEquals(Arrays.asList("A", "B"), new ArrayList<>(list));
        }
    }

    @Test
    public void kotlinRuntimeHelpers() throws Exception {
        assertEquals("addSuppressed", SuppressedExceptions.ADD_SUPPRESSED_METHOD.getName());
        // Robolectric runs API level 35: the modern backend.
        assertTrue(PlatformSupport.ACTIVE instanceof ModernPlatformBackend);
        // nextInt(6) must stay within 0 inclusive to 6 exclusive.
        int roll = PlatformSupport.ACTIVE.nextInt(6);
        assertTrue(roll >= 0 && roll < 6);
        // ClassKey equality follows the wrapped class, and its toString appends the note about
        // Kotlin reflection.
        assertEquals(new ClassKey(String.class), new ClassKey(String.class));
        assertNotEquals(new ClassKey(String.class), new ClassKey(Integer.class));
        assertEquals("class java.lang.String (Kotlin reflection is not available)", new ClassKey(String.class).toString());
        assertEquals(new ClassIdentityKey(), new ClassIdentityKey());
        // invoke answers the simple class name of the first constructor argument, and
        // getDescriptor returns the object itself.
        ReflectiveTypeDescriptor descriptor = new ReflectiveTypeDescriptor(new ArrayList<>(), LibsPiecesTest.class, "n", "s");
        assertEquals("ArrayList", descriptor.invoke());
        assertSame(descriptor, descriptor.getDescriptor());
        assertEquals("sun.misc.Unsafe", PrivilegedDefaultAction.INSTANCE.run().getClass().getName());
        // The table is indexed by RoundingMode ordinal.
        assertEquals(8, RoundingModeSwitchMap.$SwitchMap$java$math$RoundingMode[RoundingMode.HALF_EVEN.ordinal()]);
    }

    @Test
    public void notFoundReporterAnswersNotFound() {
        String[] got = new String[2];
        io.flutter.plugin.common.MethodChannel.Result result = new io.flutter.plugin.common.MethodChannel.Result() {
            public void success(Object r) {}
            public void error(String code, String message, Object details) { got[0] = code; got[1] = message; }
            public void notImplemented() {}
        };
        // Running the reporter sends error code not_found to the result, with the exception's
        // message /x as the message.
        new NotFoundReporter(result, new java.io.FileNotFoundException("/x"), 1).run();
        assertArrayEquals(new String[]{"not_found", "/x"}, got);
        assertEquals("NO_ACTIVITY", new NoActivityException().code);
    }
}
