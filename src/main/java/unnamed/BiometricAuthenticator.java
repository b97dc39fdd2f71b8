/*
 * A Flutter plugin that serves biometric and device-credential checks to Dart through
 * BiometricApi, registered on the engine's messenger when it attaches to the engine. The activity
 * attach and reattach callbacks capture the activity, its BiometricManager and KeyguardManager and
 * the lifecycle, so every query depends on an activity having been attached first. authenticate
 * runs a chain of guards, then builds a BiometricPromptImpl and a BiometricPrompt and suspends on
 * a SafeContinuation until the callback it handed over resumes it. The inProgress flag and the
 * biometricPrompt field are shared between authenticate and cancelAuthentication.
 */
package unnamed;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;
import io.flutter.plugin.common.BinaryMessenger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class BiometricAuthenticator implements FlutterPlugin, ActivityAware, BiometricApi {
    /**
     * Set on activity attach and cleared on detach; while null or finishing, authenticate returns
     * NO_ACTIVITY.
     */
    public Activity activity;
    /**
     * The prompt of the latest authenticate call, kept so cancelAuthentication can reach its
     * BiometricPrompt.
     */
    public BiometricPromptImpl biometricPrompt;
    /**
     * When null, the prompt implementation is registered as an application activity-lifecycle
     * callback instead of a lifecycle observer.
     */
    public Lifecycle lifecycle;
    /**
     * Null until an activity attaches, in which case the queries below report false or null.
     */
    public BiometricManager biometricManager;
    public KeyguardManager keyguardManager;
    /**
     * Set to true before a prompt is shown; while it is true, authenticate returns
     * ALREADY_IN_PROGRESS and cancelAuthentication acts.
     */
    public final AtomicBoolean inProgress = new AtomicBoolean(false);

    /**
     * The guards run in a fixed order (busy, activity, FragmentActivity type, credentials), and
     * each failure returns an AuthResult at once without suspending. Only when a prompt is shown
     * does the call suspend until the resume callback delivers the result.
     */
    @Override
    public Object authenticate(AuthOptions authOptions, AuthStrings authStrings, Continuation<? super AuthResult> continuation) throws Throwable {
        Activity activity = this.activity;
        AtomicBoolean atomicBoolean = this.inProgress;
        if (atomicBoolean.get()) {
            return new AuthResult(AuthError.ALREADY_IN_PROGRESS, null);
        } else if (activity == null || activity.isFinishing()) {
            return new AuthResult(AuthError.NO_ACTIVITY, null);
        } else if (!(activity instanceof FragmentActivity)) {
            return new AuthResult(AuthError.NOT_FRAGMENT_ACTIVITY, null);
        } else {
            KeyguardManager keyguardManager = this.keyguardManager;
            boolean isDeviceSecure = keyguardManager != null && keyguardManager.isDeviceSecure();
            BiometricManager biometricSupport = this.biometricManager;
            // Biometrics are only checked when the device itself is not secured.
            boolean canAuthenticate = !isDeviceSecure && biometricSupport != null && biometricSupport.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS;
            // A secure device passes even with no biometrics enrolled; an unsecured device passes
            // only on weak-biometric success; when neither holds, the result is NO_CREDENTIALS.
            if (isDeviceSecure || canAuthenticate) {
                atomicBoolean.set(true);
                // Device-credential fallback is considered only when biometricOnly is false. Below
                // API 30 it follows the keyguard's secure state; from API 30 on it needs
                // BiometricManager to accept DEVICE_CREDENTIAL.
                boolean checkDeviceCredential = !authOptions.biometricOnly;
                boolean allowDeviceCredential = false;
                if (checkDeviceCredential) {
                    if (Build.VERSION.SDK_INT < 30) {
                        KeyguardManager credentialKeyguard = this.keyguardManager;
                        if (credentialKeyguard != null) {
                            allowDeviceCredential = credentialKeyguard.isDeviceSecure();
                        }
                    } else {
                        BiometricManager credentialBiometrics = this.biometricManager;
                        if (credentialBiometrics != null && credentialBiometrics.canAuthenticate(BiometricManager.Authenticators.DEVICE_CREDENTIAL) == BiometricManager.BIOMETRIC_SUCCESS) {
                            allowDeviceCredential = true;
                        }
                    }
                }

                // The continuation is wrapped so the prompt's callback can resume it once, whether
                // that happens before or after getOrThrow below.
                SafeContinuation safeContinuation = new SafeContinuation(IntrinsicsKt.intercepted(continuation));
                ImageLoadCallback resumeCallback = new ImageLoadCallback(1, this, safeContinuation);
                FragmentActivity fragmentActivity = (FragmentActivity) activity;

                Lifecycle lifecycle = this.lifecycle;
                // The resume callback and the credential choice travel into the prompt
                // implementation, which is also stored so it can be cancelled.
                BiometricPromptImpl biometricPromptImpl = new BiometricPromptImpl(lifecycle, fragmentActivity, authOptions, authStrings, resumeCallback, allowDeviceCredential);
                this.biometricPrompt = biometricPromptImpl;
                if (lifecycle != null) {
                    lifecycle.addObserver(biometricPromptImpl);
                } else {
                    fragmentActivity.getApplication().registerActivityLifecycleCallbacks(biometricPromptImpl);
                }
                // The prompt runs its callbacks on the implementation's executor and reports to
                // the implementation; it is stored back on it before authenticate so cancellation
                // can find it.
                BiometricPrompt authPrompt = new BiometricPrompt(fragmentActivity, biometricPromptImpl.executor, biometricPromptImpl);
                biometricPromptImpl.authPrompt = authPrompt;
                authPrompt.authenticate(biometricPromptImpl.promptInfo);

                // getOrThrow returns the result if the callback already resumed, otherwise the
                // suspension marker, which makes the caller suspend until resumption.
                Object sessionResult = safeContinuation.getOrThrow();
                return sessionResult;
            } else {
                return new AuthResult(AuthError.NO_CREDENTIALS, null);
            }
        }
    }

    /**
     * Unlike authenticate, this needs no activity state beyond the two managers: true when the
     * device is secure or a weak biometric can authenticate.
     */
    @Override
    public boolean isDeviceSupported() {
        return (keyguardManager != null && keyguardManager.isDeviceSecure())
                || (biometricManager != null && biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS);
    }

    /**
     * Only a missing manager or BIOMETRIC_ERROR_NO_HARDWARE gives false, so hardware with nothing
     * enrolled still reports true.
     */
    @Override
    public boolean deviceCanSupportBiometrics() {
        return biometricManager != null
                && biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE;
    }

    /**
     * Returns null before an activity attaches. Weak and strong are checked independently, so the
     * list holds zero, one or both classes.
     */
    @Override
    public List<AuthClassification> getEnrolledBiometrics() {
        if (biometricManager == null) {
            return null;
        }
        List<AuthClassification> biometrics = new ArrayList<>();
        if (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS) {
            biometrics.add(AuthClassification.WEAK);
        }
        if (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS) {
            biometrics.add(AuthClassification.STRONG);
        }
        return biometrics;
    }

    /**
     * Does nothing unless a session is in progress, then cancels and drops both prompt references.
     * It returns true even when there was nothing to cancel, and false only when an exception
     * escapes.
     */
    @Override
    public boolean cancelAuthentication() {
        try {
            AtomicBoolean atomicBoolean = this.inProgress;
            if (atomicBoolean.get()) {
                BiometricPromptImpl biometricPromptImpl = this.biometricPrompt;
                if (biometricPromptImpl != null) {
                    BiometricPrompt authPrompt = biometricPromptImpl.authPrompt;
                    if (authPrompt != null) {
                        authPrompt.cancelAuthentication();
                    }
                    biometricPromptImpl.authPrompt = null;
                }
                this.biometricPrompt = null;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding pluginBinding) {
        BinaryMessenger messenger = pluginBinding.getBinaryMessenger();
        // Binds this instance as the handler; the detach path below passes null in its place.
        BiometricApiSetup.setUp(BiometricApi.Companion, messenger, this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding pluginBinding) {
        BinaryMessenger messenger = pluginBinding.getBinaryMessenger();
        BiometricApiSetup.setUp(BiometricApi.Companion, messenger, null);
    }

    @Override
    public void onDetachedFromActivity() {
        // Only the activity and lifecycle are cleared; the managers keep their last values.
        this.lifecycle = null;
        this.activity = null;
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        // The managers are refreshed from the new activity, while the lifecycle is read from the
        // binding even when the activity is null.
        FragmentActivity fragmentActivity = (FragmentActivity) binding.getActivity();
        if (fragmentActivity != null) {
            this.activity = fragmentActivity;
            Context context = fragmentActivity.getBaseContext();

            this.biometricManager = BiometricManager.from(fragmentActivity);
            this.keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        }
        this.lifecycle = ((HiddenLifecycleReference) binding.getLifecycle()).getLifecycle();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        this.lifecycle = null;
        this.activity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        // Repeats the attach steps so a recreated activity replaces the one cleared on detach.
        FragmentActivity fragmentActivity = (FragmentActivity) binding.getActivity();
        if (fragmentActivity != null) {
            this.activity = fragmentActivity;
            Context context = fragmentActivity.getBaseContext();

            this.biometricManager = BiometricManager.from(fragmentActivity);
            this.keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        }
        this.lifecycle = ((HiddenLifecycleReference) binding.getLifecycle()).getLifecycle();
    }


}
