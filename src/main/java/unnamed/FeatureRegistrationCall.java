/*
 * Runs one remote API call on a connected client and reports the outcome through a
 * TaskCompletionSource. The features, the auto-resolve flag and the method key all come from the
 * registration spec. run passes the client and the completion source to the spec's remote call.
 * Remote exceptions are turned into a Status and then into an ApiException, runtime exceptions
 * fail the task directly, and DeadObjectException is thrown back to the caller. trackResult
 * records the completion source in a shared map and attaches a completion listener.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.StatusExceptionMapper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Map;
import java.util.Objects;

public final class FeatureRegistrationCall extends ApiCallBase {
    public final TaskCompletionSource completionSource;
    public final TaskApiCallSpec registration;
    public final StatusExceptionMapper mapper;

    public FeatureRegistrationCall(int callType, TaskApiCallSpec registration, TaskCompletionSource completionSource, StatusExceptionMapper mapper) {
        super(callType);
        this.completionSource = completionSource;
        this.registration = registration;
        this.mapper = mapper;
        // Call type 2 cannot be combined with auto-resolving missing features, so construction is
        // refused in that case.
        if (callType == 2 && registration.autoResolveMissingFeatures) {
            Checks.fail("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
            throw null;
        }
    }

    @Override
    public final Feature[] getFeatures(ClientConnection connection) {
        return this.registration.features;
    }

    @Override
    public final boolean shouldAutoResolveMissingFeatures(ClientConnection connection) {
        return this.registration.autoResolveMissingFeatures;
    }

    @Override
    public final int getMethodKey(ClientConnection connection) {
        return this.registration.methodKey;
    }

    @Override
    public final void reportFailure(Status status) {
        // A status with a resolution becomes ResolvableApiException, otherwise a plain
        // ApiException. Either way it fails the task.
        Objects.requireNonNull(this.mapper);
        ApiException exception = status.hasResolution() ? new ResolvableApiException(status) : new ApiException(status);
        this.completionSource.setException(exception);
    }

    @Override
    public final void reportException(Exception exc) {
        this.completionSource.setException(exc);
    }

    @Override
    public final void trackResult(ResourceHolder resourceHolder, boolean value) {
        Boolean boxed = value;
        // The holder's second slot is used as a map from completion source to the boolean passed
        // in.
        Map pending = (Map) resourceHolder.second;
        TaskCompletionSource completion = this.completionSource;
        pending.put(completion, boxed);
        Task task = completion.getTask();
        // A ResourceHolder also serves as the completion listener, carrying this completion source
        // and the original holder.
        ResourceHolder listener = new ResourceHolder();
        listener.first = completion;
        listener.second = resourceHolder;
        task.addOnCompleteListener(listener);
    }

    @Override
    public final void run(ClientConnection connection) {
        try {
            TaskCompletionSource completion = this.completionSource;
            try {
                // lets the DeadObjectException catch below compile
                if (false) {
                    throw (DeadObjectException) null;
                }
                TaskApiCallSpec spec = this.registration;
                RemoteClient client = connection.client;
                ((RemoteCallHolder) spec.remoteCall).call.accept(client, completion);
                return;
            } catch (DeadObjectException e) {
                throw e;
            } catch (RemoteException e) {
                // Other remote failures are turned into a Status and go through reportFailure,
                // which builds the matching ApiException.
                reportFailure(ApiCallBase.statusFromRemoteException(e));
                return;
            } catch (RuntimeException e) {
                // Runtime exceptions from the call fail the task directly.
                completion.setException(e);
                return;
            }
        } catch (Throwable undeclared) {
            // Any throwable that reaches here, including the rethrown DeadObjectException, is
            // passed on without being wrapped.
            throw sneakyThrow(undeclared);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
