/*
 * Exercises service-client helpers under Robolectric. DynamiteModuleLoader chooses between local
 * and remote module versions, and FeatureRegistrationCall runs a RemoteCall on a client and maps
 * failures onto a TaskCompletionSource. The file also covers LogRequest's value semantics and its
 * encoder, MediaControllerCallbackStub turning binder transactions into ControllerCallbackTarget
 * calls, and CastContextFactory building a single CastContext. The ModuleVersions stub records
 * every forceStaging flag, so the tests can check how remote lookups were made.
 * CastContext.instance is static and is cleared before and after its test, so no context carries
 * over between tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media3.cast.DefaultCastOptionsProvider;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ApiExceptionMapper;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Module loading, API calls, log requests, media controller callbacks, Cast context. */
@RunWith(RobolectricTestRunner.class)
public class GmsTest {
    /**
     * The Robolectric application serves as the context for module lookups, the PendingIntent and
     * the Cast factory.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns fixed versions and appends each forceStaging flag it receives to staging, so the
     * list shows which flag every remote lookup used.
     */
    private static ModuleVersions versions(int local, int remote, List<Boolean> staging) {
        return new ModuleVersions() {
            @Override
            public int getLocalVersion(Context context, String moduleName) {
                return local;
            }

            @Override
            public int getRemoteVersion(Context context, String moduleId, boolean forceStaging) {
                staging.add(forceStaging);
                return remote;
            }
        };
    }

    @Test
    public void moduleLoaderPicksByPolicyAndReadsVersions() {
        DynamiteModuleLoader newest = new DynamiteModuleLoader(context);
        List<Boolean> staging = new ArrayList<>();
        // The default loader gives -1 for equal versions 5 and 5, 1 when the remote is newer (3
        // against 7), and 0 when both are 0.
        assertEquals(-1, newest.resolveModule(context, "m", versions(5, 5, staging)).choice);
        assertEquals(1, newest.resolveModule(context, "m", versions(3, 7, staging)).choice);
        assertEquals(0, newest.resolveModule(context, "m", versions(0, 0, staging)).choice);
        // Across the three resolutions above, forceStaging was true only on the last recorded
        // lookup, the one made while resolving two zero versions.
        assertEquals(Arrays.asList(false, false, true), staging);
        // Kind 13 follows another policy: local 5 and remote 2 still give choice 1, and the
        // selection reports remoteVersion 2 with localVersion 0, not the local 5.
        ModuleSelection remoteFirst = new DynamiteModuleLoader(13).resolveModule(context, "m", versions(5, 2, staging));
        assertEquals(Arrays.asList(1, 2, 0), Arrays.asList(remoteFirst.choice, remoteFirst.remoteVersion, remoteFirst.localVersion));
        // Under this policy a remote version of 0 gives -1 even though local version 5 exists.
        assertEquals(-1, new DynamiteModuleLoader(13).resolveModule(context, "m", versions(5, 0, staging)).choice);

        // The loader reports 7 for gmstest and 0 for a module name it has no version for.
        assertEquals(7, newest.getLocalVersion(context, "gmstest"));
        assertEquals(0, newest.getLocalVersion(context, "absent"));
        // No Play services here: no remote module.
        assertEquals(0, newest.getRemoteVersion(context, "gmstest", false));
        long now = System.currentTimeMillis();
        // A one-second tolerance absorbs the time between the two clock reads.
        assertTrue(Math.abs(newest.currentTimeMillis() - now) < 1000);
    }

    /**
     * The call is wrapped in a TaskApiCallSpec with the given autoResolve flag, and type decides
     * how FeatureRegistrationCall treats it; the constructor validates the type and autoResolve
     * combination.
     */
    private static FeatureRegistrationCall apiCall(int type, boolean autoResolve, RemoteCall call, TaskCompletionSource done) {
        TaskApiCallSpec spec = new TaskApiCallSpec(new RemoteCallHolder(call), null, autoResolve, 42);
        return new FeatureRegistrationCall(type, spec, done, new ApiExceptionMapper());
    }

    @Test
    public void apiCallRunsOnTheClientAndMapsFailures() {
        RemoteClient client = new RemoteClient();
        TaskCompletionSource<Object> done = new TaskCompletionSource<>();
        // The RemoteCall receives the client from the ClientConnection and completes the task with
        // it, so the result is that same client instance.
        apiCall(0, false, (c, tcs) -> ((TaskCompletionSource) tcs).setResult(c), done).run(new ClientConnection(client));
        assertSame(client, done.getTask().getResult());

        TaskCompletionSource<Object> failed = new TaskCompletionSource<>();
        apiCall(0, false, (c, tcs) -> {
            // A RemoteException thrown inside the call is not rethrown; it fails the task with a
            // plain ApiException carrying status code 19.
            throw new RemoteException("gone");
        }, failed).run(new ClientConnection(client));
        ApiException error = (ApiException) failed.getTask().getException();
        assertEquals(19, error.getStatusCode());
        assertFalse(error instanceof ResolvableApiException);

        TaskCompletionSource<Object> resolvable = new TaskCompletionSource<>();
        PendingIntent resolution = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        // A Status with a PendingIntent, reported on an auto-resolving type 1 call, fails the task
        // with ResolvableApiException instead of a plain ApiException.
        apiCall(1, true, null, resolvable).reportFailure(new Status(4, "sign in", resolution));
        assertTrue(resolvable.getTask().getException() instanceof ResolvableApiException);

        // Type 2 combined with autoResolve true is refused while constructing, before anything
        // runs.
        assertThrows(IllegalArgumentException.class, () -> apiCall(2, true, null, new TaskCompletionSource<>()));
    }

