/*
 * Exercises local_auth's host API through the same Pigeon channels Dart uses, with Robolectric
 * shadows in place of BiometricManager, KeyguardManager and the biometric prompt. send posts a
 * message and idles the main looper once, so a reply is present only if the handler has already
 * answered. authenticate leaves its reply empty until the shadow prompt finishes, and result idles
 * again before reading it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Looper;

import com.ralnelia.nice.MainActivity;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

/** local_auth over its Pigeon channels, as Dart calls it. */
@RunWith(RobolectricTestRunner.class)
public class BiometricTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Object[] send(String method, Object... args) {
        // A one-element array lets the lambda store the reply; it stays null while the call is
        // pending.
        Object[] reply = new Object[1];
        // BiometricApi's codec is used so that AuthOptions, AuthStrings and AuthResult cross the
        // channel as their own types.
        new BasicMessageChannel<>(activity.getFlutterEngine().getDartExecutor().dartSide(),
                "dev.flutter.pigeon.local_auth_android.LocalAuthApi." + method, BiometricApi.getCodec())
                .send(Arrays.asList(args), r -> reply[0] = r);
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    private Object call(String method, Object... args) {
        return send(method, args)[0];
    }

    private static AuthResult result(Object[] reply) {
        shadowOf(Looper.getMainLooper()).idle();
        return (AuthResult) value(reply[0]);
    }

    private static Object value(Object reply) {
        // A reply is a list whose first element is the value.
        return ((List<?>) reply).get(0);
    }

    /**
     * setCanAuthenticate makes the shadow manager report biometrics as usable or not.
     */
    private void biometrics(boolean enrolled) {
        ((ShadowBiometricManager) Shadow.extract(activity.getSystemService(BiometricManager.class))).setCanAuthenticate(enrolled);
    }

    private static final AuthOptions OPTIONS = new AuthOptions(false, false, false);
    private static final AuthStrings STRINGS = new AuthStrings("reason", "hint", "cancel", "title");

    @Test
    public void deviceSupport() {
        biometrics(true);
        assertEquals(true, value(call("isDeviceSupported")));
        assertEquals(true, value(call("deviceCanSupportBiometrics")));
        // With biometrics usable, both WEAK and STRONG are reported as enrolled.
        assertEquals(Arrays.asList(AuthClassification.WEAK, AuthClassification.STRONG), value(call("getEnrolledBiometrics")));

        biometrics(false);
        assertEquals(false, value(call("isDeviceSupported")));
        assertEquals(false, value(call("deviceCanSupportBiometrics")));
        assertEquals(Arrays.asList(), value(call("getEnrolledBiometrics")));
        // A secure lock screen alone is enough for isDeviceSupported.
        shadowOf(activity.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        assertEquals(true, value(call("isDeviceSupported")));
    }

    @Test
    public void authenticate() {
        biometrics(true);
        Object[] reply = send("authenticate", OPTIONS, STRINGS);
        // The fourth string in STRINGS becomes the prompt title, and the first call is still
        // unanswered.
        assertEquals("title", ShadowBiometricPrompt.getCurrentPrompt().getTitle());
        assertNull(reply[0]);
        // A second authenticate while a prompt is open answers at once with ALREADY_IN_PROGRESS.
        // The first call then gets SUCCESS when the prompt succeeds.
        assertEquals(AuthError.ALREADY_IN_PROGRESS, result(send("authenticate", OPTIONS, STRINGS)).code);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        assertEquals(AuthError.SUCCESS, result(reply).code);

        reply = send("authenticate", new AuthOptions(true, false, false), STRINGS);
        // A lockout error maps to LOCKED_OUT_TEMPORARILY, and its message is passed through.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, "locked");
        AuthResult locked = result(reply);
        assertEquals(AuthError.LOCKED_OUT_TEMPORARILY, locked.code);
        assertEquals("locked", locked.errorMessage);

        biometrics(false);
        // Without usable biometrics the call answers NO_CREDENTIALS at once, with no prompt.
        assertEquals(AuthError.NO_CREDENTIALS, result(send("authenticate", OPTIONS, STRINGS)).code);
    }

    @Test
    public void stop() {
        biometrics(true);
        Object[] reply = send("authenticate", OPTIONS, STRINGS);
        assertEquals(true, value(call("stopAuthentication")));
        // Stopping answers the pending call with CANCELED and closes the prompt. A new
        // authenticate is then left pending instead of being refused.
        assertEquals(AuthError.CANCELED, result(reply).code);
        assertNull(ShadowBiometricPrompt.getCurrentPrompt());
        assertNull(send("authenticate", OPTIONS, STRINGS)[0]);
    }
}
