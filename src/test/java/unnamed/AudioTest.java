/*
 * Drives the app's audio player and recorder host APIs end to end inside a Robolectric-started
 * MainActivity, with the test posing as Dart. call sends Pigeon messages on the engine's Dart-side
 * messenger and idles the main looper until a reply arrives. listen subscribes to an event channel
 * the way a Dart stream does. Players are checked three ways: through replies, through their event
 * streams, and through the Media3 player held in the plugin's players map. Output devices come
 * from a shadowed AudioManager. Recording reads from a shadowed AudioRecord source that microphone
 * installs and tearDown clears. awaitReads lets the recorder keep reading before it is stopped.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import com.ralnelia.nice.MainActivity;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.common.StandardMethodCodec;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class AudioTest {
    /**
     * Each Pigeon channel name is this prefix plus the method name.
     */
    private static final String PLAYER = "dev.flutter.pigeon.xue_hua_audio.AudioPlayerHostApi.";
    private static final String RECORDER = "dev.flutter.pigeon.xue_hua_audio.AudioRecorderHostApi.";
    private MainActivity activity;
    private BinaryMessenger dart;
    private File dir;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.getFlutterEngine().getDartExecutor().dartSide();
        dir = activity.getCacheDir();
    }

    @After
    public void tearDown() {
        // The source that microphone sets is held statically by the shadow, so it is removed here;
        // otherwise it would carry over into later tests.
        ShadowAudioRecord.clearSource();
    }

    /** Sends a Pigeon call and idles the main looper until it is answered: [value] or [code, message, details]. */
    private List<?> call(String channel, Object... args) throws InterruptedException {
        // Synchronized because the reply may be added from a thread other than the test's.
        List<Object> answer = Collections.synchronizedList(new ArrayList<>());
        new BasicMessageChannel<>(dart, channel, StandardMessageCodec.INSTANCE)
                .send(Arrays.asList(args), reply -> answer.add(reply));
        // Idles in 20 ms steps for up to 30 s, so posted work and timers in the host code still
        // run. On timeout the loop ends and the size check below fails, so the test does not hang.
        long end = System.currentTimeMillis() + 30_000;
        while (answer.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(2);
        }
        // Exactly one reply is expected; zero means the call was never answered.
        assertEquals(1, answer.size());
        return (List<?>) answer.get(0);
    }

    private Object value(String channel, Object... args) throws InterruptedException {
        List<?> reply = call(channel, args);
        // A success reply has one element and an error reply has three; the assertion message
        // shows the reply.
        assertEquals(String.valueOf(reply), 1, reply.size());
        return reply.get(0);
    }

    /** Listens on an event channel as Dart does; the list gets each event. */
    private List<Object> listen(String name) {
        List<Object> events = Collections.synchronizedList(new ArrayList<>());
        // Set before "listen" is sent, so no event pushed while the stream starts is lost. A null
        // message is the end of the stream and is recorded as "end"; anything else is decoded from
        // the method codec's envelope.
        dart.setMessageHandler(name, (message, reply) ->
                events.add(message == null ? "end" : StandardMethodCodec.INSTANCE.decodeEnvelope(message)));
        new MethodChannel(dart, name).invokeMethod("listen", null);
        return events;
    }

    /** One second of 8 kHz mono silence. */
    private String wav() throws Exception {
        String path = new File(dir, "tone.wav").getPath();
        WavWriter writer = new WavWriter(path, 8000, 1);
        // 16000 zero bytes at 8000 Hz mono with two bytes per sample make 8000 frames, which is
        // one second. That is the 1000 ms that loaded() expects setSource to answer.
        writer.write(16000, new byte[16000]);
        writer.finish();
        return path;
    }

    private long loaded() throws Exception {
        long id = ((Number) value(PLAYER + "createPlayer")).longValue();
        // setSource answers the loaded duration in milliseconds.
        assertEquals(1000L, ((Number) value(PLAYER + "setSource", id, wav())).longValue());
        return id;
    }

    @Test
    public void playersAreCreatedAndDisposed() throws Exception {
        long first = ((Number) value(PLAYER + "createPlayer")).longValue();
        long second = ((Number) value(PLAYER + "createPlayer")).longValue();
        assertTrue(second != first);
        assertNull(value(PLAYER + "disposePlayer", first));
        // A disposed id and an id never created (99) both answer with instanceNotFound as the
        // first element. A player with no source has no duration yet.
        assertEquals("instanceNotFound", call(PLAYER + "play", first).get(0));
        assertEquals("instanceNotFound", call(PLAYER + "getPosition", 99).get(0));
        assertNull(value(PLAYER + "getDuration", second));
    }

    @Test
    public void sourceAnswersDurationOrFails() throws Exception {
        long id = loaded();
        assertEquals(1000L, ((Number) value(PLAYER + "getDuration", id)).longValue());
        List<?> missing = call(PLAYER + "setSource", id, new File(dir, "missing.wav").getPath());
        // A missing file gives the three-element error form, with the code first.
        assertEquals(3, missing.size());
        assertEquals("sourceLoadFailed", missing.get(0));
    }

    @Test
    public void playbackCallsActOnThePlayer() throws Exception {
        long id = loaded();
        // The Media3 player kept in the plugin's map is read directly to confirm that each call
        // reached it.
        AudioPlayerHandler session = players().players.get(id);
        value(PLAYER + "setVolume", id, 0.5);
        value(PLAYER + "setSpeed", id, 1.5);
        value(PLAYER + "setLooping", id, true);
        value(PLAYER + "seekTo", id, 400);
        assertEquals(0.5f, session.player.getVolume(), 0f);
        assertEquals(1.5f, session.player.getPlaybackParameters().speed, 0f);
        assertEquals(androidx.media3.common.Player.REPEAT_MODE_ONE, session.player.getRepeatMode());
        assertEquals(400L, ((Number) value(PLAYER + "getPosition", id)).longValue());
        value(PLAYER + "play", id);
        assertTrue(session.player.getPlayWhenReady());
        value(PLAYER + "pause", id);
        assertFalse(session.player.getPlayWhenReady());
        value(PLAYER + "stop", id);
        // stop leaves the position at zero.
        assertEquals(0L, ((Number) value(PLAYER + "getPosition", id)).longValue());
    }

    @Test
    public void eventsCarryStatesAndDuration() throws Exception {
        long id = ((Number) value(PLAYER + "createPlayer")).longValue();
        List<Object> events = listen("xue_hua_audio/player_events_" + id);
        value(PLAYER + "setSource", id, wav());
        value(PLAYER + "play", id);
        value(PLAYER + "pause", id);
        value(PLAYER + "stop", id);
        // Events arrive in call order. The duration event comes between loading and ready and
        // carries the same 1000 ms that setSource answered.
        assertEquals(Arrays.asList(state("loading"), Map.of("type", "duration", "durationMs", 1000L),
                state("ready"), state("playing"), state("paused"), state("stopped")), events);
        value(PLAYER + "disposePlayer", id);
        // Disposing the player ends its event stream.
        assertEquals("end", events.get(events.size() - 1));
    }

    private static Map<String, Object> state(String state) {
        return Map.of("type", "state", "state", state);
    }

    private AudioPlugin plugin() {
        // The engine's plugin registry holds the AudioPlugin instance that answers these channels.
        return (AudioPlugin) activity.getFlutterEngine().getPlugins().get(AudioPlugin.class);
    }

    private AudioPlayerHostApiImpl players() {
        return plugin().players;
    }

    @Test
    public void outputDevicesComeFromTheAudioManager() throws Exception {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        shadowOf(audioManager).setOutputDevices(Collections.singletonList(
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP).build()));
        List<?> devices = (List<?>) value(PLAYER + "listOutputDevices");
        assertEquals(1, devices.size());
        Map<?, ?> device = (Map<?, ?>) devices.get(0);
        // A device map carries the AudioDeviceInfo type as a long; the whole map is later compared
        // with getOutputDevice's answer.
        assertEquals((long) AudioDeviceInfo.TYPE_BLUETOOTH_A2DP, device.get("type"));
        long id = ((Number) value(PLAYER + "createPlayer")).longValue();
        // A new player has no chosen device. An unknown id (4242) answers deviceNotFound, and null
        // clears the choice.
        assertNull(value(PLAYER + "getOutputDevice", id));
        value(PLAYER + "setOutputDevice", id, device.get("id"));
        assertEquals(device, value(PLAYER + "getOutputDevice", id));
        assertEquals("deviceNotFound", call(PLAYER + "setOutputDevice", id, 4242L).get(0));
        value(PLAYER + "setOutputDevice", id, null);
        assertNull(value(PLAYER + "getOutputDevice", id));
    }

    /**
     * Counts source reads. It is atomic because the reads happen off the test thread while
     * awaitReads polls from it.
     */
    private static final AtomicInteger reads = new AtomicInteger();

    /** The microphone gives 0x11 bytes, a little at a time. */
    private static void microphone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                reads.incrementAndGet();
                // The short sleep paces the recorder's read loop; each call fills 64 bytes and
                // reports 64 read.
                SystemClock.sleep(2);
                Arrays.fill(data, offset, offset + 64, (byte) 0x11);
                return 64;
            }
        });
    }

    @Test
    public void recorderRecordsWithStates() throws Exception {
        microphone();
        long id = ((Number) value(RECORDER + "createRecorder")).longValue();
        List<Object> events = listen("xue_hua_audio/recorder_events_" + id);
        String path = new File(dir, "take.wav").getPath();
        value(RECORDER + "start", id, path, 8000, 1);
        value(RECORDER + "pause", id);
        value(RECORDER + "resume", id);
        awaitReads();
        assertEquals(path, value(RECORDER + "stopRecorderAndGetPath", id));
        // pause and resume each send a state, so "recording" appears twice.
        assertEquals(Arrays.asList(recState("recording"), recState("paused"), recState("recording"),
                recState("stopped")), events);
        // A file longer than the 44-byte WAV header shows that sample data was written.
        assertTrue(new File(path).length() > 44);
    }

    /** Waits until the recorder has read the microphone a few more times (so it has written some). */
    private static void awaitReads() throws InterruptedException {
        // Waits for three reads past the current count. If they do not arrive within 30 s the loop
        // just ends and the later assertions decide.
        int target = reads.get() + 3;
        long end = System.currentTimeMillis() + 30_000;
        while (reads.get() < target && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
    }

    private static Map<String, Object> recState(String state) {
        return Map.of("type", "state", "state", state);
    }

    @Test
    public void finishedRecordingIsAValidWavOrIsDeleted() throws Exception {
        microphone();
        long kept = ((Number) value(RECORDER + "createRecorder")).longValue();
        // A null path makes the recorder choose the file, and stopRecorderAndGetPath returns it.
        value(RECORDER + "start", kept, null, 16000, 2);
        awaitReads();
        File file = new File((String) value(RECORDER + "stopRecorderAndGetPath", kept));
        byte[] header = new byte[44];
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            raf.readFully(header);
        }
        ByteBuffer bb = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(header, 0, 4, "US-ASCII"));
        assertEquals("WAVEfmt ", new String(header, 8, 8, "US-ASCII"));
        // The RIFF size at offset 4 is the file length less the 8 bytes before it. The data size
        // at offset 40 is the length less the 44-byte header. Both therefore match the final file.
        assertEquals(file.length() - 8, bb.getInt(4));
        assertEquals(2, bb.getShort(22));
        assertEquals(16000, bb.getInt(24));
        // The byte rate is 16000 Hz × 2 channels × 2 bytes = 64000.
        assertEquals(64000, bb.getInt(28));
        assertEquals("data", new String(header, 36, 4, "US-ASCII"));
        assertEquals(file.length() - 44, bb.getInt(40));
        assertTrue(bb.getInt(40) > 0);

        long cancelled = ((Number) value(RECORDER + "createRecorder")).longValue();
        File cancelledFile = new File(dir, "cancel.wav");
        value(RECORDER + "start", cancelled, cancelledFile.getPath(), 8000, 1);
        // stopRecorder answers null and removes the file it had started.
        assertNull(value(RECORDER + "stopRecorder", cancelled));
        assertFalse(cancelledFile.exists());

        List<?> unknown = call(RECORDER + "stopRecorderAndGetPath", 999);
        // For an unknown id, the error message (the second element) names the id.
        assertTrue(String.valueOf(unknown.get(1)).contains("No recorder with id 999"));
    }
}
