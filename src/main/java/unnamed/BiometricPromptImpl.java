/*
 * Drives one androidx BiometricPrompt authentication and turns its outcome into a single
 * AuthResult for completion. The constructor builds the PromptInfo from the options and strings,
 * and the prompt callbacks run on the main looper through executor. Pause and resume reach the
 * same handlers either from a Lifecycle observer or from application-wide activity callbacks. When
 * the session is sticky, a prompt cancelled during a pause is built and shown again on resume.
 * complete reports the result and detaches from whichever lifecycle source is in use.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.Executor;

/** local_auth's AuthenticationHelper: one BiometricPrompt session, re-shown on resume when sticky. */
public final class BiometricPromptImpl extends BiometricPrompt.AuthenticationCallback
        implements Application.ActivityLifecycleCallbacks, LifecycleEventObserver {
    /**
     * May be null; in that case the application's activity callbacks are the pause and resume
     * source, as the cleanup in complete shows.
     */
    public final Lifecycle lifecycle;
    public final FragmentActivity activity;
    public final ImageLoadCallback completion;
    public final boolean isStickyAuth;
    public final BiometricPrompt.PromptInfo promptInfo;
    public final Executor executor;
    /**
     * Replaced by a new prompt on every sticky resume.
     */
    public BiometricPrompt authPrompt;
    /**
     * Set only for sticky sessions, and only between a pause and the next resume.
     */
    private boolean activityPaused;

    public BiometricPromptImpl(Lifecycle lifecycle, FragmentActivity activity, AuthOptions options, AuthStrings strings,
            ImageLoadCallback completion, boolean allowCredentials) {
        this.lifecycle = lifecycle;
        this.activity = activity;
        this.completion = completion;
        this.isStickyAuth = options.sticky;
        Handler handler = new Handler(Looper.getMainLooper());
        // Runs each task by posting it to the main looper, so prompt callbacks and a re-shown
        // prompt stay on the main thread.
        this.executor = handler::post;
        BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder()
                .setDescription(strings.reason)
                .setTitle(strings.signInTitle)
                .setSubtitle(strings.signInHint)
                .setConfirmationRequired(options.sensitiveTransaction);
        int authenticators = BiometricManager.Authenticators.BIOMETRIC_WEAK;
        // Allows BIOMETRIC_WEAK alone, or together with DEVICE_CREDENTIAL when credentials are
        // allowed. The negative button is set only when credentials are not allowed, because
        // androidx's builder rejects a negative button alongside DEVICE_CREDENTIAL and requires
        // one otherwise.
        if (allowCredentials) {
            authenticators |= BiometricManager.Authenticators.DEVICE_CREDENTIAL;
        } else {
            builder.setNegativeButtonText(strings.cancelButton);
        }
        this.promptInfo = builder.setAllowedAuthenticators(authenticators).build();
    }

    /**
     * Reports the result first and then detaches, so no later pause or resume re-shows the prompt.
     * A null message stays null; for example, success gives AuthResult(SUCCESS, null).
     */
    private void complete(AuthError code, CharSequence message) {
        completion.invoke(new AuthResult(code, message == null ? null : message.toString()));
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
        } else {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
        AuthError code;
        switch (errorCode) {
            case BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL:
                code = AuthError.NO_CREDENTIALS;
                break;
            case BiometricPrompt.ERROR_HW_UNAVAILABLE:
            case BiometricPrompt.ERROR_HW_NOT_PRESENT:
                code = AuthError.NOT_AVAILABLE;
                break;
            case BiometricPrompt.ERROR_NO_BIOMETRICS:
                code = AuthError.NOT_ENROLLED;
                break;
            case BiometricPrompt.ERROR_LOCKOUT:
                code = AuthError.LOCKED_OUT_TEMPORARILY;
                break;
            case BiometricPrompt.ERROR_LOCKOUT_PERMANENT:
                code = AuthError.LOCKED_OUT_PERMANENTLY;
                break;
            case BiometricPrompt.ERROR_CANCELED:
                // A sticky prompt that the system closed on pause is shown again on resume.
                if (activityPaused && isStickyAuth) {
                    return;
                }
                // A non-sticky session, or a cancel that arrives while not paused, finishes as
                // CANCELED.
                code = AuthError.CANCELED;
                break;
            // Dismissal by the user and the negative button are both reported as CANCELED.
            case BiometricPrompt.ERROR_USER_CANCELED:
            case BiometricPrompt.ERROR_NEGATIVE_BUTTON:
                code = AuthError.CANCELED;
                break;
            default:
                code = AuthError.FAILURE;
        }
        complete(code, errString);
    }

    @Override
    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
        complete(AuthError.SUCCESS, null);
    }

    /**
     * For non-sticky sessions the flag never gets set, so ERROR_CANCELED always completes them.
     */
    private void onPause() {
        if (isStickyAuth) {
            activityPaused = true;
        }
    }

    /**
     * The flag is cleared first, so a second resume without a pause does nothing. The new prompt
     * is built and shown on the main looper after this callback returns, with this object as its
     * callback again.
     */
    private void onResume() {
        if (isStickyAuth && activityPaused) {
            activityPaused = false;
            executor.execute(() -> {
                authPrompt = new BiometricPrompt(activity, executor, this);
                authPrompt.authenticate(promptInfo);
            });
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Lifecycle events other than pause and resume are ignored.
        if (event == Lifecycle.Event.ON_PAUSE) {
            onPause();
        } else if (event == Lifecycle.Event.ON_RESUME) {
            onResume();
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // Runs for every activity of the application, not only the one showing the prompt.
        onPause();
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        onResume();
    }

    /**
     * Only pause and resume matter; the remaining activity callbacks do nothing.
     */
    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
