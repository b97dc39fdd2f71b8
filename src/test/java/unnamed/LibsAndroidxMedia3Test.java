/*
 * Exercises AndroidX and Media3 glue classes under Robolectric. Delegates expose an activity's or
 * fragment's lifecycle, saved state and view-model store, and the file also covers the process
 * lifecycle tracker, a log writer, insets dispatch, a handler-backed executor, an overlay layout,
 * menu rows, and window metrics with fold features. On the Media3 side it covers an asynchronous
 * decoder, gapless-info parsing, sample writing, and source, factory, cache and video-size
 * helpers. Most objects are built fresh per test, but ProcessLifecycleTracker.INSTANCE,
 * NewInstanceFactory.instance and the shared kind 9 ServiceFactory object are process-wide. The
 * tracker test sets resumedCount directly to drive its pause path.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Rect;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.core.graphics.Insets;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.ViewModel;
import androidx.media3.common.Metadata;
import androidx.media3.datasource.cache.NoOpCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.extractor.metadata.id3.CommentFrame;
import androidx.media3.extractor.metadata.id3.InternalFrame;
import androidx.window.sidecar.SidecarDisplayFeature;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

import kotlin.jvm.JvmClassMappingKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** AndroidX pieces (fragment and lifecycle glue, views and insets, window metrics) and Media3 decoding, extraction, sources and cache. */
@RunWith(RobolectricTestRunner.class)
public class LibsAndroidxMedia3Test {

    /**
     * Public, static and empty, so NewInstanceFactory can instantiate it from its class with no
     * arguments.
     */
    public static class Model extends ViewModel {}

    // Fragment and lifecycle glue.
    @Test
    public void fragmentAndLifecycleGlue() throws Exception {
        // setup() drives the activity through create, start and resume, so it has a lifecycle, a
        // content view and a view-model store to delegate to.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ComponentDelegate delegate = new ComponentDelegate(activity);
        // The delegate returns the activity's own lifecycle, saved-state registry and view-model
        // store, not copies.
        assertSame(activity.getLifecycle(), delegate.getLifecycle());
        assertSame(activity.getSavedStateRegistry(), delegate.getSavedStateRegistry());
        assertSame(activity.getViewModelStore(), delegate.getViewModelStore());
        // A set-up activity has a view, and lookups by id go through the activity's own
        // findViewById.
        assertTrue(delegate.onHasView());
        assertSame(activity.findViewById(android.R.id.content), delegate.onFindViewById(android.R.id.content));

        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        int[] ran = {0};
        // The Runnable counter shows that getViewModelStore runs the supplied Runnable exactly
        // once. lifecycleRegistry is still null right after construction, and the first
        // getLifecycle call yields a lifecycle in INITIALIZED.
        SavedStateOwner owner = new SavedStateOwner(fragment, new androidx.lifecycle.ViewModelStore(), () -> ran[0]++);
        assertNull(owner.lifecycleRegistry);
        assertEquals(Lifecycle.State.INITIALIZED, owner.getLifecycle().getCurrentState());
        assertNotNull(owner.getSavedStateRegistry());
        owner.getViewModelStore();
        assertEquals(1, ran[0]);
        // The extras hold the fragment's application under applicationKey and the fragment under
        // ownerKey. The fragment was given no arguments, and argumentsKey is absent.
        CreationExtras extras = owner.getCreationExtras();
        assertSame(activity.getApplication(), extras.values.get(ModelFactory.applicationKey));
        assertSame(fragment, extras.values.get(ApiSetup.ownerKey));
        assertFalse(extras.values.containsKey(ApiSetup.argumentsKey));

        ProcessLifecycleTracker tracker = ProcessLifecycleTracker.INSTANCE;
        List<Lifecycle.Event> events = new ArrayList<>();
        tracker.getLifecycle().addObserver((LifecycleEventObserver) (src, e) -> events.add(e));
        tracker.initRunnable.run();
        tracker.activityResumed();
        // The expected events arrive as initRunnable, activityResumed and delayedPauseRunnable
        // run. resumedCount is zeroed by hand before the delayed runnable, which then dispatches
        // pause and stop.
        tracker.resumedCount = 0;
        tracker.delayedPauseRunnable.run();
        assertEquals(List.of(Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_START, Lifecycle.Event.ON_RESUME,
                Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP), events);

        // The shared instance has not been created yet, and a directly constructed factory can
        // still build a Model from its Kotlin class token.
        assertTrue(NewInstanceFactory.instance == null);
        assertTrue(new NewInstanceFactory().createFromToken(JvmClassMappingKt.getKotlinClass(Model.class), new CreationExtras(0)) instanceof Model);

        ShadowLog.clear();
        LogWriter writer = new LogWriter();
        // Text is split at the newline, and after flush each piece is a separate log entry under
        // the tag FragmentManager.
        writer.write("one\ntwo");
        writer.flush();
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FragmentManager")) lines.add(item.msg);
        assertEquals(List.of("one", "two"), lines);
    }

