/*
 * Captures 16-bit PCM from the microphone on a background thread and streams it into a WAV sink,
 * reporting state changes as maps on a per-recorder event channel. start builds the AudioRecord
 * and the sink, then launches pump, which loops until running goes false. stop clears running,
 * stops the AudioRecord, joins the thread, then releases the AudioRecord and finishes the sink.
 * pause and resume only flip a flag that pump checks, so capture continues while paused and those
 * bytes are read and dropped.
 */
package unnamed;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import io.flutter.plugin.common.BinaryMessenger;

import java.io.File;
import java.io.IOException;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * One recording: 16-bit PCM from the microphone into a WAV file, its state sent on
 * "xue_hua_audio/recorder_events_<id>".
 */
public final class Recorder {
    public final Context context;
    public final long id;
    public final EventStream events;
    public volatile String outputPath;
    private AudioRecord record;
    private PcmFileSink sink;
    private Thread thread;
    /**
     * Both flags are volatile because pump reads them on its own thread while start, stop, pause
     * and resume write them from the caller's thread.
     */
    private volatile boolean running;
    private volatile boolean paused;

    public Recorder(Context context, BinaryMessenger messenger, long id) {
        this.context = context;
        this.id = id;
        this.events = new EventStream(messenger, "xue_hua_audio/recorder_events_" + id);
    }

    /** A null path records into the cache directory. */
    public synchronized void start(String path, int sampleRate, int channels) throws IOException {
        if (running) {
            throw new IllegalStateException("Recorder " + id + " is already recording");
        }
        String file = path != null ? path
                : new File(context.getCacheDir(), "recording_" + id + "_" + System.currentTimeMillis() + ".wav").getPath();
        int channelMask = channels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        // The buffer is at least 4096 bytes. getMinBufferSize returns a negative error code for an
        // unsupported format, and Math.max turns that into 4096 as well.
        int size = Math.max(AudioRecord.getMinBufferSize(sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT), 4096);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelMask,
                AudioFormat.ENCODING_PCM_16BIT, size);
        // A failed AudioRecord is released before any field has changed, so start can be called
        // again.
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            throw new IOException("Microphone unavailable");
        }
        PcmFileSink sink = new WavWriter(file, sampleRate, channels);
        this.record = record;
        this.sink = sink;
        this.outputPath = file;
        this.paused = false;
        this.running = true;
        record.startRecording();
        thread = new Thread(() -> pump(record, sink, size), "AudioRecorder-" + id);
        thread.start();
        sendState("recording");
    }

    // Reads while recording; bytes read while paused are dropped.
    private void pump(AudioRecord record, PcmFileSink sink, int size) {
        byte[] buffer = new byte[size];
        while (running) {
            int read = record.read(buffer, 0, buffer.length);
            if (read < 0) {
                break;
            }
            // running is checked again after the blocking read, so nothing is written once stop
            // has begun.
            if (read > 0 && running && !paused) {
                try {
                    sink.write(read, buffer);
                } catch (IOException e) {
                    break;
                }
            }
        }
    }

    public void pause() {
        paused = true;
        sendState("paused");
    }

    public void resume() {
        paused = false;
        sendState("recording");
    }

    /** Ends the recording and patches the WAV header; the file stays at outputPath. */
    public synchronized void stop() {
        if (!running) {
            return;
        }
        running = false;
        record.stop();
        try {
            // Joining before release and finish keeps pump from reading a released AudioRecord or
            // writing to a finished sink.
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        record.release();
        sink.finish();
    }

    public void sendState(String state) {
        events.emit(MapsKt.mapOf(new Pair("type", "state"), new Pair("state", state)));
    }
}
