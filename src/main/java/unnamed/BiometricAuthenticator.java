package unnamed;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;

import java.util.concurrent.atomic.AtomicBoolean;

public final class BiometricAuthenticator implements FlutterPlugin, ActivityAware, BiometricApi {
    public Activity activity;
    public BiometricPromptImpl biometricPrompt;
    public Lifecycle lifecycle;
    public BiometricSupport biometricManager;
    public KeyguardManager keyguardManager;
    public final AtomicBoolean inProgress = new AtomicBoolean(false);

    public Object authenticate(AuthRequest authRequest, AuthListener authListener, AuthContinuation continuation) throws Throwable {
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
            BiometricSupport biometricSupport = this.biometricManager;
            // Biometrics are only checked when the device itself is not secured.
            boolean canAuthenticate = !isDeviceSecure && biometricSupport != null && biometricSupport.canAuthenticate(255) == 0;
            if (isDeviceSecure || canAuthenticate) {
                atomicBoolean.set(true);
                boolean checkDeviceCredential = !authRequest.allowFallback;
                boolean allowDeviceCredential = false;
                if (checkDeviceCredential) {
                    if (Build.VERSION.SDK_INT < 30) {
                        KeyguardManager keyguardManager2 = this.keyguardManager;
                        if (keyguardManager2 != null) {
                            allowDeviceCredential = keyguardManager2.isDeviceSecure();
                        }
                    } else {
                        BiometricSupport biometricSupport2 = this.biometricManager;
                        if (biometricSupport2 != null && biometricSupport2.canAuthenticate(32768) == 0) {
                            allowDeviceCredential = true;
                        }
                    }
                }

                SafeContinuation safeContinuation = new SafeContinuation(CoroutineIntrinsics.intercepted(continuation));
                ImageLoadCallback resumeCallback = new ImageLoadCallback(1, this, safeContinuation);
                FragmentActivity fragmentActivity = (FragmentActivity) activity;

                Lifecycle lifecycle = this.lifecycle;
                BiometricPromptImpl biometricPromptImpl = new BiometricPromptImpl(lifecycle, fragmentActivity, authRequest, authListener, resumeCallback, allowDeviceCredential);
                this.biometricPrompt = biometricPromptImpl;
                if (lifecycle != null) {
                    lifecycle.addObserver(biometricPromptImpl);
                } else {
                    fragmentActivity.getApplication().registerActivityLifecycleCallbacks(biometricPromptImpl);
                }
                FragmentBinding fragmentBinding = new FragmentBinding(fragmentActivity, biometricPromptImpl.executor, biometricPromptImpl);
                biometricPromptImpl.fragmentBinding = fragmentBinding;
                fragmentBinding.attach(biometricPromptImpl.promptInfo);

                Object sessionResult = safeContinuation.getOrThrow();
                SuspensionIntrinsics.getCOROUTINE_SUSPENDED();
                return sessionResult;
            } else {
                return new AuthResult(AuthError.NO_CREDENTIALS, null);
            }
        }
    }

    public boolean cancelAuthentication() {
        try {
            AtomicBoolean atomicBoolean = this.inProgress;
            if (atomicBoolean.get()) {
                BiometricPromptImpl biometricPromptImpl = this.biometricPrompt;
                if (biometricPromptImpl != null) {
                    FragmentBinding fragmentBinding = biometricPromptImpl.fragmentBinding;
                    if (fragmentBinding != null) {
                        FragmentManager fragmentManager = fragmentBinding.fragmentManager;
                        if (fragmentManager == null) {
                            Log.e("BiometricPromptCompat",
                                    "Unable to start authentication. Client fragment manager was null.");
                        } else {
                            BiometricFragment biometricFragment = (BiometricFragment) fragmentManager.findFragmentByTag("androidx.biometric.BiometricFragment");
                            if (biometricFragment == null) {
                                Log.e("BiometricPromptCompat",
                                        "Unable to cancel authentication. BiometricFragment not found.");
                            } else {
                                biometricFragment.cancelAuthentication(3);
                            }
                        }
                    }
                    biometricPromptImpl.fragmentBinding = null;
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
        BinaryMessenger2 messenger = pluginBinding.binaryMessenger;
        BiometricApiSetup.setUp(BiometricApi.Companion, messenger, this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding pluginBinding) {
        BinaryMessenger2 messenger = pluginBinding.binaryMessenger;
        BiometricApiSetup.setUp(BiometricApi.Companion, messenger, null);
    }

    @Override
    public void onDetachedFromActivity() {
        this.lifecycle = null;
        this.activity = null;
    }

    @Override
    public void onAttachedToActivity(ActivityBinding binding) {
        ActivityBindingImpl bindingImpl = (ActivityBindingImpl) binding;
        FragmentActivity fragmentActivity = (FragmentActivity) bindingImpl.activity;
        if (fragmentActivity != null) {
            this.activity = fragmentActivity;
            Context context = fragmentActivity.getBaseContext();

            this.biometricManager = new BiometricSupport(new BiometricManagerProvider(fragmentActivity, 0));
            this.keyguardManager = (KeyguardManager) context.getSystemService("keyguard");
        }
        this.lifecycle = ((HiddenLifecycleReference) bindingImpl.lifecycleReference).getLifecycle();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        this.lifecycle = null;
        this.activity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityBinding binding) {
        ActivityBindingImpl bindingImpl = (ActivityBindingImpl) binding;
        FragmentActivity fragmentActivity = (FragmentActivity) bindingImpl.activity;
        if (fragmentActivity != null) {
            this.activity = fragmentActivity;
            Context context = fragmentActivity.getBaseContext();

            this.biometricManager = new BiometricSupport(new BiometricManagerProvider(fragmentActivity, 0));
            this.keyguardManager = (KeyguardManager) context.getSystemService("keyguard");
        }
        this.lifecycle = ((HiddenLifecycleReference) bindingImpl.lifecycleReference).getLifecycle();
    }


}