    @Test
    public void newInstanceFactoryNeedsNoArgumentConstructor() {
        try {
            // ViewModel is abstract, so creating it fails with a RuntimeException whose message
            // begins with the text checked below.
            new NewInstanceFactory().create(ViewModel.class);
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().startsWith("Cannot create an instance of"));
        }
    }

    // Views and insets.
    @Test
    public void viewsAndInsets() {
        List<Insets> applied = new ArrayList<>();
        // applyLeftInset ignores its argument, so the list records only what the system and top
        // hooks receive.
        InsetsCache cache = new InsetsCache() {
            public InsetsSource createProvider() { return new InsetsSource(); }
            public void applySystemInset(Insets inset) { applied.add(inset); }
            public void applyLeftInset(Insets inset) {}
            public void applyTopInset(Insets inset) { applied.add(inset); }
        };
        // After type 1 sets top 30 and type 2|32 sets bottom 48, applyInsets gives the system hook
        // the combined (0, 30, 0, 48) and then gives the top hook (0, 0, 0, 48).
        cache.setInset(1, Insets.of(0, 30, 0, 0));
        cache.setInset(2 | 32, Insets.of(0, 0, 0, 48));
        cache.applyInsets();
        assertEquals(List.of(Insets.of(0, 30, 0, 48), Insets.of(0, 0, 0, 48)), applied);

        boolean[] ran = {false};
        // The task is posted to the main looper, which Robolectric keeps paused, so it runs only
        // when the looper is idled.
        new HandlerExecutor(0).execute(() -> ran[0] = true);
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran[0]);

        // A child that measures 10 by 20 with TOP|LEFT gravity and offsets x=5, y=7 lands at left
        // 5, top 7, right 15 and bottom 27 in the 100 by 100 layout.
        OverlayLayout layout = new OverlayLayout(RuntimeEnvironment.getApplication());
        View child = new View(layout.getContext()) {
            protected void onMeasure(int w, int h) { setMeasuredDimension(10, 20); }
        };
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(10, 20);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = 5;
        params.y = 7;
        layout.addView(child, params);
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 100, 100);
        assertEquals(new Rect(5, 7, 15, 27), new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom()));

        // 0.96875 equals 1 - (1 - 0.5)^5 = 1 - 1/32, and at t = 1 the result must be exactly 1
        // with zero tolerance.
        assertEquals(0.96875f, new EaseOutQuintInterpolator().getInterpolation(0.5f), 1e-6);
        assertEquals(1f, new EaseOutQuintInterpolator().getInterpolation(1f), 0f);
    }

    @Test
    public void menuRowShowsItsItemTitle() {
        MenuModel model = new MenuModel();
        model.items.add(new MenuEntry("Open"));
        Context themed = new android.view.ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light);
        // The context carries an AppCompat theme so that the presenter's inflater can inflate the
        // AppCompat row and find the title view by its AppCompat id.
        MenuItemAdapter adapter = new MenuItemAdapter(new MenuListPresenter(model, android.view.LayoutInflater.from(themed)));
        View row = adapter.getView(0, null, new android.widget.FrameLayout(themed));
        assertEquals("Open", ((android.widget.TextView) row.findViewById(androidx.appcompat.R.id.title)).getText().toString());
    }

    @Test
    public void shuttingDownExecutorRejectsWork() {
        android.os.HandlerThread thread = new android.os.HandlerThread("t");
        thread.start();
        Handler handler = new Handler(thread.getLooper());
        // The looper is quit before posting. Kind 1 still accepts the task without error, while
        // kind 3 turns the failed post into RejectedExecutionException.
        thread.quit();
        new HandlerExecutor(handler, 1).execute(() -> {});
        try {
            new HandlerExecutor(handler, 3).execute(() -> {});
            fail();
        } catch (RejectedExecutionException expected) {
        }
    }

    @Test
    public void windowFocusGoesToLifecycleChannel() {
        io.flutter.embedding.android.FlutterFragmentActivity activity =
                Robolectric.buildActivity(io.flutter.embedding.android.FlutterFragmentActivity.class).setup().get();
        io.flutter.embedding.android.FlutterFragment fragment = (io.flutter.embedding.android.FlutterFragment)
                activity.getSupportFragmentManager().getFragments().get(0);
        List<String> states = new ArrayList<>();
        // Listens on the flutter/lifecycle string channel, where lifecycle state changes from the
        // engine arrive as plain strings.
        new io.flutter.plugin.common.BasicMessageChannel<>(activity.getFlutterEngine().getDartExecutor().dartSide(),
                "flutter/lifecycle", io.flutter.plugin.common.StringCodec.INSTANCE)
                .setMessageHandler((message, reply) -> states.add(message));
        // Losing focus sends inactive and regaining it sends resumed, in call order.
        new WindowFocusListener(fragment).onWindowFocusChanged(false);
        new WindowFocusListener(fragment).onWindowFocusChanged(true);
        assertEquals(List.of("AppLifecycleState.inactive", "AppLifecycleState.resumed"), states);
    }

    // Window metrics.
    @Test
    public void windowMetricsAndFoldFeature() {
        // Equality and hashCode cover both the bounds and the float, so only a different 3f makes
        // the metrics unequal.
        WindowMetrics a = new WindowMetrics(new Rect(0, 0, 100, 200), 2f);
        assertEquals(a, new WindowMetrics(new Rect(0, 0, 100, 200), 2f));
        assertNotEquals(a, new WindowMetrics(new Rect(0, 0, 100, 200), 3f));
        assertEquals(a.hashCode(), new WindowMetrics(new Rect(0, 0, 100, 200), 2f).hashCode());

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The shared bounds factory computes non-empty window bounds for a set-up activity.
        assertFalse(WindowBoundsProvider.factory.getWindowBounds(activity).isEmpty());

        SidecarDisplayFeature fold = new SidecarDisplayFeature();
        fold.setType(SidecarDisplayFeature.TYPE_FOLD);
        // A zero-width rect at x = 50 spanning the full height becomes a vertical fold of
        // TYPE_FOLD, while the 20-pixel-wide rect from 40 to 60 makes the converter return null.
        fold.setRect(new Rect(50, 0, 50, 200));
        FoldFeature feature = (FoldFeature) new DisplayFeatureConverter().apply(fold);
        assertEquals(FoldFeature.TYPE_FOLD, feature.type);
        assertTrue(feature.isVertical());
        fold.setRect(new Rect(40, 0, 60, 200));
        assertNull(new DisplayFeatureConverter().apply(fold));
    }

    // Media3 decoding and extraction.
    static final class Out extends DecoderOutputBuffer {
        /**
         * decodeInternal sets owner, so release() can hand this buffer back to the decoder that
         * produced it.
         */
        TestDecoder owner;
        public void release() { owner.releaseOutputBuffer(this); }
    }

    static final class TestDecoder extends AsyncDecoder {
        /**
         * Holds two input and two output buffer slots, which bounds how many buffers can be
         * dequeued at once.
         */
        TestDecoder() { super(new DecoderInputBuffer[2], new DecoderOutputBuffer[2]); }
        public DecoderInputBuffer createInputBuffer() { return new TypedInputBuffer(); }
        public DecoderOutputBuffer createOutputBuffer() { Out o = new Out(); return o; }
        public DecoderException createUnexpectedDecodeException(Throwable e) { return new DecoderException("x", e); }
        public DecoderException decodeInternal(DecoderInputBuffer in, DecoderOutputBuffer out, boolean reset) {
            // A negative timestamp throws inside the decoder thread; returning null means the
            // decode succeeded.
            if (in.timeUs < 0) throw new IllegalStateException("bad");
            ((Out) out).owner = this;
            return null;
        }
    }

    @Test
    public void asyncDecoderDecodesOnItsThread() throws Exception {
        TestDecoder decoder = new TestDecoder();
        TypedInputBuffer in = (TypedInputBuffer) decoder.dequeueInputBuffer();
        in.timeUs = 42;
        decoder.queueInputBuffer(in);
        DecoderOutputBuffer out = null;
        long end = System.currentTimeMillis() + 30_000;
        // Decoding happens on decoderThread, so the output is polled every 5 ms for up to 30
        // seconds instead of being expected immediately.
        while ((out = decoder.dequeueOutputBuffer()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        // The output buffer carries the input's timestamp of 42.
        assertEquals(42, out.timeUs);
        // The buffer must go back through owner, or its slot stays taken.
        out.release();
        TypedInputBuffer bad = (TypedInputBuffer) decoder.dequeueInputBuffer();
        bad.timeUs = -1;
        decoder.queueInputBuffer(bad);
        // The unexpected IllegalStateException ends the decoder thread. The failure then surfaces
        // to the caller as a DecoderException on the next dequeueOutputBuffer.
        decoder.decoderThread.join(30_000);
        assertFalse(decoder.decoderThread.isAlive());
        try {
            decoder.dequeueOutputBuffer();
            fail();
        } catch (Exception e) {
            assertTrue(e instanceof DecoderException);
        }
        decoder.release();
    }

    @Test
    public void gaplessInfo() {
        GaplessInfoParser parser = new GaplessInfoParser();
        // The second and third hex fields are the delay and the padding: 0x210 is 528 and 0x3B8 is
        // 952.
        assertTrue(parser.parseGaplessInfo(" 00000000 00000210 000003B8"));
        assertEquals(528, parser.encoderDelay);
        assertEquals(952, parser.encoderPadding);
        GaplessInfoParser none = new GaplessInfoParser();
        // All-zero fields and a delay of FFFFFFFF both return false, and encoderDelay keeps its
        // default of -1.
        assertFalse(none.parseGaplessInfo(" 00000000 00000000 00000000"));
        assertFalse(none.parseGaplessInfo(" 00000000 FFFFFFFF 00000001"));
        assertEquals(-1, none.encoderDelay);

        GaplessInfoParser fromMetadata = new GaplessInfoParser();
        // Only the InternalFrame's value is applied; the CommentFrame with the description other
        // is ignored, so the fields give 0x10 = 16 and 0x20 = 32.
        fromMetadata.applyGaplessInfo(new Metadata(
                new CommentFrame("eng", "other", " 00000000 00000001 00000001"),
                new InternalFrame("com.apple.iTunes", "iTunSMPB", " 00000000 00000010 00000020")));
        assertEquals(16, fromMetadata.encoderDelay);
        assertEquals(32, fromMetadata.encoderPadding);

        long[] written = new long[3];
        // flush reports time 9, flag 1 for the keyframe, and size nalUnitStartPosition -
        // samplePosition = 1200 - 1000 = 200.
        SampleWriter writer = new SampleWriter((t, f, size, off, c) -> { written[0] = t; written[1] = f; written[2] = size; });
        writer.sampleTimeUs = 9;
        writer.sampleIsKeyframe = true;
        writer.samplePosition = 1000;
        writer.nalUnitStartPosition = 1200;
        writer.flush(0);
        assertArrayEquals(new long[] {9, 1, 200}, written);

        ByteValueStore store = new ByteValueStore();
        // Reading a long from an empty store yields -1.
        assertEquals(-1L, LongValueReader.readLong(store));
    }

    // Media3 sources and cache.
    @Test
    public void sourcesAndCache() throws Exception {
        TimelineData childTimeline = new TimelineData(1, 1);
        List<DataListener> passed = new ArrayList<>();
        DataListener transfers = new DataListener() {};
        SourceNode child = new SourceNode() {
            public TimelineData getTimeline() { return childTimeline; }
            public ItemInfo getItem() { return new ItemInfo("id"); }
            public boolean hasFixedTimeline() { return true; }
            public void prepareSource(SourceCaller caller, DataListener listener) { passed.add(listener); caller.onSourceInfoRefreshed(this, childTimeline); }
        };
        List<TimelineData> completed = new ArrayList<>();
        // prepareSource passes the listener on to the child, and when the child refreshes with its
        // timeline, onComplete receives that same timeline.
        AbstractUnitNode node = new AbstractUnitNode(child) {
            public void onComplete(TimelineData timeline) { completed.add(timeline); }
        };
        // A null caller is accepted, and preparing also creates the node's handler.
        node.prepareSource(null, transfers);
        assertEquals(List.of(childTimeline), completed);
        assertEquals(List.of(transfers), passed);
        assertEquals("id", node.getItem().mediaId);
        assertNotNull(node.handler);

        Context context = RuntimeEnvironment.getApplication();
        // Kind 1 gives a DefaultRenderersFactory and kind 2 a DefaultMediaSourceFactory. Kind 9
        // returns one shared object whatever the context, even null.
        assertTrue(new ServiceFactory(context, 1).get() instanceof DefaultRenderersFactory);
        assertTrue(new ServiceFactory(context, 2).get() instanceof DefaultMediaSourceFactory);
        assertSame(new ServiceFactory(context, 9).get(), new ServiceFactory(null, 9).get());

        File dir = Files.createTempDirectory("cache").toFile();
        SimpleCache cache = new SimpleCache(dir, new NoOpCacheEvictor(), new StandaloneDatabaseProvider(context));
        ConditionVariable opened = new ConditionVariable();
        // block returns true only if opened is signalled within 30 seconds; join then waits for
        // the thread to end before its name is checked.
        SimpleCacheInitThread init = new SimpleCacheInitThread(cache, opened);
        init.start();
        assertTrue(opened.block(30_000));
        init.join(30_000);
        assertEquals("ExoPlayer:SimpleCacheInit", init.getName());
        assertTrue(cache.getKeys().isEmpty());
        // The cache is released so its directory is no longer held after the test.
        cache.release();

        VideoSize size = new VideoSize(640, 480);
        List<VideoSize> heard = new ArrayList<>();
        // The one-argument adapter passes the size straight to a PlayerListener.
        new CallbackAdapter(size).accept((PlayerListener) heard::add);
        assertEquals(List.of(size), heard);
        PlaybackMetricsListener metrics = new PlaybackMetricsListener();
        metrics.pendingFormat = new KindedPair(15, new TrackFormat(new TrackFormatBuilder()), "label");
        // With null and a size, the adapter updates the pending format held by the metrics
        // listener to height 480.
        new CallbackAdapter(null, size).accept(metrics);
        assertEquals(480, ((TrackFormat) metrics.pendingFormat.value).height);
        // VideoSize(640, 480) equals the three-argument form with 1f first, and a 0 by 0 size
        // equals UNKNOWN.
        assertEquals(new VideoSize(1f, 640, 480), size);
        assertEquals(VideoSize.UNKNOWN, new VideoSize(0, 0));
    }
}