    @Test
    public void logRequestHasValueSemanticsAndIsEncodedUnderLogRequest() throws Exception {
        // A fixed toString keeps the expected LogRequest string independent of how ClientInfo
        // prints by default.
        ClientInfo info = new ClientInfo() {
            @Override
            public String toString() {
                return "ci";
            }
        };
        // Requests built from the same six arguments are equal and hash alike, and changing only
        // logSource from 1 to 2 breaks equality. toString shows qosTier as DEFAULT even though no
        // tier was passed.
        LogRequest request = new LogRequest(1000, 50, info, 1, null, new ArrayList());
        assertEquals(request, new LogRequest(1000, 50, info, 1, null, new ArrayList()));
        assertEquals(request.hashCode(), new LogRequest(1000, 50, info, 1, null, new ArrayList()).hashCode());
        assertFalse(request.equals(new LogRequest(1000, 50, info, 2, null, new ArrayList())));
        assertEquals("LogRequest{requestTimeMs=1000, requestUptimeMs=50, clientInfo=ci, logSource=1, logSourceName=null, logEvents=[], qosTier=DEFAULT}", request.toString());

        List<Object> added = new ArrayList<>();
        List<LogRequest> batch = Arrays.asList(request);
        // The encoder adds exactly one field, named logRequest, to the context, with a value equal
        // to the batch list.
        LogRequestEncoder.INSTANCE.encode(new ClientBatch(batch), (EncoderContext) (field, value) -> {
            added.add(field.name);
            added.add(value);
            return null;
        });
        assertEquals(Arrays.asList("logRequest", batch), added);
    }

    @Test
    public void controllerCallbackTransactionsReachTheCallback() throws Exception {
        List<Object> seen = new ArrayList<>();
        ControllerCallbackTarget target = new ControllerCallbackTarget() {
            @Override
            public void onSessionEvent(String event, Bundle extras) {
                seen.add(event + "/" + extras.getInt("n"));
            }

            @Override
            public void onPlaybackStateChanged(PlaybackStateCompat state) {
                seen.add(state.getState());
            }

            @Override
            public void onRepeatModeChanged(int mode) {
                seen.add("repeat " + mode);
            }

            @Override
            public void onSessionReady() {
                seen.add("ready");
            }
        };
        // Each transaction parcel must start with the interface token for this descriptor before
        // its arguments.
        IBinder binder = new MediaControllerCallbackStub(target).asBinder();
        String descriptor = "android.support.v4.media.session.IMediaControllerCallback";
        Bundle extras = new Bundle();
        extras.putInt("n", 3);
        PlaybackStateCompat playing = new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PLAYING, 0, 1f).build();

        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        data.writeString("ev");
        // The int 1 marks the Bundle that follows as present, so the stub reads it and the
        // callback gets n equal to 3.
        data.writeInt(1);
        extras.writeToParcel(data, 0);
        // Code 1 is the session event, 3 is the playback state, 9 is the repeat mode (the int 2)
        // and 13 is session ready, which has no arguments.
        assertTrue(binder.transact(1, data, null, 0));
        // Emptying the parcel lets each transaction reuse it, starting again with a fresh token.
        data.setDataSize(0);
        data.writeInterfaceToken(descriptor);
        data.writeInt(1);
        playing.writeToParcel(data, 0);
        assertTrue(binder.transact(3, data, null, 0));
        data.setDataSize(0);
        data.writeInterfaceToken(descriptor);
        data.writeInt(2);
        assertTrue(binder.transact(9, data, null, 0));
        data.setDataSize(0);
        data.writeInterfaceToken(descriptor);
        assertTrue(binder.transact(13, data, null, 0));
        assertEquals(Arrays.asList("ev/3", PlaybackStateCompat.STATE_PLAYING, "repeat 2", "ready"), seen);

        // Session destroyed, metadata, queue and extras come through the framework callback.
        data.setDataSize(0);
        data.writeInterfaceToken(descriptor);
        // Code 2 is not forwarded to the target; the stub throws AssertionError rather than
        // returning false.
        assertThrows(AssertionError.class, () -> binder.transact(2, data, null, 0));

        Parcel reply = Parcel.obtain();
        // INTERFACE_TRANSACTION needs no token. The stub writes its descriptor into the reply,
        // which must be rewound before it is read.
        assertTrue(binder.transact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0));
        reply.setDataPosition(0);
        assertEquals(descriptor, reply.readString());
        data.recycle();
        reply.recycle();
    }

    @Test
    public void castContextIsBuiltOnceFromItsOptions() {
        // Clears the static singleton, so the factory below has to build a new context.
        CastContext.instance = null;
        CastOptions settings = new CastOptions();
        SessionConfig sessions = new SessionConfig();
        CastCallbacks callbacks = new CastCallbacks();
        // call() builds a CastContext that holds the very options, session config and callbacks
        // objects passed in.
        CastContext cast = (CastContext) new CastContextFactory(context, settings, new DefaultCastOptionsProvider(), sessions, callbacks).call();
        assertSame(settings, cast.settings);
        assertSame(sessions, cast.sessionSettings);
        assertSame(callbacks, cast.callbacks);
        // A second factory with different CastOptions returns the first instance, so whichever
        // factory builds first wins while instance is set.
        assertSame(cast, new CastContextFactory(context, new CastOptions(), new DefaultCastOptionsProvider(), sessions, callbacks).call());
        // Clears the singleton again so later tests start without this context.
        CastContext.instance = null;
    }
}
